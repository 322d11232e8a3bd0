/*
 * Dashboard tests. Each signs in on fresh sample data and reads ProfileActivity as a user sees it,
 * with tile turning each pager page and grid tile into one string so a whole screen compares to
 * one list. They cover the first numbers and the first-run popup, how a refresh compares with the
 * previous snapshot, what a failed refresh keeps, that a destroyed dashboard stops turning its
 * pager, and the photo button's intent.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.Keys;
import com.app.instafollow.a.Shared;

import dev.niekirk.com.instagram4android.InstagramService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardTest extends AppTestCase {

    /** A tile as the user reads it: count, message, and the change with its arrow when shown. */
    static String tile(View view) {
        String text = ((TextView) view.findViewById(R.id.size)).getText() + " " + ((TextView) view.findViewById(R.id.message)).getText();
        ImageView icon = view.findViewById(R.id.icon);
        // R.drawable.up gives " +" and any other drawable gives " -", followed by the old text. A
        // hidden icon adds nothing.
        if (icon.getVisibility() == View.VISIBLE)
            text += (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.up ? " +" : " -")
                    + ((TextView) view.findViewById(R.id.old)).getText();
        return text;
    }

    static List<String> pagerTiles(ProfileActivity profile) {
        PagerAdapter adapter = profile.pager.getAdapter();
        List<String> tiles = new ArrayList<>();
        // instantiateItem builds each of the 5 page views without scrolling the pager to it.
        for (int i = 0; i < 5; i++)
            tiles.add(tile((View) adapter.instantiateItem(profile.pager, i)));
        return tiles;
    }

    static List<String> gridTiles(ProfileActivity profile) {
        List<String> tiles = new ArrayList<>();
        // Uses the row helper, so every grid tile is bound even when it is off screen.
        for (int i = 0; i < profile.grid.getAdapter().getItemCount(); i++)
            tiles.add(tile(row(profile.grid, i).itemView));
        return tiles;
    }

    @Test
    public void showsTheAccountAndItsTilesAndTheFirstRunPopup() {
        ProfileActivity profile = signIn();
        assertEquals(USERNAME, profile.toolbarmenu.getTitle().toString());
        assertEquals("8", profile.takipcisayisi.getText().toString());
        assertEquals("8", profile.takipsayisi.getText().toString());
        assertEquals(USERNAME, profile.kadimenu.getText().toString());
        assertEquals(Arrays.asList("8 Takipçiler", "8 Takip Ettiklerim", "445 Toplam Görüntülenme", "4 Gönderi", "13 Toplam Beğeni"),
                pagerTiles(profile));
        assertEquals(Arrays.asList("0 Kazanılan Takipçiler", "0 Kaybedilen Takipçiler", "4 Hayranlar",
                "4 Seni Takip Etmeyenler", "4 Karşılıklı Takip", "0 Profiline Bakanlar"), gridTiles(profile));

        // The popup comes after a delay, so the looper clock is moved 2 s forward before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PopupUyariActivity popup = next();
        popup.anladim.performClick();
        assertTrue(popup.isFinishing());

        // After the simulated restart, the launcher goes straight to the dashboard from the saved
        // session. The empty queue after another 2 s shows the popup is not shown again.
        restartProcess();
        launch();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ProfileActivity again = next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(USERNAME, again.toolbarmenu.getTitle().toString());
    }

    @Test
    public void refreshComparesWithThePreviousSnapshot() throws Exception {
        ProfileActivity profile = signIn();
        changeFollowersAndRefresh(profile);
        // The +1 and -1 below are differences from this saved earlier snapshot.
        assertNotNull(new Shared(app).getString(Keys.USER_EXTRA_OLD));
        assertEquals(Arrays.asList("8 Takipçiler", "8 Takip Ettiklerim", "445 Toplam Görüntülenme", "4 Gönderi", "13 Toplam Beğeni"),
                pagerTiles(profile));
        List<String> grid = gridTiles(profile);
        // From 4 fans, 4 not following back and 4 mutual: two new followers plus a fan leaving
        // make 5 fans (+1). The mutual follow who left drops mutual to 3 (-1) and raises not
        // following back to 5 (+1). Followers stay at 8, with 2 gained and 2 lost.
        assertEquals(Arrays.asList("2 Kazanılan Takipçiler", "2 Kaybedilen Takipçiler", "5 Hayranlar +1",
                "5 Seni Takip Etmeyenler +1", "3 Karşılıklı Takip -1"), grid.subList(0, 5));
        int viewers = Api.build(app).getUserExtra().getLookingSize();
        // The viewer count is not fixed, so the test checks only its range, then that the tile
        // shows that same number.
        assertTrue(viewers >= 6 && viewers <= 20);
        assertEquals(viewers + " Profiline Bakanlar", grid.get(5));

        // Profile viewers are picked anew once looking_refresh_minute (1) minutes have passed.
        Shared shared = new Shared(app);
        // Two minutes is past the one-minute interval with some margin. A stored time later than
        // the backdated one shows the re-pick ran.
        long twoMinutesAgo = System.currentTimeMillis() - 2 * 60 * 1000L;
        shared.newEntry(Keys.USER_LOOKING_REFRESH, twoMinutesAgo);
        pullToRefresh(profile);
        waitUntil(() -> !profile.refresh.isRefreshing());
        assertTrue(shared.getLong(Keys.USER_LOOKING_REFRESH) > twoMinutesAgo);
    }

    @Test
    public void aFailedRefreshKeepsTheLastSnapshotAndTheSession() throws Exception {
        ProfileActivity profile = signIn();
        // With the data file gone the refresh fails. The next lines check, after 2 s, that no
        // sign-in-again toast appeared and that the saved user is still there.
        Path away = Files.move(data, data.resolveSibling(data.getFileName() + ".away"));
        pullToRefresh(profile);
        waitUntil(() -> !profile.refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowToast.showedToast("Tekrar Oturum Açmanız Gerekiyor"));
        assertNotNull(Api.build(app).getUser());
        // The file goes back before the next step, which needs the data readable again.
        Files.move(away, data);

        // An account that is gone fails the last page of the following list.
        InstagramService service = InstagramService.read();
        // The user now follows 9 ids, including 99 with no account. The expected 8 in both the
        // saved extra and the label shows the previous following list was kept.
        service.find(1).following.add(99L);
        service.write();
        pullToRefresh(profile);
        waitUntil(() -> !profile.refresh.isRefreshing());
        assertEquals(8, Api.build(app).getUserExtra().getFollowing().size());
        assertEquals("8", profile.takipsayisi.getText().toString());
    }

    @Test
    public void aClosedDashboardStopsTurningItsPages() {
        signIn();
        // A separate controller lets the test destroy this dashboard. If the page is unchanged
        // after 4 s of looper time, no page turn scheduled before destroy ran.
        ActivityController<ProfileActivity> dashboard = Robolectric.buildActivity(ProfileActivity.class).setup();
        int page = dashboard.get().pager.getCurrentItem();
        dashboard.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page, dashboard.get().pager.getCurrentItem());
    }

    @Test
    public void thePhotoButtonEnlargesTheProfilePhoto() {
        ProfileActivity profile = signIn();
        profile.profilFotoBuyut.performClick();
        PopupActivity popup = next();
        // The extra name matches the one PopupActivity reads.
        assertEquals("android.resource://com.app.instafollow/drawable/icon", popup.getIntent().getStringExtra("resimurl"));
    }
}
