/*
 * Shows the "Nasıl Çalışır" screen inside a start-side drawer, with a banner ad that is loaded
 * only when PremiumControl reports no premium. The drawer header shows the name and profile
 * picture of Api's current user. Each entry starts another activity: package entries go to
 * ProPaketlerActivity without extras, while profile, viewers and settings entries pass on
 * "username", "resimurl" and "password". Those values come from the launching intent's extras,
 * which must be present. Logout starts LoginActivity with "hatakontrol" in a fresh task, and back
 * closes an open drawer before leaving.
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

public class NasilCalisirActivity extends AppCompatActivity {

    TextView ayarlar;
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
     * Extras of the launching intent. "password" is not copied out of it, so the handlers read it
     * from here each time they are clicked.
     */
    Bundle veriler;
    Button cikisyap;
    /**
     * Assigned only inside the non-premium branch, so it stays null for premium users.
     */
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nasilcalisir);
        if(!(PremiumControl.build(this).isPremium()))
        {
            // Nothing happens when initialization completes. The banner request is made
            // immediately after this call.
            MobileAds.initialize( this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mAdView = findViewById(R.id.reklamalani);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        this.kadi = findViewById(R.id.kullaniciadincalisir);
        this.profilinebakanlar = findViewById(R.id.profilinebakanlarbtnncalisir);
        this.propaketler = findViewById(R.id.propaketlerbtnncalisir);
        this.ayarlar = findViewById(R.id.ayarlarbtnncalisir);
        this.toolbar = findViewById(R.id.profiletoolbar);
        this.toolbar.setTitle("Nasıl Çalışır");
        this.drawerislem = findViewById(R.id.nasilcalisirdrawer);
        this.veriler = getIntent().getExtras();
        this.username = this.veriler.getString("username");
        this.resimurl = this.veriler.getString("resimurl");
        this.menuphoto = findViewById(R.id.menuprofilephotonasilcalisir);
        // Name and photo are read from Api's stored user. The "username" and "resimurl" extras are
        // never shown here and are only passed on.
        Glide.with(this).load(Api.build(this).getUserExtra().getInstagramUser().getProfile_pic_url()).into(this.menuphoto);
        this.kadi.setText(Api.build(this).getUser().getUserName());
        this.tunfollow = findViewById(R.id.coklunfollowbtnncalisir);
        this.reklamlarikapa = findViewById(R.id.reklamlarikaldirbtnncalisir);
        // Both this entry and the ads entry send the user to ProPaketlerActivity with no data
        // attached.
        this.tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NasilCalisirActivity.this, ProPaketlerActivity.class);
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NasilCalisirActivity.this, ProPaketlerActivity.class);
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.cikisyap = findViewById(R.id.cikisypboxnasilcalisir);
        this.cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started before the toast, and its "hatakontrol" extra makes
                // LoginActivity log out and clear the saved flag.
                NasilCalisirActivity.this.startLoginActivity();
                Toast.makeText(NasilCalisirActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();
            }
        });
        // Tapping the name or the photo below opens ProfileActivity with identical extras.
        this.kadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NasilCalisirActivity.this, ProfileActivity.class);
                in.putExtra("username", NasilCalisirActivity.this.username);
                in.putExtra("resimurl", NasilCalisirActivity.this.resimurl);
                in.putExtra("password", NasilCalisirActivity.this.veriler.getString("password"));
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.menuphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NasilCalisirActivity.this, ProfileActivity.class);
                in.putExtra("username", NasilCalisirActivity.this.username);
                in.putExtra("resimurl", NasilCalisirActivity.this.resimurl);
                in.putExtra("password", NasilCalisirActivity.this.veriler.getString("password"));
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.toolbar.setNavigationIcon(R.drawable.menubar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One navigation button both opens and closes the drawer, depending on its current
                // state.
                if (!NasilCalisirActivity.this.drawerislem.isDrawerOpen(GravityCompat.START)) {
                    NasilCalisirActivity.this.drawerislem.openDrawer(GravityCompat.START);
                } else {
                    NasilCalisirActivity.this.drawerislem.closeDrawer(GravityCompat.START);
                }
            }
        });
        this.profilinebakanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(NasilCalisirActivity.this, ProfilineBakanlarActivity.class);
                in.putExtra("username", NasilCalisirActivity.this.username);
                in.putExtra("resimurl", NasilCalisirActivity.this.resimurl);
                in.putExtra("password", NasilCalisirActivity.this.veriler.getString("password"));
                // The viewers entry is the only one that also sets "islem", to
                // Keys.PROFILE_BAKANLAR.
                in.putExtra("islem", Keys.PROFILE_BAKANLAR);
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.propaketler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NasilCalisirActivity.this, ProPaketlerActivity.class);
                NasilCalisirActivity.this.startActivity(in);
            }
        });
        this.ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings receives the same three extras as the profile entries. The order in
                // which they are added has no effect.
                Intent in = new Intent(NasilCalisirActivity.this, AyarlarActivity.class);
                in.putExtra("resimurl", NasilCalisirActivity.this.resimurl);
                in.putExtra("username", NasilCalisirActivity.this.username);
                in.putExtra("password", NasilCalisirActivity.this.veriler.getString("password"));
                NasilCalisirActivity.this.startActivity(in);
            }
        });
    }

    /**
     * NEW_TASK plus CLEAR_TASK starts LoginActivity as the only screen in its task, so the back
     * key cannot reach this activity or the ones under it.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("hatakontrol", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, back only closes it. A second press finishes the screen.
        if (this.drawerislem.isDrawerOpen(GravityCompat.START)) {
            this.drawerislem.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
