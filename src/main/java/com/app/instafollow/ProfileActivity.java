/*
 * Shows the signed-in account's profile: a toolbar with the username, follower and following
 * counts, profile photos, an auto-scrolling pager of five statistic tiles and a two-column grid of
 * six relationship tiles, all built from one UserExtra loaded through Api. Loading goes through
 * refresh, whose callback hands the result to showData. showData rebuilds both adapters from
 * pagerData and gridData, resets the pager index and restarts the scroll timer. That timer is a
 * self-rescheduling Handler kept in scrollHandler; setScrollHandler always calls clearHandler
 * first, so at most one loop runs, and onDestroy ends it. Tile taps open TakipcilerActivity or
 * ProfilineBakanlarActivity with a Keys constant, while drawer buttons open settings, packages or
 * the photo popup, or log out.
 */
package com.app.instafollow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.Keys;
import com.app.instafollow.a.UserExtra;
import com.app.instafollow.a.UserExtraLoad;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Keys so that action constants such as TAKIPCILERIM and PROFILE_BAKANLAR can be used
 * unqualified.
 */
public class ProfileActivity extends AppCompatActivity implements Keys {

    Button cikisyap;
    ImageView profilFotoBuyut;
    TextView kadimenu,takipcisayisi,takipsayisi,propaketlerprflmenu,profilinebakanlarbtn,reklamlarikapa,tunfollow,ayarlar;
    /**
     * Extras of the launching intent, read in finds; getExtras returns null when the intent
     * carried none.
     */
    Bundle gelenveriler;
    DrawerLayout drawer;
    Toolbar toolbarmenu;
    CircleImageView profilfotosu,menuprofilephoto;
    /**
     * URL of the current profile picture, set by showData and sent as the "resimurl" extra to
     * settings, the photo popup and ProfilineBakanlarActivity; it stays null until the first
     * showData.
     */
    String profilresmiurl;

    RecyclerView grid;
    ViewPager pager;

    private Api api;

    /**
     * Static, so another screen can request a reload through setIsRefresh before this activity
     * resumes. onResume reads it, and profileBakanlar clears it.
     */
    private static boolean isRefresh;
    /**
     * True only until the end of the first onResume, which separates the initial load from later
     * returns to this screen.
     */
    boolean first = true;

    SwipeRefreshLayout refresh;

    public static void setIsRefresh(boolean isRefresh) {
        ProfileActivity.isRefresh = isRefresh;
    }

    /**
     * Asks Api for the UserExtra, passing the flag through. The callback stops the swipe spinner
     * and renders the result, and showData's guard skips rendering if the activity is already
     * destroyed by then.
     */
    private void refresh(boolean refresh) {
        api.getUserExtra(refresh, new UserExtraLoad() {
            @Override
            public void load(UserExtra userExtra) {
                ProfileActivity.this.refresh.setRefreshing(false);
                showData(userExtra);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume a cached UserExtra is shown at once with no request, and a load
        // starts only when nothing is cached. On later resumes it reloads only if the static flag
        // is set, so coming back from a screen that left it false keeps the current tiles.
        if (first) {
            if (api.getUserExtra() != null) {
                showData(api.getUserExtra());
            } else {
                refresh.setRefreshing(true);
                refresh(isRefresh);
            }
        } else if (isRefresh) {
            refresh.setRefreshing(true);
            refresh(isRefresh);
        }
        first = false;
    }

    /**
     * Handler of the running auto-scroll loop, or null when none is scheduled.
     */
    Handler scrollHandler;
    /**
     * Pager index that the auto-scroll advances from. It starts at 5 here and in showData, and
     * onPageSelected keeps it in step with manual swipes.
     */
    int lastItem;

    /**
     * Set by the first back press and reset 1 second later; a second press while it is set leaves
     * the activity.
     */
    boolean doubleBackToExitPressedOnce= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Permits every operation StrictMode would otherwise flag on the main thread, including
        // disk and network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile2);

        // Starts with no scroll loop and the pager index at 5, the same starting point showData
        // uses.
        scrollHandler = null;
        lastItem = 5;
        // Must run before initialize and the listener setup below, because both dereference the
        // views it looks up.
        finds();

        api = Api.build(this);

        initialize();

        // Pull-to-refresh always requests with true, unlike onResume, which passes the static
        // flag.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, AyarlarActivity.class);
                intent.putExtra("resimurl", profilresmiurl);
                startActivity(intent);
            }
        });

