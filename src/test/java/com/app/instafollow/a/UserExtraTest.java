/*
 * Plain JUnit tests of UserExtra.sync, which compares a new snapshot of the account with an
 * earlier one, or with none. users builds summaries named "u" plus the pk, and pks reads the pks
 * back so that assertions check order too. snapshot fills a UserExtra with followers and feed
 * items. Each test then sets looking or hayranlars lists and calls sync(old, flag) before checking
 * the derived lists and totals.
 */
package com.app.instafollow.a;

import static org.junit.Assert.assertEquals;

import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedItem;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserExtraTest {

    static List<InstagramUserSummary> users(long... pks) {
        List<InstagramUserSummary> users = new ArrayList<>();
        for (long pk : pks)
            users.add(new InstagramUserSummary(pk, "u" + pk, null));
        return users;
    }

    static List<Long> pks(List<InstagramUserSummary> users) {
        List<Long> pks = new ArrayList<>();
        for (InstagramUserSummary user : users)
            pks.add(user.getPk());
        return pks;
    }

    static UserExtra snapshot(List<InstagramUserSummary> followers, List<InstagramFeedItem> feed) {
        UserExtra extra = new UserExtra("me");
        extra.setFollowers(followers);
        extra.setFeedItems(feed);
        return extra;
    }

    @Test
    public void syncFindsGainedAndLostFollowersAndTheChanges() {
        UserExtra old = snapshot(users(1, 2, 3), Arrays.asList(new InstagramFeedItem(100, users(1))));
        UserExtra now = snapshot(users(2, 3, 4, 5), Arrays.asList(new InstagramFeedItem(100, users(1, 2)), new InstagramFeedItem(250, null)));
        old.setLooking(users(7, 8));
        // Followers go from 1, 2, 3 to 2, 3, 4, 5. getKazanilan gets the pks only in now (4, 5)
        // and getKaybedilen the pks only in old (1). The Old getters come out as changes since
        // old: followers 4 − 3 = 1, views (100 + 250) − 100 = 250, likes (2 + 0) − 1 = 1. A feed
        // item with null likers counts as zero likes. With the flag false, looking is carried over
        // from old unchanged.
        now.sync(old, false);

        assertEquals(Arrays.asList(4L, 5L), pks(now.getKazanilan()));
        assertEquals(Arrays.asList(1L), pks(now.getKaybedilen()));
        assertEquals(1, now.getFollowersSizeOld());
        assertEquals(350, now.getTotalViewSize());
        assertEquals(250, now.getTotalViewSizeOld());
        assertEquals(2, now.getTotalLikeSize());
        assertEquals(1, now.getTotalLikeSizeOld());
        assertEquals(Arrays.asList(7L, 8L), pks(now.getLooking()));
        assertEquals(2, now.getLookingSize());
    }

    @Test
    public void profileViewersComeFromLikersThenFansOnceEachAndOldOnesFillUp() {
        UserExtra old = snapshot(users(), new ArrayList<>());
        old.setLooking(users(5, 7, 8));
        UserExtra now = snapshot(users(4), Arrays.asList(new InstagramFeedItem(0, users(5, 5, 6)), new InstagramFeedItem(0, users(6))));
        now.setHayranlars(users(4, 5));
        // With the flag true, looking is rebuilt in order and each pk is kept once. First come the
        // likers (5, 5, 6, 6 give 5, 6), then the fans, adding 4 while 5 is already present. Old
        // viewers fill up last with 7 and 8. getLookingSize counts only the three found in this
        // snapshot: 5, 6 and 4.
        now.sync(old, true);

        assertEquals(Arrays.asList(5L, 6L, 4L, 7L, 8L), pks(now.getLooking()));
        assertEquals(3, now.getLookingSize());
    }

    @Test
    public void aFirstSnapshotSyncsWithNoEarlierOne() {
        UserExtra first = snapshot(users(1, 2), Arrays.asList(new InstagramFeedItem(100, users(1))));
        first.setHayranlars(users(2));
        // A null earlier snapshot is accepted. Viewers are then the liker 1 followed by the fan 2,
        // nothing counts as gained, and the views total the feed's 100.
        first.sync(null, true);

        assertEquals(Arrays.asList(1L, 2L), pks(first.getLooking()));
        assertEquals(0, first.getKazanilanSize());
        assertEquals(100, first.getTotalViewSize());
    }
}
