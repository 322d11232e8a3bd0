/*
 * Decides at startup whether to log out, skip straight to ProfileActivity, or show the login form.
 * A true "hatakontrol" extra logs out through Api, clears the "saved" flag in the
 * INSTAGRAM_UNFOLLOWERS preferences and finishes. Otherwise, a restored state with a stored Api
 * user, or a true "saved" flag, forwards to ProfileActivity with credentials. Failing both, the
 * form stays hidden while Api resumes a stored user, or is shown prefilled from the old user. Api
 * reports back through session(User), which opens ProfileActivity on success or shows the form
 * again with an error.
 */
package com.app.instafollow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.instafollow.a.AlarmStarter;
import com.app.instafollow.a.Api;
import com.app.instafollow.a.Session;
import com.app.instafollow.a.User;

public class LoginActivity extends AppCompatActivity implements Session {

    /**
     * Built once in onCreate and used to log in, log out, and read the current and previous user.
     */
    private Api api;
    Button giris;
    EditText kAdiTw;
    Bundle verikontrol;
    Boolean hatakontrol;
    TextView girisbilgilendirme;
    ImageView gorgorme;
    EditText sifreTw;

    /**
     * Private preferences that hold the "saved" flag and the stored "username" and "password".
     * This class only ever writes "saved", and always as false.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        this.api = Api.build(this);

        settings = getSharedPreferences("INSTAGRAM_UNFOLLOWERS", Context.MODE_PRIVATE);
        editor = settings.edit();

        // This is null when the activity is started without extras. The try block around the flag
        // read covers that case.
        this.verikontrol = getIntent().getExtras();

        try{
            // Opened with "hatakontrol" set: log out and clear the saved session
            if(this.verikontrol.getBoolean("hatakontrol"))
            {
                Log.d("LOGIN", "onCreate: ");
                // finish() only marks the activity to close after onCreate returns, so the logout
                // and the preference write still run. The return skips all view setup.
                finish();
                api.logout();
                editor.putBoolean("saved", false);
                // commit() writes synchronously, so the cleared flag is stored before this screen
                // goes away.
                editor.commit();
                return;
            }
        }
        catch (Exception ex)
        {
            Log.e("hatakontrol",ex.getMessage());
        }

        Log.e("LOGIN", "saved: "+settings.getBoolean("saved", false));
        Log.e("LOGIN", "Kullanıcı adı: "+settings.getString("username", ""));



        // When the activity is recreated and Api still has a user, it goes straight to
        // ProfileActivity with the form values saved in onSaveInstanceState.
        if (savedInstanceState != null && api.getUser() != null) {
            Intent intent = new Intent(LoginActivity.this, ProfileActivity.class);
            intent.putExtra("username", savedInstanceState.getString("username"));
            intent.putExtra("password", savedInstanceState.getString("password"));
            startActivity(intent);
            finish();
            return;
        }
        else if(settings.getBoolean("saved", false))
        {
            Intent intent = new Intent(LoginActivity.this, ProfileActivity.class);
            intent.putExtra("username", settings.getString("username", ""));
            intent.putExtra("password", settings.getString("password", ""));
            startActivity(intent);
            finish();
            return;
        }

        this.girisbilgilendirme = findViewById(R.id.girisbilgilendirme);
        this.kAdiTw = findViewById(R.id.tvkullaniciadi);
        this.sifreTw = findViewById(R.id.tvsifre);
        this.gorgorme = findViewById(R.id.gorgorme);
        this.giris = findViewById(R.id.girisbtn);

        // The form stays hidden until the branch at the end decides whether an automatic login is
        // running.
        gone();

        this.gorgorme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between hidden and visible password by comparing the exact combined
                // class-and-variation value, and swaps the eye icon to match.
                if(sifreTw.getInputType()==InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD)
                {
                    sifreTw.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    gorgorme.setImageResource(R.drawable.bakma);
                } else if(sifreTw.getInputType()==InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                {
                    sifreTw.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    gorgorme.setImageResource(R.drawable.bak);
                }
            }
        });

        this.giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kullaniciadi = LoginActivity.this.kAdiTw.getText().toString();
                String sifre = LoginActivity.this.sifreTw.getText().toString();
                // With both fields filled, the form is hidden and Api.login reports back through
                // session(). The checks below only show a toast for the first empty field,
                // username before password.
                if ( !kullaniciadi.isEmpty() && !sifre.isEmpty()) {
                    LoginActivity.this.girisbilgilendirme.setText(LoginActivity.this.getString(R.string.login_start));
                    LoginActivity.this.gone();
                    LoginActivity.this.api.login(kullaniciadi, sifre, LoginActivity.this);
                }
                if (kullaniciadi.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Kullanıcı adı boş geçilemez", Toast.LENGTH_SHORT).show();
                    LoginActivity.this.kAdiTw.setEnabled(true);
                } else if (sifre.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Şifre boş geçilemez", Toast.LENGTH_SHORT).show();
                    LoginActivity.this.sifreTw.setEnabled(true);
                }
            }
        });


        // A stored Api user lets login resume without input, so the form stays hidden until
        // session() is called.
        if (this.api.getUser() != null) {
            this.girisbilgilendirme.setText(getString(R.string.login_start));
            this.api.login(this);

        } else {
            // Prefills the form with the previous user's name and password when Api has one.
            if (this.api.getOldUser() != null) {
                this.kAdiTw.setText(this.api.getOldUser().getUserName());
                this.sifreTw.setText(this.api.getOldUser().getPassword());
            }
            visible();
        }
    }

    private void gone() {
        this.giris.setVisibility(View.GONE);
        this.kAdiTw.setVisibility(View.GONE);
        this.sifreTw.setVisibility(View.GONE);
        this.gorgorme.setVisibility(View.GONE);
    }

    private void visible() {
        this.giris.setVisibility(View.VISIBLE);
        this.kAdiTw.setVisibility(View.VISIBLE);
        this.sifreTw.setVisibility(View.VISIBLE);
        this.gorgorme.setVisibility(View.VISIBLE);
    }

    @Override
    public void session(User user) {
        // On success, AlarmStarter is started before ProfileActivity opens and this screen
        // finishes. A null user means login failed, so the form comes back with the info text and
        // a long error toast.
        if (user != null) {
            new AlarmStarter(this).start();
            startActivity(new Intent(this, ProfileActivity.class));
            finish();
            return;
        }
        visible();
        this.girisbilgilendirme.setText(getString(R.string.login_info));
        Toast.makeText(this, R.string.loginError, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The typed name and password saved here are what the restore branch in onCreate passes on
        // to ProfileActivity.
        outState.putString("username", kAdiTw.getText().toString());
        outState.putString("password", sifreTw.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
