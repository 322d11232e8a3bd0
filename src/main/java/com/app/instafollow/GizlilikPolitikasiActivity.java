/*
 * Shows the privacy policy screen with the same side drawer as the settings screen. On create it
 * loads a banner ad unless PremiumControl reports premium, reads username and resimurl from the
 * launching intent's extras, and shows the name and photo fetched from Api. Drawer entries open
 * the profile, profile viewers, packages and settings screens. They forward the stored extras plus
 * the password extra taken from the launching intent, and logout starts login in a cleared task.
 * Back closes an open drawer before leaving.
 */
package com.app.instafollow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.Keys;
import com.app.instafollow.a.PremiumControl;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class GizlilikPolitikasiActivity extends AppCompatActivity {

    TextView kadi,tunfollow,reklamlarikapa,profilinebakanlar,propaketler,ayarlar;
    CircleImageView menuphoto;
    Toolbar toolbar;
    String username,resimurl;
    /**
     * Holds the launching intent's extras. Listeners read it again to forward password.
     */
    Bundle veriler;
    Button cikisyap;
    AdView adView;
    DrawerLayout drawerislem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gizlilikpolitikasi);
        adView = findViewById(R.id.adViewheadergp);
        // ads are shown only to non-premium users
        if (!PremiumControl.build(this).isPremium()) {
            // The initialization callback is empty, and the request is loaded right after without
            // waiting for it. Premium users get no request at all, so adView stays empty for them.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // adView comes from the layout, so its ad size and unit ID have to be set there
            // before loadAd.
            adView.loadAd(adRequest);
        }
        cikisyap=findViewById(R.id.cikisypboxgpolitikasi);
        kadi=findViewById(R.id.kullaniciadigpolitikasi);
        profilinebakanlar=findViewById(R.id.profilinebakanlarbtngpolitikasi);
        propaketler=findViewById(R.id.propaketlerbtngpolitikasi);
        ayarlar=findViewById(R.id.ayarlarbtngpolitikasi);
        tunfollow=findViewById(R.id.coklunfollowbtngpol);
        reklamlarikapa=findViewById(R.id.reklamlarikaldirbtngpol);

        // tunfollow, reklamlarikapa and propaketler all open ProPaketlerActivity with no extras.
        tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });
        reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        toolbar=findViewById(R.id.profiletoolbar);
        toolbar.setTitle("Gizlilik Şartları");
        drawerislem=findViewById(R.id.gizlilikdrawer);
        // getExtras returns null when the launching intent has no extras, and the next line would
        // then throw, so callers must pass extras. The settings screen passes username and
        // resimurl.
        veriler=getIntent().getExtras();
        username=veriler.getString("username");
        resimurl=veriler.getString("resimurl");
        // The name and photo shown come from Api, not from the extras, which are only forwarded.
        kadi.setText(Api.build(this).getUser().getUserName());
        menuphoto=findViewById(R.id.menuprofilephotogpolitikasi);
        Glide.with(this).load(Api.build(this).getUserExtra().getInstagramUser().getProfile_pic_url()).into(menuphoto);
        cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoginActivity();
                Toast.makeText(GizlilikPolitikasiActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();
            }
        });
        kadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this, ProfileActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                // Bundle.getString returns null for a missing key. When the caller sent no
                // password, as the settings screen does not, null is forwarded.
                intent.putExtra("password",veriler.getString("password"));
                startActivity(intent);
            }
        });
        menuphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this, ProfileActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                intent.putExtra("password",veriler.getString("password"));
                startActivity(intent);
            }
        });


        toolbar.setNavigationIcon(R.drawable.menubar);//icon set
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One navigation button both opens and closes the drawer, depending on its current
                // state.
                if (!drawerislem.isDrawerOpen(GravityCompat.START)) {
                    drawerislem.openDrawer(GravityCompat.START);
                } else {
                    drawerislem.closeDrawer(GravityCompat.START);
                }
            }
        });

        profilinebakanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this, ProfilineBakanlarActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl", resimurl);
                intent.putExtra("password",veriler.getString("password"));
                // islem carries Keys.PROFILE_BAKANLAR along with the user extras and the password.
                intent.putExtra("islem", Keys.PROFILE_BAKANLAR);
                startActivity(intent);
            }
        });
        propaketler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GizlilikPolitikasiActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });
        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new settings screen on top of this one instead of returning to an
                // earlier one. AyarlarActivity reads none of these extras; they stay only in its
                // intent, which its reload button reuses.
                Intent intent=new Intent(GizlilikPolitikasiActivity.this, AyarlarActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl", resimurl);
                intent.putExtra("password", veriler.getString("password"));
                startActivity(intent);
            }
        });


    }

    /**
     * Same logout path as the settings screen: LoginActivity gets hatakontrol set to true and
     * becomes the root of a new task, which removes this screen.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("hatakontrol",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only the next press leaves the screen.
        if (drawerislem.isDrawerOpen(GravityCompat.START)) {
            drawerislem.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();

        }
    }
}
