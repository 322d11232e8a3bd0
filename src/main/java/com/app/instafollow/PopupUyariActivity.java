/*
 * Shows a warning layout whose single button finishes the screen and returns to whatever started
 * it.
 */
package com.app.instafollow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PopupUyariActivity extends AppCompatActivity {

    Button anladim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupuyari);
        this.anladim = findViewById(R.id.anladimbtn);
        this.anladim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before finishing, so a caller waiting for one gets the default.
                PopupUyariActivity.this.finish();
            }
        });
    }
}
