/*
 * Shows a drawer screen titled "Kullanım Şartları" with a header banner ad for non-premium users,
 * and sets each drawer entry to open another screen. The drawer header shows the current user's
 * name and profile picture from Api. The launching intent must carry extras: onCreate reads
 * "username" and "resimurl" from them, and the click handlers later read "password" from the same
 * Bundle and pass all three on. The logout button restarts LoginActivity with "hatakontrol" set.
 * The back key closes an open drawer before it leaves the screen.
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

public class KullanimSartlariActivity extends AppCompatActivity {

    TextView ayarlar;
    Button cikisyap;
    DrawerLayout drawerislem;
    TextView kadi;
    CircleImageView menuphoto;
    TextView profilinebakanlar;
    TextView propaketler;
    TextView reklamlarikapa;
    String resimurl;
    Toolbar toolbar;
    TextView tunfollow;
    String username;
    /**
     * Extras of the launching intent, kept so that handlers can read "password" when clicked
     * instead of copying it in onCreate. getExtras() returns null when no extras were passed, so
     * every launcher of this screen has to supply them.
     */
    Bundle veriler;
    /**
     * Looked up before the premium check so it is assigned in both cases, but an ad is loaded into
     * it only for non-premium users.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kullanimsartlari);
        adView = findViewById(R.id.adViewheader);
        // Premium users skip both the SDK initialization and the ad request, so their banner stays
        // empty.
        if(!(PremiumControl.build(this).isPremium()))
        {
            // The completion callback does nothing, and the ad request below is sent right away
            // without waiting for initialization to finish.
            MobileAds.initialize( this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        this.kadi = findViewById(R.id.kullaniciadiksartlari);
        this.profilinebakanlar = findViewById(R.id.profilinebakanlarbtnksartlari);
        this.propaketler = findViewById(R.id.propaketlerbtnksartlari);
        this.ayarlar = findViewById(R.id.ayarlarbtnksartlari);
        this.drawerislem = findViewById(R.id.ksdrawer);
        this.toolbar = findViewById(R.id.profiletoolbar);
        this.cikisyap = findViewById(R.id.cikisypboxksartlari);
        this.toolbar.setTitle("Kullanım Şartları");
        this.veriler = getIntent().getExtras();
        this.username = this.veriler.getString("username");
        this.resimurl = this.veriler.getString("resimurl");
        this.menuphoto = findViewById(R.id.menuprofilephotogksartlari);
        // The picture and name come from Api's stored user, not from the "resimurl" and "username"
        // extras. The extras are only passed on to other screens.
        Glide.with(this).load(Api.build(this).getUserExtra().getInstagramUser().getProfile_pic_url()).into(this.menuphoto);
        this.kadi.setText(Api.build(this).getUser().getUserName());
        this.cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is started first with a cleared task, and then the toast is shown using
                // this activity as its context.
                KullanimSartlariActivity.this.startLoginActivity();
                Toast.makeText(KullanimSartlariActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();
            }
        });
        this.tunfollow = findViewById(R.id.coklunfollowbtnksart);
        this.reklamlarikapa = findViewById(R.id.reklamlarikaldirbtnksart);
        // This entry and the ads entry below both open ProPaketlerActivity with no extras, just
        // like the packages entry further down.
        this.tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProPaketlerActivity.class);
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        this.reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProPaketlerActivity.class);
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        // The name label and the photo below open ProfileActivity with the same three extras. The
        // password is read from the launch extras at the time of the click.
        this.kadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProfileActivity.class);
                in.putExtra("username", KullanimSartlariActivity.this.username);
                in.putExtra("resimurl", KullanimSartlariActivity.this.resimurl);
                in.putExtra("password", KullanimSartlariActivity.this.veriler.getString("password"));
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        this.menuphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProfileActivity.class);
                in.putExtra("username", KullanimSartlariActivity.this.username);
                in.putExtra("resimurl", KullanimSartlariActivity.this.resimurl);
                in.putExtra("password", KullanimSartlariActivity.this.veriler.getString("password"));
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        this.toolbar.setNavigationIcon(R.drawable.menubar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start-side drawer: it opens when closed and closes when open.
                if (!KullanimSartlariActivity.this.drawerislem.isDrawerOpen(GravityCompat.START)) {
                    KullanimSartlariActivity.this.drawerislem.openDrawer(GravityCompat.START);
                } else {
                    KullanimSartlariActivity.this.drawerislem.closeDrawer(GravityCompat.START);
                }
            }
        });
        this.profilinebakanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProfilineBakanlarActivity.class);
                in.putExtra("username", KullanimSartlariActivity.this.username);
                in.putExtra("resimurl", KullanimSartlariActivity.this.resimurl);
                in.putExtra("password", KullanimSartlariActivity.this.veriler.getString("password"));
                // This is the only entry that adds an "islem" extra, set to Keys.PROFILE_BAKANLAR,
                // besides the usual three.
                in.putExtra("islem", Keys.PROFILE_BAKANLAR);
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        this.propaketler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, ProPaketlerActivity.class);
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
        this.ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(KullanimSartlariActivity.this, AyarlarActivity.class);
                in.putExtra("username", KullanimSartlariActivity.this.username);
                in.putExtra("resimurl", KullanimSartlariActivity.this.resimurl);
                in.putExtra("password", KullanimSartlariActivity.this.veriler.getString("password"));
                KullanimSartlariActivity.this.startActivity(in);
            }
        });
    }

    /**
     * Sends "hatakontrol"=true, which makes LoginActivity log out and reset its "saved" flag.
     * NEW_TASK together with CLEAR_TASK removes the screens already in the task, so the back key
     * cannot return here.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("hatakontrol", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Only when the drawer is closed does the
        // activity go back as usual.
        if (this.drawerislem.isDrawerOpen(GravityCompat.START)) {
            this.drawerislem.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