        // Opens the warning popup 2 seconds after creation, but only while Api reports it has not
        // been shown yet; the delay is posted on a Handler of the main thread.
        if (!api.popupIsShowed()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ProfileActivity.this, PopupUyariActivity.class);
                    startActivity(intent);
                }
            }, 2000);
        }

        // Two columns, so the six grid tiles form three rows.
        grid.setLayoutManager(new GridLayoutManager(this, 2));

        // Any page movement, whether a swipe or the timer's own setCurrentItem, restarts the
        // 3-second countdown, so auto-advance waits until the pager has been still for 3 seconds.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                setScrollHandler();
            }

            @Override
            public void onPageSelected(int i) {
                // Lets the timer continue from the page the user picked instead of its own count.
                lastItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                setScrollHandler();
            }
        });
    }

    /**
     * Removes every pending runnable on the current scroll handler and drops the handler; it does
     * nothing when no loop is running.
     */
    public void clearHandler() {
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
    }

    // Advances the pager every 3 seconds, wrapping back to the first page
    public void setScrollHandler() {
        // Clearing first keeps a single loop; otherwise each page scroll event would start another
        // chain of 3-second posts.
        clearHandler();
        scrollHandler = new Handler();
        scrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pager holds the five tiles repeated to 160 pages. After showData sets 5, the
                // first tick moves to 6 and later ticks climb to 158; the next increment gives
                // 159, which equals the count minus one, so the index resets to 0. Before any
                // adapter is set, the loop only reschedules.
                if (pager.getAdapter() != null) {
                    lastItem++;
                    if (lastItem >= pager.getAdapter().getCount() - 1) {
                        lastItem = 0;
                    }
                    pager.setCurrentItem(lastItem);
                }
                // Reschedules itself. The loop stops only through clearHandler, at the latest in
                // onDestroy.
                setScrollHandler();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Stops the scroll loop before teardown; otherwise the Handler keeps posting runnables
        // that reference this activity and its pager.
        clearHandler();
        super.onDestroy();
    }

    /**
     * One tile: the current count, a signed change value shown beside it, a label and an optional
     * tap action. Constructors without oldSize leave it at 0, which both adapters treat like
     * onlyCount and use to hide the change row.
     */
    class Data {
        private int size = 0;
        private int oldSize = 0;

        private boolean onlyCount = false;

        private String message;
        private View.OnClickListener onClickListener;

        public Data(int size, int oldSize, String message) {
            this.size = size;
            this.oldSize = oldSize;
            this.message = message;
        }

        public Data(int size, int oldSize, String message, View.OnClickListener onClickListener) {
            this.size = size;
            this.oldSize = oldSize;
            this.message = message;
            this.onClickListener = onClickListener;
        }

        /**
         * Count-only tile; the flag hides the change row in both adapters.
         */
        public Data(int size, String message) {
            this.size = size;
            this.message = message;
            onlyCount = true;
        }

        /**
         * Unlike the two-argument form, this leaves onlyCount false, but oldSize stays 0, so the
         * adapters still hide the change row.
         */
        public Data(int size, String message, View.OnClickListener onClickListener) {
            this.size = size;
            this.message = message;
            this.onClickListener = onClickListener;
        }

        public boolean isOnlyCount() {
            return onlyCount;
        }

        public int getSize() {
            return size;
        }

        public int getOldSize() {
            return oldSize;
        }

        public String getMessage() {
            return message;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

    /**
     * Builds the five pager tiles in fixed order: followers, following, total views, media count
     * and total likes. Only the first two get tap actions. They read their count again at tap time
     * from the captured UserExtra, and a zero count shows an error toast instead of navigating.
     */
    public List<Data> pagerData(final UserExtra userExtra) {
        List<Data> list = new ArrayList<>();

        list.add(new Data(userExtra.getFollowersSize(), userExtra.getFollowersSizeOld(), getString(R.string.takip_edenler), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getFollowersSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.takip_edenler_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(TAKIPCILERIM);
            }
        }));

        list.add(new Data(userExtra.getFollowingSize(), userExtra.getFollowingSizeOld(), getString(R.string.takip_ettiklerim), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getFollowingSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.takip_ettiklerim_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(TAKIP_ETTIKLERIM);
            }
        }));

        list.add(new Data(userExtra.getTotalViewSize(), userExtra.getTotalViewSizeOld(), getString(R.string.total_view)));
        list.add(new Data(userExtra.getMediaCount(), userExtra.getMediaCountOld(), getString(R.string.media_count)));
        list.add(new Data(userExtra.getTotalLikeSize(), userExtra.getTotalLikeSizeOld(), getString(R.string.total_like)));

        return list;
    }

    /**
     * Builds the six grid tiles for KAZANILAN_TAKIPCILER, KAYBEDILEN_TAKIPCILER, HAYRANLAR,
     * HAYRAN_OLDUKLARIM, KARSILIKLI_TAKIP and profile visitors. Each tap shows its own error toast
     * when the count is 0; otherwise it opens TakipcilerActivity with the matching key, except the
     * last, which goes through profileBakanlar. The first two tiles and the visitors tile carry no
     * change value.
     */
    public List<Data> gridData(final UserExtra userExtra) {
        List<Data> list = new ArrayList<>();

        list.add(new Data(userExtra.getKazanilanSize(), getString(R.string.kazanilan), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getKazanilanSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.kazanilan_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(KAZANILAN_TAKIPCILER);
            }
        }));

        list.add(new Data(userExtra.getKaybedilenSize(), getString(R.string.kaybedilen), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getKaybedilenSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.kaybedilen_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(KAYBEDILEN_TAKIPCILER);
            }
        }));

        list.add(new Data(userExtra.getHayranlarsSize(), userExtra.getHayranlarsSizeOld(), getString(R.string.hayranlar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getHayranlarsSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.hayranlar_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(HAYRANLAR);

            }
        }));

        list.add(new Data(userExtra.getUnfollowersSize(), userExtra.getUnfollowersSizeOld(), getString(R.string.hayran_olduklarım), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getUnfollowersSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.hayran_olduklarım_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(HAYRAN_OLDUKLARIM);
            }
        }));

        list.add(new Data(userExtra.getKarsilikliSize(), userExtra.getKarsilikliSizeOld(), getString(R.string.karsilikli), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userExtra.getKarsilikliSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.karsilikli_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                takipcilerActivity(KARSILIKLI_TAKIP);

            }
        }));

        list.add(new Data(userExtra.getLookingSize(), getString(R.string.profile_bakanlar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userExtra.getLookingSize() == 0) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.profile_bakanlar_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                profileBakanlar();
            }
        }));

        return list;
    }



    /**
     * Returns without touching any view when there is no data or the activity is already
     * destroyed, since it runs from Api's load callback.
     */
    private void showData(UserExtra userExtra) {
        if (userExtra == null || isDestroyed()) {
            return;
        }


        toolbarmenu.setTitle(userExtra.getInstagramUser().getUsername());

        // New adapters are built on every call; the pager adapter repeats the five tiles, so its
        // count is 160.
        pager.setAdapter(new TilePagerAdapter(pagerData(userExtra), this));
        grid.setAdapter(new TileGridAdapter(gridData(userExtra)));

        // Restarts auto-scroll from index 5, the sixth page; the first tick 3 seconds later moves
        // to index 6.
        lastItem = 5;
        setScrollHandler();

        // Header counts come from the sizes of the loaded follower and following lists, formatted
        // by getCountString.
        takipcisayisi.setText(getCountString(userExtra.getFollowers().size()));
        takipsayisi.setText(getCountString(userExtra.getFollowing().size()));

        profilresmiurl = userExtra.getInstagramUser().getProfile_pic_url();

        // Glide loads the same picture URL into the header photo and the drawer photo.
        Glide.with(profilfotosu.getContext()).load(userExtra.getInstagramUser().getProfile_pic_url()).into(profilfotosu);
        // The drawer name comes from the user stored in Api, not from userExtra.
        kadimenu.setText(Api.build(this).getUser().getUserName());
        Glide.with(menuprofilephoto.getContext()).load(userExtra.getInstagramUser().getProfile_pic_url()).into(menuprofilephoto);

    }

    /**
     * Shows only the magnitude, because change values can be negative: -3 becomes "3". Values
     * below 10000 are returned in full; from 10000 up they are truncated to whole thousands, so
     * 9999 gives "9999" and 12345 gives "12K".
     */
    private static String getCountString(int count) {
        count = Math.abs(count);
        if (count < 10000) {
            return count + "";
        }
        return count / 1000 + "K";
    }

    /**
     * Looks up every view field and also stores the intent extras; it must run after
     * setContentView, because findViewById finds nothing before the layout is set.
     */
    private void finds() {
        refresh = findViewById(R.id.refresh);
        cikisyap = findViewById(R.id.cikisypboxprfl);
        profilFotoBuyut = findViewById(R.id.profilFotoBuyut);
        kadimenu =findViewById(R.id.kullaniciadiprofile);
        gelenveriler = getIntent().getExtras();
        propaketlerprflmenu =findViewById(R.id.propaketlerbtnprfl);
        menuprofilephoto = findViewById(R.id.menuprofilephoto);
        profilinebakanlarbtn =findViewById(R.id.profilinebakanlarbtnprfl);
        drawer =findViewById(R.id.Drawerlayout);
        toolbarmenu =findViewById(R.id.profiletoolbar);
        toolbarmenu.setNavigationIcon(R.drawable.menubar);
        profilfotosu=findViewById(R.id.profilfotosu);
        ayarlar = findViewById(R.id.ayarlarbtnprfl);
        takipcisayisi = findViewById(R.id.takipcisayisi);
        takipsayisi = findViewById(R.id.takipsayisi);
        tunfollow = findViewById(R.id.coklunfollowbtnprfl);
        reklamlarikapa = findViewById(R.id.reklamlarikaldirbtnprfl);
        grid = findViewById(R.id.list2);
        pager = findViewById(R.id.list1);
    }

    /**
     * Opens TakipcilerActivity with the given Keys constant under the "islem" extra.
     */
    private void takipcilerActivity(String i) {
        Intent intent = new Intent(ProfileActivity.this, TakipcilerActivity.class);
        intent.putExtra("islem", i);
        startActivity(intent);
    }

    /**
     * Clears the static reload flag before opening the visitors screen, so onResume does not
     * reload when the user comes back from it.
     */
    private void profileBakanlar() {
        isRefresh  = false;
        Intent intent = new Intent(ProfileActivity.this, ProfilineBakanlarActivity.class);
        intent.putExtra("islem", PROFILE_BAKANLAR);
        startActivity(intent);
    }

    /**
     * Wires the drawer and header buttons. Three of them open ProPaketlerActivity, and tapping the
     * drawer name or photo restarts this activity with its original intent.
     */
    private void initialize() {

        tunfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this,ProPaketlerActivity.class);
                startActivity(intent);

            }
        });

        reklamlarikapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this,ProPaketlerActivity.class);
                startActivity(intent);

            }
        });

        // The toast is shown after the start call, so it appears over LoginActivity.
        cikisyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startLoginActivity();
                Toast.makeText(ProfileActivity.this, "Çıkış işlemi başarılı...", Toast.LENGTH_SHORT).show();

            }
        });

        profilFotoBuyut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this,PopupActivity.class);
                intent.putExtra("resimurl", profilresmiurl);
                startActivity(intent);

            }
        });

        profilinebakanlarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this,ProfilineBakanlarActivity.class);
                intent.putExtra("resimurl", profilresmiurl);
                intent.putExtra("islem", PROFILE_BAKANLAR);
                startActivity(intent);

            }
        });

        propaketlerprflmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProfileActivity.this,ProPaketlerActivity.class);
                startActivity(intent);

            }
        });

        toolbarmenu.setNavigationIcon(R.drawable.menubar);
        // The navigation icon opens the start drawer when it is closed and closes it otherwise.
        toolbarmenu.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!drawer.isDrawerOpen(Gravity.START)) {
                   drawer.openDrawer(Gravity.START);
                }else {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this,AyarlarActivity.class);
                intent.putExtra("resimurl", profilresmiurl);
                startActivity(intent);
            }
        });

        // finish followed by startActivity with the same intent creates a fresh instance, whose
        // first onResume shows cached data or loads again.
        kadimenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
        menuprofilephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
    }

    /**
     * NEW_TASK together with CLEAR_TASK ends every activity in the current task, this one
     * included, before LoginActivity starts with "hatakontrol" set to true.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(ProfileActivity.this,LoginActivity.class);
        intent.putExtra("hatakontrol",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it takes two presses within 1 second to
        // leave.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.backPressed, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 1000);
        }
    }

    /**
     * Pages a list of tiles into the pager; each page is its own inflated view, which also serves
     * as the page key.
     */
    public class TilePagerAdapter extends PagerAdapter {
        private final List<Data> list;
        private final Context context;

        /**
         * The list is extended in place with itself five times. ArrayList.addAll copies its
         * argument before appending, so each pass doubles the list: 5 tiles become 10, 20, 40, 80
         * and finally 160. The list extended is the caller's own list.
         */
        public TilePagerAdapter(List<Data> list, Context context) {
            this.list = list;
            for (int i = 0; i < 5; i ++) {
                this.list.addAll(list);
            }
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself, so identity is the match test.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without attaching and then added by hand, because a PagerAdapter must put
            // each page into the container itself.
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.data_item_1, container, false);
            container.addView(view);

            TextView size = view.findViewById(R.id.size);
            TextView old = view.findViewById(R.id.old);
            TextView message = view.findViewById(R.id.message);
            ImageView icon = view.findViewById(R.id.icon);

            Data data = list.get(position);

            size.setText(getCountString(data.getSize()));
            message.setText(data.getMessage());

            // A change value of 0 or a count-only tile hides both the change text and the arrow.
            // Otherwise the arrow points up for positive values and down for negative ones, while
            // the text shows the magnitude.
            if (data.isOnlyCount() || data.getOldSize() == 0) {
                old.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
            } else {
                old.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);

                old.setText(getCountString(data.getOldSize()));
                icon.setImageResource(data.getOldSize() > 0 ? R.drawable.up : R.drawable.down);
            }

            if (data.getOnClickListener() != null) {
                view.setOnClickListener(data.getOnClickListener());
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 5/16 (0.3125) of the pager width, so three tiles fill 0.9375 of it
            // and the remaining 0.0625 shows an edge of a fourth.
            return (float) 5 / 16;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Binds the grid tiles into recycled holders, using the same change-row rules as the pager.
     */
    public class TileGridAdapter extends RecyclerView.Adapter<TileGridAdapter.ViewHolder> {

        private List<Data> list;

        public TileGridAdapter(List<Data> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            Data data = list.get(position);

            holder.size.setText(getCountString(data.getSize()));
            holder.message.setText(data.getMessage());

            // Both branches set visibility explicitly, because a recycled holder may still show
            // the previous tile's state.
            if (data.isOnlyCount() || data.getOldSize() == 0) {
                holder.old.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.old.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);

                holder.old.setText(getCountString(data.getOldSize()));
                holder.icon.setImageResource(data.getOldSize() > 0 ? R.drawable.up : R.drawable.down);
            }

            // Recycled holders keep their earlier listener when an entry has none. Every entry
            // gridData builds currently has one.
            if (data.getOnClickListener() != null) {
                holder.mView.setOnClickListener(data.getOnClickListener());
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the four child views once per holder, so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView size;
            public final TextView old;
            public final TextView message;
            public final ImageView icon;

            public ViewHolder(View view) {
                super(view);
                mView = view;

                size = view.findViewById(R.id.size);
                old = view.findViewById(R.id.old);
                message = view.findViewById(R.id.message);
                icon = view.findViewById(R.id.icon);
            }
        }
    }
}
