/*
 * Robolectric tests for Api.unFollows and ProfileActivity.getCountString. The bulk test signs in,
 * unfollows from a three-entry list with a limit of 2, and pumps the main looper until allFinish
 * fires. It then checks the order of the finish callbacks, the toasts shown, and the user's
 * following list in the sample data.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.instafollow.a.Api;
import com.app.instafollow.a.ListFinish;

import dev.niekirk.com.instagram4android.InstagramService;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApiTest extends AppTestCase {

    @Test
    public void bulkUnfollowStopsAtTheLimitAndGoesOnPastAFailure() throws Exception {
        signIn();
        List<InstagramUserSummary> done = new ArrayList<>();
        // A one-element array lets the anonymous callback set a flag that the waitUntil lambda can
        // read.
        boolean[] finished = {false};
        // Pk 99 has no account in the sample data, so its unfollow fails. finish is still expected
        // for it and the run moves on to pk 6, then stops at the limit of 2 before pk 7, which
        // stays followed.
        List<InstagramUserSummary> list = new ArrayList<>(Arrays.asList(new InstagramUserSummary(99, "yok", null),
                new InstagramUserSummary(6, "can.oz", null), new InstagramUserSummary(7, "elif_su", null)));
        Api.build(app).unFollows(list, 2, new ListFinish() {
            @Override
            public void finish(InstagramUserSummary user) {
                done.add(user);
            }

            @Override
            public void allFinish() {
                finished[0] = true;
            }
        });
        waitUntil(() -> finished[0]);
        assertEquals(Arrays.asList(99L, 6L), Arrays.asList(done.get(0).getPk(), done.get(1).getPk()));
        assertTrue(ShadowToast.showedToast("Takipten Çıkma Başarısız : yok"));
        assertTrue(ShadowToast.showedToast("Takipten Çıkma Başarılı : can.oz"));
        assertTrue(ShadowToast.showedToast("Takipten Çıkartma İşlemi Bitti"));
        List<Long> following = InstagramService.read().find(1).following;
        assertFalse(following.contains(6L));
        assertTrue(following.contains(7L));
    }

    @Test
    public void countsAboveTenThousandShowInThousands() {
        assertEquals("9999", ReflectionHelpers.callStaticMethod(ProfileActivity.class, "getCountString",
                ReflectionHelpers.ClassParameter.from(int.class, 9999)));
        assertEquals("12K", ReflectionHelpers.callStaticMethod(ProfileActivity.class, "getCountString",
                ReflectionHelpers.ClassParameter.from(int.class, 12345)));
        assertEquals("5", ReflectionHelpers.callStaticMethod(ProfileActivity.class, "getCountString",
                ReflectionHelpers.ClassParameter.from(int.class, -5)));
    }
}
