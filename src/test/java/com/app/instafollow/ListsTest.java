/*
 * Tests for TakipcilerActivity as opened from the dashboard tiles. openList taps a tile, checks
 * the islem extra the app put on the intent, and starts that activity. rows turns the list into
 * "name button-word" strings. The tests cover which list each tile opens, that a double tap on a
 * row's button acts once and only on that row, that bulk follow sends an unpaid user to
 * ProPaketlerActivity, and that a paid bulk run empties the list and changes the sample data.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import dev.niekirk.com.instagram4android.InstagramService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppTestCase {

    /** Each row as the user reads it: the name, then the button's word. */
    static List<String> rows(TakipcilerActivity activity) {
        // Reads every position through the row helper, not only the rows laid out on screen.
        RecyclerView list = activity.findViewById(R.id.islemlerw);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).itemView;
            rows.add(((TextView) view.findViewById(R.id.profilkadi)).getText() + " " + ((Button) view.findViewById(R.id.profilislembtn)).getText());
        }
        return rows;
    }

    /** Taps the button of the row on screen at position, and returns that button. */
    static View tap(TakipcilerActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.islemlerw);
        // Idling first lets the RecyclerView lay out, so findViewHolderForAdapterPosition finds
        // the holder on screen. Unlike row, this taps the real row, whose removal the tests then
        // watch.
        shadowOf(Looper.getMainLooper()).idle();
        View button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profilislembtn);
        button.performClick();
        return button;
    }

    /** Taps the button of the row on screen at position, and again at once while the row leaves. */
    static void doubleTap(TakipcilerActivity activity, int position) {
        // The second click reaches the same button after the first click has started removing its
        // row. The tests expect it to change nothing further.
        tap(activity, position).performClick();
    }

    /** Taps a dashboard tile: 0-4 the pager's, 5-10 the grid's. */
    static void tapTile(ProfileActivity profile, int tile) {
        // Tiles 5-10 map to grid positions 0-5, so tile 7 is grid position 2.
        if (tile < 5) {
            PagerAdapter adapter = profile.pager.getAdapter();
            ((View) adapter.instantiateItem(profile.pager, tile)).performClick();
        } else {
            row(profile.grid, tile - 5).itemView.performClick();
        }
    }

    TakipcilerActivity openList(ProfileActivity profile, int tile, String islem) {
        tapTile(profile, tile);
        // started drains the queue, so the extra checked is the one from this tap.
        Intent intent = started();
        assertEquals(islem, intent.getStringExtra("islem"));
        return start(intent);
    }

    @Test
    public void eachTileOpensItsListAndAnEmptyOneSaysSo() throws Exception {
        ProfileActivity profile = signIn();
        // The gained count is 0 right after sign-in, so tile 5 shows kazanilan_error instead of
        // opening a list.
        tapTile(profile, 5);
        assertEquals(app.getString(R.string.kazanilan_error), ShadowToast.getTextOfLatestToast());

        // The islem values pinned below are: tile 0 gives 1, 1 gives 2, 5 gives 7, 6 gives 8, 7
        // gives 3, 8 gives 4, 9 gives 5. NavigationTest pins viewers to 6.
        changeFollowersAndRefresh(profile);
        assertEquals(Arrays.asList("ayse.yilmaz Profili Aç", "mehmet_k Profili Aç", "zeynep.ak Profili Aç", "ali.demir Profili Aç",
                "can.oz Profili Aç", "elif_su Profili Aç", "burak.t Profili Aç", "deniz_e Profili Aç"), rows(openList(profile, 1, "2")));
        assertEquals(Arrays.asList("mehmet_k Profili Aç", "zeynep.ak Profili Aç", "ali.demir Profili Aç", "emre_y Profili Aç",
                "merve.c Profili Aç", "kerem_b Profili Aç", "ece.n Profili Aç", "onur.s Profili Aç"), rows(openList(profile, 0, "1")));
        assertEquals(Arrays.asList("ece.n Profili Aç", "onur.s Profili Aç"), rows(openList(profile, 5, "7")));
        assertEquals(Arrays.asList("ayse.yilmaz Profili Aç", "selin.k Profili Aç"), rows(openList(profile, 6, "8")));
        // Each derived list keeps the order of the list it filters. Fans and mutual follow the
        // followers order, and the unfollow list (tile 8) follows the following order, which
        // starts with ayse.yilmaz.
        assertEquals(Arrays.asList("emre_y Takip Et", "merve.c Takip Et", "kerem_b Takip Et", "ece.n Takip Et", "onur.s Takip Et"),
                rows(openList(profile, 7, "3")));
        assertEquals(Arrays.asList("ayse.yilmaz Takibi Bırak", "can.oz Takibi Bırak", "elif_su Takibi Bırak", "burak.t Takibi Bırak",
                "deniz_e Takibi Bırak"), rows(openList(profile, 8, "4")));
        assertEquals(Arrays.asList("mehmet_k Takibi Bırak", "zeynep.ak Takibi Bırak", "ali.demir Takibi Bırak"), rows(openList(profile, 9, "5")));
        tapTile(profile, 10);
        assertEquals(ProfilineBakanlarActivity.class.getName(), started().getComponent().getClassName());

        // In the followers list, the row button opens the account's page with ACTION_VIEW instead
        // of following anyone.
        TakipcilerActivity followers = openList(profile, 0, "1");
        tap(followers, 0);
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://instagram.com/mehmet_k", open.getDataString());
    }

    @Test
    public void followAndUnfollowOneActOnTheTappedRowOnly() throws Exception {
        ProfileActivity profile = signIn();
        TakipcilerActivity fans = openList(profile, 7, "3");
        // The fans list starts with 4 rows, selin.k first. After the double tap 3 remain, and id
        // 10 has joined the user's following list.
        doubleTap(fans, 0);
        assertFalse(rows(fans).contains("selin.k Takip Et"));
        assertEquals(3, rows(fans).size());
        waitUntil(() -> "Takip Başarılı : selin.k".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(InstagramService.read().find(1).following.contains(10L));

        TakipcilerActivity unfollowers = openList(profile, 8, "4");
        doubleTap(unfollowers, 0);
        assertEquals(3, rows(unfollowers).size());
        waitUntil(() -> "Takipten Çıkma Başarılı : can.oz".equals(ShadowToast.getTextOfLatestToast()));

        TakipcilerActivity mutual = openList(profile, 9, "5");
        // Position 1 of the mutual list is mehmet_k. From the sample following list 2-9, following
        // 10 appends it, and unfollowing can.oz (6) and mehmet_k (3) removes them. That leaves 2,
        // 4, 5, 7, 8, 9, 10 in order.
        doubleTap(mutual, 1);
        assertEquals(Arrays.asList("ayse.yilmaz Takibi Bırak", "zeynep.ak Takibi Bırak", "ali.demir Takibi Bırak"), rows(mutual));
        waitUntil(() -> "Takipten Çıkma Başarılı : mehmet_k".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(2L, 4L, 5L, 7L, 8L, 9L, 10L), InstagramService.read().find(1).following);
    }

    @Test
    public void bulkFollowIsPaidOnly() throws Exception {
        TakipcilerActivity fans = openList(signIn(), 7, "3");
        // Without a subscription the button keeps its idle label and opens ProPaketlerActivity
        // instead of starting a run.
        assertEquals("İlk 50 Kişiyi Takip Et", fans.topluislem.getText().toString());
        fans.topluislem.performClick();
        assertEquals(ProPaketlerActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bulkFollowAndUnfollowWorkThroughTheListForAPaidUser() throws Exception {
        // pay runs before signIn, so the subscription is in place before any list opens.
        pay();
        ProfileActivity profile = signIn();
        TakipcilerActivity fans = openList(profile, 7, "3");
        fans.topluislem.performClick();
        // The busy label shows while the run goes on. Afterwards the list is empty, the delayed
        // spinner is no longer added, and the idle label is back.
        assertEquals("Takip işlemi sürüyor", fans.topluislem.getText().toString());
        waitUntil(() -> "Takip Etme İşlemi Bitti".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(fans).size());
        assertFalse(fans.spinner.isAdded());
        assertEquals("İlk 50 Kişiyi Takip Et", fans.topluislem.getText().toString());
        assertTrue(InstagramService.read().find(1).following.containsAll(Arrays.asList(10L, 11L, 12L, 13L)));

        TakipcilerActivity unfollowers = openList(profile, 8, "4");
        unfollowers.topluislem.performClick();
        waitUntil(() -> "Takipten Çıkartma İşlemi Bitti".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(unfollowers).size());
        // Following 10-13 made them mutual, leaving 6, 7, 8 and 9 as the ones not following back.
        // Removing those from 2-9 plus 10-13 leaves 2, 3, 4, 5, 10, 11, 12, 13.
        assertEquals(Arrays.asList(2L, 3L, 4L, 5L, 10L, 11L, 12L, 13L), InstagramService.read().find(1).following);
    }
}
