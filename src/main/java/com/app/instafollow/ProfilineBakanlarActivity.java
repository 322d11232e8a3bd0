/*
 * For users without premium, shows a banner ad, an upgrade button that opens ProPaketlerActivity
 * and a close button. Each creation also clears every entry in the "com.package.name_preferences"
 * preferences file. Premium users are then sent straight to TakipcilerActivity with
 * PROFILE_BAKANLAR, and this screen finishes.
 */
package com.app.instafollow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.instafollow.a.PremiumControl;
import com.app.instafollow.a.Keys;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ProfilineBakanlarActivity extends AppCompatActivity {

    Bundle gelenveri;
    ImageView kapat;
    String username,password,islem,resimurl;
    Button yukselt;
    AdView reklam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilinebakanlar);

        reklam = findViewById(R.id.adViewfooterpbakanlar);

        // Ads are initialized and requested only for non-premium users. The initialization
        // callback does nothing, and loadAd is called right away without waiting for it.
        if (!PremiumControl.build(this).isPremium()) {
            MobileAds.initialize(this,
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            reklam.loadAd(adRequest);
        }

        yukselt =findViewById(R.id.yukseltBtn);
        kapat = findViewById(R.id.cancelbtnpbakanlar);

        // getExtras returns null when the intent carries no extras. Both launches in
        // ProfileActivity put "islem", and getString yields null for any key not supplied, such as
        // username and password from those launches.
        gelenveri = getIntent().getExtras();
        username = gelenveri.getString("username");
        password = gelenveri.getString("password");
        resimurl = gelenveri.getString("resimurl");
        islem = gelenveri.getString("islem");


        yukselt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfilineBakanlarActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        kapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The clear runs before the premium check, so it happens on every creation, including
        // those that forward at once.
        SharedPreferences temizlersp = getSharedPreferences("com.package.name_preferences", Context.MODE_PRIVATE);
        temizlersp.edit().clear().apply();

        // Calling finish after forwarding removes this screen, so pressing back from the list
        // skips it.
        if (PremiumControl.build(this).isPremium()) {

            Intent intent = new Intent(ProfilineBakanlarActivity.this, TakipcilerActivity.class);
            intent.putExtra("islem", Keys.PROFILE_BAKANLAR);
            startActivity(intent);
            finish();
        }
    }
}
