/*
 * Builds the settings screen: it binds the views, shows the signed-in user's name and profile
 * picture from Api, and wires each control to an action. A notification switch drives AlarmStarter
 * but is gated by PremiumControl, so non-premium users are sent to the packages screen instead.
 * The other controls open other screens, mostly passing the username and picture URL as extras,
 * start a mail chooser, log out into a fresh task, reload this screen, or toggle the side drawer,
 * which the back button also closes first. The two public methods that take a View open store
 * pages and have the shape of click handlers.
 */
package com.app.instafollow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.instafollow.a.AlarmStarter;
import com.app.instafollow.a.Api;
import com.app.instafollow.a.Keys;
import com.app.instafollow.a.PremiumControl;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class AyarlarActivity extends AppCompatActivity{

    Button send_mail,cikisyap;
    EditText sub;
    Switch bildirim;
    TextView tunfollow,reklamlarikapa,bizioyla,propaketlerbtn,gizliliksartlari,kullanimsartlari,
             profilinebakanlarbtn,ayarlarbtn,nasilcalisir,kadi;

    Toolbar toolbarmenu;
    DrawerLayout drawer;
    CircleImageView menuphoto;
    /**
     * Both are read once in onCreate and then forwarded as extras by every navigation listener, so
     * a change in Api after onCreate is not seen until the screen is recreated.
     */
    String username,resimurl;
    Api api;
    PremiumControl premiumControl;
    /**
     * Kept as a field so the switch listener acts on the same instance that supplied the switch's
     * starting state.
     */
    AlarmStarter alarmStarter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        bildirim=findViewById(R.id.bildirim);
        sub=findViewById(R.id.sub);
        send_mail=findViewById(R.id.send_mail);
        cikisyap=findViewById(R.id.cikisypboxayarlar);
        bizioyla=findViewById(R.id.bizioyla);
        drawer=findViewById(R.id.ayarlardrawer);
        toolbarmenu=findViewById(R.id.profiletoolbar);
        nasilcalisir=findViewById(R.id.nasilcalisirtview);
        propaketlerbtn=findViewById(R.id.propaketlerbtn);
        kullanimsartlari=findViewById(R.id.kullanimsartlaritw);
        gizliliksartlari=findViewById(R.id.gizliliksartlaritw);
        profilinebakanlarbtn=findViewById(R.id.profilinebakanlarbtn);
        ayarlarbtn=findViewById(R.id.ayarlarbtn);
        kadi=findViewById(R.id.kullaniciadiayarlar);
        menuphoto=findViewById(R.id.menuprofilephotoayarlar);
        toolbarmenu.setTitle("Ayarlar");

        api=Api.build(this);
        // PremiumControl is asked on every toggle of the switch, not once here.
        premiumControl=PremiumControl.build(this);

        alarmStarter = new AlarmStarter(AyarlarActivity.this);
        // The starting state is set before the listener is attached, so restoring it does not call
        // alarmStarter.set.
        bildirim.setChecked(alarmStarter.isActive());
        bildirim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // notifications are a premium feature
                if (b && !premiumControl.isPremium()) {
                    // Reverting the switch fires this listener again with b false, which reaches
                    // alarmStarter.set(false) below. The return then stops the original true call
                    // from arming the alarm.
                    bildirim.setChecked(false);
                    Intent intent=new Intent(AyarlarActivity.this,ProPaketlerActivity.class);
                    startActivity(intent);
                    return;
                }
                alarmStarter.set(b);
            }
        });
        send_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with the message/rfc822 type asks for apps that accept mail. The
                // subject is whatever sub holds at the moment of the click, so it can be empty.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, sub.getText().toString());

                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.setType("message/rfc822");

                // Wrapping the intent in a chooser makes the system show the app picker every time
                // instead of using a saved default.
                startActivity(Intent.createChooser(intent, "İletişim Kur"));
            }
        });

        kadi.setText(api.getUser().getUserName());
        Glide.with(this).load(api.getUserExtra().getInstagramUser().profile_pic_url).into(menuphoto);


        username=api.getUser().getUserName();
        resimurl=api.getUserExtra().getInstagramUser().profile_pic_url;

        kadi.setText(username);//profile name

        Glide.with(this).load(resimurl).into(menuphoto);


        tunfollow=findViewById(R.id.coklunfollowbtn);
        reklamlarikapa=findViewById(R.id.reklamlarikaldirbtn);
        // tunfollow and reklamlarikapa both open ProPaketlerActivity with no extras, like
        // propaketlerbtn further down.
        tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AyarlarActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens login with the "hatakontrol" flag in a cleared task, so no signed-in
                // screen stays behind it.
                startLoginActivity();
                Toast.makeText(AyarlarActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();
            }
        });
        // The name and the photo both open ProfileActivity with the same two extras.
        kadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,ProfileActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                startActivity(intent);
            }
        });
        menuphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,ProfileActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                startActivity(intent);
            }
        });
        profilinebakanlarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,ProfilineBakanlarActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                // islem carries Keys.PROFILE_BAKANLAR along with the user extras.
                intent.putExtra("islem", Keys.PROFILE_BAKANLAR);
                startActivity(intent);
            }
        });
        kullanimsartlari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,KullanimSartlariActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                startActivity(intent);
            }
        });
        gizliliksartlari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,GizlilikPolitikasiActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                startActivity(intent);
            }
        });
        ayarlarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts this screen: it finishes first, then relaunches with the intent that
                // started it. Any extras it carried are reused, and a fresh onCreate rebuilds
                // every view and reads the switch state again.
                finish();
                startActivity(getIntent());
            }
        });
        propaketlerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });


        toolbarmenu.setNavigationIcon(R.drawable.menubar);//icon set
        toolbarmenu.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One navigation button both opens and closes the drawer, depending on whether it
                // is open now.
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });
        nasilcalisir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AyarlarActivity.this,NasilCalisirActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("resimurl",resimurl);
                startActivity(intent);
            }
        });


    }

    /**
     * Used by the logout button. LoginActivity receives hatakontrol set to true. CLEAR_TASK only
     * takes effect together with NEW_TASK, which is why both flags are added.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("hatakontrol",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opens the app's store listing through whichever app handles ACTION_VIEW for that URL.
     */
    public void siteyegit(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.prod.unfollowers"));

        startActivity(intent);
    }

    /**
     * Opens the store's subscription management page, where a premium subscription can be
     * cancelled.
     */
    public void abonelikiptal(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so leaving the screen needs a second press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();

        }
    }
}
