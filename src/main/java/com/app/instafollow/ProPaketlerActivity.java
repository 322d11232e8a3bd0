/*
 * Shows three subscription buttons, each handing this activity to one PremiumControl purchase
 * method: unfaylik, unfaltiaylik or unfyillik. The purchase comes back through onActivityResult,
 * which passes it to the billing processor from getBp. The premiumControl field is filled in
 * onCreate, before any click or result can arrive, and both paths depend on it.
 */
package com.app.instafollow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.instafollow.a.PremiumControl;

/**
 * The paid packages: monthly, six-monthly and yearly subscriptions through PremiumControl.
 */
public class ProPaketlerActivity extends AppCompatActivity {

    PremiumControl premiumControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propaketler);
        premiumControl = PremiumControl.build(this);

        findViewById(R.id.aylikbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumControl.unfaylik(ProPaketlerActivity.this);
            }
        });
        findViewById(R.id.altiaylikbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumControl.unfaltiaylik(ProPaketlerActivity.this);
            }
        });
        findViewById(R.id.yillikbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumControl.unfyillik(ProPaketlerActivity.this);
            }
        });
    }

    /**
     * The store's answer to a purchase goes back to the billing library.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns false for results it does not own, and only those reach
        // AppCompatActivity's default handling.
        if (!premiumControl.getBp().handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
