/*
 * Shows one category of accounts, chosen by the "islem" intent extra, in a RecyclerView that is
 * filled from the lists in Api's user extra data, and wires a navigation drawer whose entries open
 * other activities. onCreate calls initialize once. initialize loads a banner for non-premium
 * users, binds the views and listeners, and then calls show. show picks the category, fills
 * list_takipci and attaches the adapter. For some categories, topluButtons shows a bulk button
 * that sends up to 50 follows or unfollows through Api and removes each finished account from
 * list_takipci as Api reports it.
 */
package com.app.instafollow;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.Keys;
import com.app.instafollow.a.ListFinish;
import com.app.instafollow.a.PremiumControl;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Keys so the category constants used in show, such as TAKIPCILERIM and
 * PROFILE_BAKANLAR, can be named unqualified.
 */
public class TakipcilerActivity extends AppCompatActivity implements Keys {
    //Listeler
    private List<Takipcilermodel> list_takipci;
    private RecyclerView rv;
    TextView kadi, ayarlar, profilebakanlar, propaketler,reklamlarikapa,tunfollow;
    CircleImageView menuprfl;
    Button cikisyap;
    public Toolbar toolbar;
    DrawerLayout drawer;
    /**
     * Category key read from the launching intent in initialize; show compares it against the Keys
     * constants to decide which list to load and which title to set.
     */
    String islem;
    Button topluislem;
    AdView mAdView;

    /**
     * Assigned in initialize before show runs; show, the bulk button and the adapter's follow and
     * unfollow hooks all send their calls through this instance.
     */
    Api api;

