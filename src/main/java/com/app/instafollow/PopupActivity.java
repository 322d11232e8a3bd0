/*
 * On create, inflates activity_popup and has Glide load the string in the "resimurl" intent extra
 * into the buyukresim image.
 */
package com.app.instafollow;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the profile photo given in "resimurl" large.
 */
public class PopupActivity extends AppCompatActivity {

    ImageView resim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        resim = findViewById(R.id.buyukresim);
        Glide.with(this).load(getIntent().getStringExtra("resimurl")).into(resim);
    }
}
