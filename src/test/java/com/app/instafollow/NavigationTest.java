/*
 * Checks the side drawer on the dashboard, the list screen, settings and settings' three text
 * screens, and the dashboard's double back to exit. Each layout uses its own ids, so checkDrawer
 * takes one screen's drawer and entry ids and runs the same checks on every screen. settle
 * advances the looper and the drawer's scroll frame by frame, so the open and close slides finish
 * before the next assertion.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NavigationTest extends AppTestCase {

    /** Lets a second pass; the drawer's slide moves on each frame that Android would draw. */
    static void settle(DrawerLayout drawer) {
        // computeScroll is called by hand because the drawer moves only during draw passes, which
        // these tests do not run. Without it the drawer would stay mid-slide.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The menu icon opens and closes the drawer, back closes it too, each entry leads where its word
     * says, and signing out leaves no signed-in screen behind.
     */
    void checkDrawer(Activity screen, int drawerId, int photo, int name, int viewers, int packages, int settings, int bulk, int ads, int exit) {
        Toolbar toolbar = screen.findViewById(R.id.profiletoolbar);
        DrawerLayout drawer = screen.findViewById(drawerId);
        View menu = null;
        // The navigation button is found by type as the toolbar's ImageButton child, and the last
        // such child wins.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                menu = toolbar.getChildAt(i);
        menu.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The drawer is opened again so that back has something to close. Back must close it and
        // leave the screen running.
        menu.performClick();
        settle(drawer);
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(screen.isFinishing());

        // entries and targets pair by index. Photo and name both start ProfileActivity, viewers
        // starts ProfilineBakanlarActivity with islem 6, and packages, bulk and ads start
        // ProPaketlerActivity.
        int[] entries = {photo, name, viewers, packages, settings, bulk, ads};
        Class<?>[] targets = {ProfileActivity.class, ProfileActivity.class, ProfilineBakanlarActivity.class, ProPaketlerActivity.class,
                AyarlarActivity.class, ProPaketlerActivity.class, ProPaketlerActivity.class};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            // started drains the queue, so each check sees only the click just made.
            Intent intent = started();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            if (targets[i] == ProfilineBakanlarActivity.class)
                assertEquals("6", intent.getStringExtra("islem"));
        }
        screen.findViewById(exit).performClick();
        Intent signOut = started();
        assertEquals(LoginActivity.class.getName(), signOut.getComponent().getClassName());
        assertTrue(signOut.getBooleanExtra("hatakontrol", false));
        // Both flags must be set on the sign-out intent, and its hatakontrol extra must be true.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, signOut.getFlags() & clearTask);
    }

    @Test
    public void everyScreensDrawer() {
        ProfileActivity profile = signIn();
        // The first-run popup opens after a delay. Draining it here keeps it from being taken as a
        // drawer entry's launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PopupUyariActivity.class.getName(), started().getComponent().getClassName());
        checkDrawer(profile, R.id.Drawerlayout, R.id.menuprofilephoto, R.id.kullaniciadiprofile, R.id.profilinebakanlarbtnprfl,
                R.id.propaketlerbtnprfl, R.id.ayarlarbtnprfl, R.id.coklunfollowbtnprfl, R.id.reklamlarikaldirbtnprfl, R.id.cikisypboxprfl);

        // Tile 0 opens the list screen, and next starts it for its own drawer check.
        ListsTest.tapTile(profile, 0);
        checkDrawer(next(), R.id.takipcislemlerdrawer, R.id.menuprofilephototakipciislemler, R.id.kullaniciaditakipciislemler,
                R.id.profilinebakanlarbtntakipciislemler, R.id.propaketlerbtntakipciislemler, R.id.ayarlarbtntakipciislemler,
                R.id.coklunfollowbtntislemler, R.id.reklamlarikaldirbtntislemler, R.id.cikisypboxtakipcislemler);

        profile.ayarlar.performClick();
        AyarlarActivity settings = next();
        checkDrawer(settings, R.id.ayarlardrawer, R.id.menuprofilephotoayarlar, R.id.kullaniciadiayarlar, R.id.profilinebakanlarbtn,
                R.id.propaketlerbtn, R.id.ayarlarbtn, R.id.coklunfollowbtn, R.id.reklamlarikaldirbtn, R.id.cikisypboxayarlar);

        settings.nasilcalisir.performClick();
        NasilCalisirActivity howItWorks = next();
        assertEquals("Nasıl Çalışır", howItWorks.toolbar.getTitle().toString());
        checkDrawer(howItWorks, R.id.nasilcalisirdrawer, R.id.menuprofilephotonasilcalisir, R.id.kullaniciadincalisir,
                R.id.profilinebakanlarbtnncalisir, R.id.propaketlerbtnncalisir, R.id.ayarlarbtnncalisir, R.id.coklunfollowbtnncalisir,
                R.id.reklamlarikaldirbtnncalisir, R.id.cikisypboxnasilcalisir);

        // settings stays running under each text screen, so its buttons are reused to open the
        // next one.
        settings.kullanimsartlari.performClick();
        KullanimSartlariActivity terms = next();
        assertEquals("Kullanım Şartları", terms.toolbar.getTitle().toString());
        checkDrawer(terms, R.id.ksdrawer, R.id.menuprofilephotogksartlari, R.id.kullaniciadiksartlari, R.id.profilinebakanlarbtnksartlari,
                R.id.propaketlerbtnksartlari, R.id.ayarlarbtnksartlari, R.id.coklunfollowbtnksart, R.id.reklamlarikaldirbtnksart,
                R.id.cikisypboxksartlari);

        settings.gizliliksartlari.performClick();
        GizlilikPolitikasiActivity privacy = next();
        assertEquals("Gizlilik Şartları", privacy.toolbar.getTitle().toString());
        checkDrawer(privacy, R.id.gizlilikdrawer, R.id.menuprofilephotogpolitikasi, R.id.kullaniciadigpolitikasi,
                R.id.profilinebakanlarbtngpolitikasi, R.id.propaketlerbtngpolitikasi, R.id.ayarlarbtngpolitikasi, R.id.coklunfollowbtngpol,
                R.id.reklamlarikaldirbtngpol, R.id.cikisypboxgpolitikasi);
    }

    @Test
    public void theDashboardLeavesOnASecondBackWithinASecond() {
        ProfileActivity profile = signIn();
        // The first back only shows the backPressed toast. After 1 s of looper time that window
        // has passed, so the next back counts as a first one again, and only the back right after
        // it finishes the dashboard.
        profile.onBackPressed();
        assertEquals(app.getString(R.string.backPressed), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }
}