    //Progess dialog
    DelayedProgressDialog spinner = new DelayedProgressDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takipcislemler);
        Log.d("MANRA", "onCreate: ");

        // Everything is set up in initialize, so the views, the intent extra and the list are
        // ready before the screen is first drawn.
        initialize();

    }

    private void initialize() {
        // Premium users skip both the SDK initialization and the banner request, so mAdView stays
        // null for them.
        if(!PremiumControl.build(TakipcilerActivity.this).isPremium()) {
            // The completion listener is empty and the banner is requested right after, without
            // waiting for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        topluislem = findViewById(R.id.topluislemlerbtn2);
        profilebakanlar = findViewById(R.id.profilinebakanlarbtntakipciislemler);
        propaketler = findViewById(R.id.propaketlerbtntakipciislemler);
        ayarlar=findViewById(R.id.ayarlarbtntakipciislemler);
        kadi=findViewById(R.id.kullaniciaditakipciislemler);
        menuprfl=findViewById(R.id.menuprofilephototakipciislemler);
        toolbar = findViewById(R.id.profiletoolbar);
        drawer = findViewById(R.id.takipcislemlerdrawer);

        // The activity must be started with extras that hold an "islem" string, because show calls
        // equals on this value before anything else.
        islem = getIntent().getExtras().getString("islem");

        tunfollow=findViewById(R.id.coklunfollowbtntislemler);
        reklamlarikapa=findViewById(R.id.reklamlarikaldirbtntislemler);

        // This entry and the next one both open ProPaketlerActivity, the same target as
        // propaketler below.
        tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakipcilerActivity.this, ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakipcilerActivity.this, ProPaketlerActivity.class);
                startActivity(intent);
            }
        });

        cikisyap=findViewById(R.id.cikisypboxtakipcislemler);
        cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity starts with a cleared task, so this screen is removed along with
                // the rest of the stack; the toast is still shown from this context.
                startLoginActivity();
                Toast.makeText(TakipcilerActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();
            }
        });


        menuprfl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakipcilerActivity.this,ProfileActivity.class);
                startActivity(intent);
            }
        });

        kadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakipcilerActivity.this,ProfileActivity.class);
                startActivity(intent);
            }
        });

        //Navigation Drawer.
        toolbar.setNavigationIcon(R.drawable.menubar);
        // Toggles the start drawer; onBackPressed closes it the same way before it falls back to
        // the default back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        profilebakanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(TakipcilerActivity.this, ProfilineBakanlarActivity.class);
                // Passes PROFILE_BAKANLAR under the same "islem" key that this activity reads in
                // initialize.
                intent.putExtra("islem", PROFILE_BAKANLAR);
                startActivity(intent);
            }
        });

        propaketler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TakipcilerActivity.this,ProPaketlerActivity.class);
                startActivity(intent);
            }
        });
        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ayar = new Intent(TakipcilerActivity.this, AyarlarActivity.class);
                startActivity(ayar);
            }
        });
        // Must exist before show runs, because show appends to this list and hands the same
        // instance to the adapter, and the bulk callbacks later remove rows from it by pk.
        list_takipci = new ArrayList<>();
        rv = findViewById(R.id.islemlerw);
        rv.setHasFixedSize(true);
        //A layout that arranges its children in a vertical list
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        // Starts the list at its top; no adapter is attached yet, so this only sets the initial
        // position.
        llm.scrollToPosition(0);
        rv.setLayoutManager(llm);

        // api is set before show, which reads it; the two lines after it then fill the drawer
        // header with the avatar and the user name.
        api = Api.build(this);
        show();
        Glide.with(TakipcilerActivity.this).load(Api.build(this).getUserExtra().getInstagramUser().getProfile_pic_url()).into(menuprfl);
        kadi.setText(Api.build(this).getUser().getUserName());

    }
    /**
     * Shows the bulk button for the current category: follow true sends follows, false sends
     * unfollows, each capped at 50 entries of list. list is the Api source list, not list_takipci,
     * so finished accounts are matched back to rows by pk.
     */
    private  void  topluButtons(boolean follow,List<InstagramUserSummary> list)
    {
        topluislem.setVisibility(View.VISIBLE);
        if (follow) {
            topluislem.setText("İlk 50 Kişiyi Takip Et");
        } else{
            topluislem.setText("İlk 50 Kişiyi Takibi Bırak");
        }
        topluislem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a non-premium tap, ProPaketlerActivity opens and no request is sent.
                if(!PremiumControl.build(TakipcilerActivity.this).isPremium())
                {
                    Intent intent = new Intent(TakipcilerActivity.this, ProPaketlerActivity.class);
                    startActivity(intent);
                }else {
                    // Marks ProfileActivity for refresh, shows the spinner and relabels the
                    // button; allFinish later restores the label and closes the spinner.
                    ProfileActivity.setIsRefresh(true);
                    spinner.show(getSupportFragmentManager(), "login");
                    topluislem.setText("Takip işlemi sürüyor");
                    if (follow) {
                        // finish fires once per processed account and allFinish once at the end;
                        // both touch views directly, so Api has to invoke them on the main thread.
                        api.follows(list, 50, new ListFinish() {
                            @Override
                            public void finish(InstagramUserSummary user) {
                                // This is a linear search by pk, and break stops it at the first
                                // match. Example: with rows of pk 7, 9 and 12, a finished pk 9
                                // removes index 1 and notifies a removal at 1, leaving 7 and 12.
                                for (int i = 0; i < list_takipci.size(); i++) {
                                    if (list_takipci.get(i).getUserpk() == user.getPk()) {
                                        list_takipci.remove(i);
                                        rv.getAdapter().notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void allFinish() {
                                if (follow) {
                                    topluislem.setText("İlk 50 Kişiyi Takip Et");
                                } else {
                                    topluislem.setText("İlk 50 Kişiyi Takibi Bırak");
                                }
                                spinner.cancel();
                            }
                        });
                    } else {
                        // Same flow as the follow branch, but through unFollows; the rows of
                        // unfollowed accounts leave the list as they complete.
                        api.unFollows(list, 50, new ListFinish() {
                            @Override
                            public void finish(InstagramUserSummary user) {
                                for (int i = 0; i < list_takipci.size(); i++) {
                                    if (list_takipci.get(i).getUserpk() == user.getPk()) {
                                        list_takipci.remove(i);
                                        rv.getAdapter().notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void allFinish() {
                                if (follow) {
                                    topluislem.setText("İlk 50 Kişiyi Takip Et");
                                } else {
                                    topluislem.setText("İlk 50 Kişiyi Takibi Bırak");
                                }
                                spinner.cancel();
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Has eight branches, one per Keys constant. Each sets the toolbar title, copies the matching
     * Api list into list_takipci as rows of name, picture URL, islem and pk, and then falls
     * through to build the adapter. An unknown key shows a toast and finishes the activity before
     * any adapter is set.
     */
    private void show() {
        // equals is called on islem rather than on the constant, so islem must be non-null here.
        if (islem.equals(TAKIPCILERIM))//takipciler
        {
            toolbar.setTitle("Takipçilerim");
            List<InstagramUserSummary> followers = api.getUserExtra().getFollowers();
            for (int i = 0; i < followers.size(); i++) {
                // Each row also stores islem as its islembtn value, so every row in one screen
                // carries the same key.
                list_takipci.add(new Takipcilermodel(followers.get(i).getUsername(), followers.get(i).getProfile_pic_url(), islem,followers.get(i).getPk()));
            }
        }
        else if (islem.equals(TAKIP_ETTIKLERIM))//takipedilenler
        {
            toolbar.setTitle("Takip Ettiklerim");
            List<InstagramUserSummary> following = api.getUserExtra().getFollowing();
            for (int i = 0; i < following.size(); i++) {
                list_takipci.add(new Takipcilermodel(following.get(i).getUsername(), following.get(i).getProfile_pic_url(), islem,following.get(i).getPk()));
            }
            // Bulk unfollow is offered for this list; the button receives the Api list itself, not
            // the copied rows.
            topluButtons(false,api.getUserExtra().getFollowing());
        }
        else if (islem.equals(HAYRANLAR)) {
            toolbar.setTitle("Hayranlar");
            List<InstagramUserSummary> hayranlar = api.getUserExtra().getHayranlars();
            for (int i = 0; i < hayranlar.size(); i++) {
                list_takipci.add(new Takipcilermodel(hayranlar.get(i).getUsername(), hayranlar.get(i).getProfile_pic_url(), islem,hayranlar.get(i).getPk()));
            }
            // HAYRANLAR is the only category whose bulk button follows instead of unfollows.
            topluButtons(true,api.getUserExtra().getHayranlars());

        }
        else if (islem.equals(HAYRAN_OLDUKLARIM)) {
            toolbar.setTitle("Takibi Bırakanlar");
            List<InstagramUserSummary> unfollowers = api.getUserExtra().getUnfollowers();
            for (int i = 0; i < unfollowers.size(); i++) {
                list_takipci.add(new Takipcilermodel(unfollowers.get(i).getUsername(), unfollowers.get(i).getProfile_pic_url(), islem,unfollowers.get(i).getPk()));
            }
            topluButtons(false,api.getUserExtra().getUnfollowers());
        }
        else if (islem.equals(KARSILIKLI_TAKIP)) {
            toolbar.setTitle("Karşılıklı Takip");
            List<InstagramUserSummary> karsilikli = api.getUserExtra().getKarsilikli();
            for (int i = 0; i < karsilikli.size(); i++) {
                list_takipci.add(new Takipcilermodel(karsilikli.get(i).getUsername(), karsilikli.get(i).getProfile_pic_url(), islem,karsilikli.get(i).getPk()));
            }
            topluButtons(false,api.getUserExtra().getKarsilikli());

        }
        else if (islem.equals(PROFILE_BAKANLAR)) {
            toolbar.setTitle("Profiline Bakanlar");
            // This branch and the two after it show no bulk button, so topluislem keeps the
            // visibility it has in the layout. They also re-read the list from getUserExtra on
            // every step.
            for (int i = 0; i < api.getUserExtra().getLooking().size(); i++) {
                list_takipci.add(new Takipcilermodel(api.getUserExtra().getLooking().get(i).getUsername(), api.getUserExtra().getLooking().get(i).profile_pic_url, islem,api.getUserExtra().getLooking().get(i).getPk()));

            }
        }
        else if (islem.equals(KAZANILAN_TAKIPCILER)) {
            toolbar.setTitle("Kazanılan Takipçiler");
            for (int i = 0; i < api.getUserExtra().getKazanilan().size(); i++) {
                list_takipci.add(new Takipcilermodel(api.getUserExtra().getKazanilan().get(i).getUsername(), api.getUserExtra().getKazanilan().get(i).profile_pic_url, islem,api.getUserExtra().getKazanilan().get(i).getPk()));
            }
        }
        else if (islem.equals(KAYBEDILEN_TAKIPCILER)) {
            toolbar.setTitle("Kaybedilen Takipçiler");
            for (int i = 0; i < api.getUserExtra().getKaybedilen().size(); i++) {
                list_takipci.add(new Takipcilermodel(api.getUserExtra().getKaybedilen().get(i).getUsername(), api.getUserExtra().getKaybedilen().get(i).profile_pic_url, islem,api.getUserExtra().getKaybedilen().get(i).getPk()));
            }
        }
        else {
            // Unknown key: the activity closes and returns early, so the adapter and view settings
            // below are never applied.
            Toast.makeText(this, "İşlem gerçekleşirken hata oluştu", Toast.LENGTH_SHORT).show();
            spinner.cancel();
            finish();
            return;
        }
        //Adapter
        Takipcislemrvadapter adapter = new Takipcislemrvadapter(list_takipci, new Takipcicustomitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("position", "Tıklanan Pozisyon:" + position);
            }
        }) {

            @Override
            public void unfollow(final long pk, final String username) {
                // Each tap starts its own AsyncTask so that the network call stays off the main
                // thread. Exceptions are printed and swallowed, so a failed call gives the user no
                // feedback.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            ProfileActivity.setIsRefresh(true);
                            showInterstitial();
                            api.unFollow(pk, username);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
            }

            @Override
            public void follow(final long pk, final String username) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            ProfileActivity.setIsRefresh(true);
                            // Runs on the worker thread; showInterstitial posts its ad work back
                            // to the UI thread itself.
                            showInterstitial();
                            api.follow(pk, username);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
            }
        };
        rv.setHasFixedSize(true);
        // Keeps up to 30 off-screen row views bound before recycling them, so scrolling back over
        // recent rows does not rebind them.
        rv.setItemViewCacheSize(30);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rv.setItemAnimator(new DefaultItemAnimator());

        // Attached only after list_takipci is filled, so the first layout already shows every row
        // of the chosen category.
        rv.setAdapter(adapter);

        Glide.with(menuprfl.getContext()).load(api.getUserExtra().getInstagramUser().getProfile_pic_url()).into(menuprfl);
        // Closes the progress dialog once the list is on screen.
        spinner.cancel();
    }


    /**
     * Each call builds and loads a fresh interstitial, which is shown as soon as onAdLoaded fires.
     * A failed load is passed to the default handler and nothing is shown. Paid users get none.
     */
    private void showInterstitial() {
        if (PremiumControl.build(this).isPremium()) return;
        // showInterstitial is called from AsyncTask workers, so the ad is created, loaded and
        // shown on the UI thread instead.
        TakipcilerActivity.this.runOnUiThread(new Runnable() {
            public void run() {
            // A new ad object is made on each call, so two quick taps can each load and show their
            // own interstitial.
            final InterstitialAd mInterstitialAd = new InterstitialAd(TakipcilerActivity.this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
        }
        });
    }
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The "hatakontrol" flag tells LoginActivity how it was reached. The cleared task leaves no
        // signed-in screen behind it.
        intent.putExtra("hatakontrol", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Closes an open drawer first, so the back key leaves the screen only when the drawer is
     * already shut.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
}
