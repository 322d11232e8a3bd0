/*
 * Robolectric tests of what separates unpaid from paid users: the profile-viewers gate, the
 * package screen's purchase requests, and whether ads are requested. Each test builds its user
 * with AppTestCase helpers. pay() runs before signIn() for the paid cases, and playStore() comes
 * first for the purchase test. The test then clicks through the screens, taking each newly opened
 * activity from next() and checking start requests through started(). Ad traffic is counted from
 * the Ads log tag, so a test compares against a count it read just before the action.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.PremiumControl;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PaywallTest extends AppTestCase {

    @Test
    public void profileViewersAskAnUnpaidUserToUpgrade() {
        ProfileActivity profile = signIn();
        profile.profilinebakanlarbtn.performClick();
        // For an unpaid user this activity stays open and offers yukselt and kapat; the paid test
        // below shows the same activity finishing at once.
        ProfilineBakanlarActivity paywall = next();
        paywall.yukselt.performClick();
        assertEquals(ProPaketlerActivity.class.getName(), started().getComponent().getClassName());
        paywall.kapat.performClick();
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void profileViewersOpenStraightForAPaidUser() throws Exception {
        // pay() runs before signIn(), so the profile is built for a user who has already paid.
        pay();
        ProfileActivity profile = signIn();
        // The test waits for the refresh spinner to stop so that the size checks below see a
        // finished load of the stored viewers.
        pullToRefresh(profile);
        waitUntil(() -> !profile.refresh.isRefreshing());
        profile.profilinebakanlarbtn.performClick();
        ProfilineBakanlarActivity paywall = next();
        // A paid user never sees the gate: it finishes itself and the viewers list opens next.
        assertTrue(paywall.isFinishing());
        TakipcilerActivity viewers = next();
        assertEquals("6", viewers.islem);
        assertTrue(Api.build(app).getUserExtra().getLookingSize() > 0);
        // Each stored looking user gets exactly one row in the viewers list.
        assertEquals(Api.build(app).getUserExtra().getLooking().size(), ListsTest.rows(viewers).size());
    }

    @Test
    public void eachPackageAsksTheStoreForItsSubscriptionAndTheResultGoesToBilling() {
        playStore();
        signIn().propaketlerprflmenu.performClick();
        ProPaketlerActivity packages = next();
        packages.findViewById(R.id.aylikbtn).performClick();
        packages.findViewById(R.id.altiaylikbtn).performClick();
        packages.findViewById(R.id.yillikbtn).performClick();
        // asked holds the product ids that the package screen requested, in click order: monthly,
        // six-monthly, then yearly button.
        assertEquals(Arrays.asList("unfaylik", "unfaltiaylik", "unfyillik"), asked);

        // The purchase cannot be verified without the app's licence key, so the user stays unpaid.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"unfaylik\",\"orderId\":\"GPA.2\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signature");
        // The store's answer is fed straight into onActivityResult with the request code the
        // screen waits for, so no real purchase flow runs.
        packages.onActivityResult(32459, Activity.RESULT_OK, result);
        assertFalse(PremiumControl.build(app).isPremium());
    }

    /** Ad requests made so far: the ads library logs each one. */
    static long adRequests() {
        // Only log lines carrying the test-device notice count as requests. The total never drops
        // within a test, so callers compare it with an earlier reading.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains("sent from a test device")).count();
    }

    @Test
    public void unpaidUsersGetBannersAndAnInterstitialOnFollow() {
        ProfileActivity profile = signIn();
        profile.profilinebakanlarbtn.performClick();
        // isLoading() shows only that a banner request was started; no ad has to arrive.
        assertTrue(((AdView) next().findViewById(R.id.adViewfooterpbakanlar)).isLoading());
        ListsTest.tapTile(profile, 7);
        TakipcilerActivity fans = next();
        assertTrue(((AdView) fans.findViewById(R.id.adView)).isLoading());
        // Banner requests are counted first. Following the first row must then add at least one
        // more request, the interstitial, and waitUntil holds until it does.
        long banners = adRequests();
        ListsTest.tap(fans, 0);
        waitUntil(() -> adRequests() > banners);
    }

    @Test
    public void paidUsersGetNoAds() {
        pay();
        ProfileActivity profile = signIn();
        ListsTest.tapTile(profile, 7);
        TakipcilerActivity fans = next();
        assertFalse(((AdView) fans.findViewById(R.id.adView)).isLoading());
        ListsTest.tap(fans, 0);
        // The follow still succeeds, as the toast shows, yet the log holds no ad request of any
        // kind, banners included.
        waitUntil(() -> ShadowToast.showedToast("Takip Başarılı : selin.k"));
        assertEquals(0, adRequests());
    }
}
