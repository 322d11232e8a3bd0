/*
 * Holds one snapshot of an account: several user lists, its feed items and user record, and totals
 * derived from them. Callers fill the lists through the setters and then call sync(old,
 * looking_load). sync sums views and likes, builds or copies the looking list, and compares this
 * snapshot with an earlier one. From that comparison it stores each count's change in the *SizeOld
 * fields and collects followers who appear only now (kazanilan) or only before (kaybedilen). When
 * old is null, the change fields stay 0.
 */
package com.app.instafollow.a;

import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedItem;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUser;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserExtra {


    private String userName = null;
    /**
     * Getters return these lists by reference and setters replace the reference, so a caller that
     * edits a returned list changes this object.
     */
    private List<InstagramUserSummary> followers = new ArrayList<>();
    private List<InstagramUserSummary> following = new ArrayList<>();
    private List<InstagramUserSummary> looking = new ArrayList<>();

    private List<InstagramUserSummary> karsilikli = new ArrayList<>();
    private List<InstagramUserSummary> hayranlars = new ArrayList<>();
    private List<InstagramUserSummary> unfollowers = new ArrayList<>();
    private List<InstagramUserSummary> kazanilan = new ArrayList<>();
    private List<InstagramUserSummary> kaybedilen = new ArrayList<>();

    private List<InstagramFeedItem> feedItems = new ArrayList<>();
    private InstagramUser instagramUser = null;

    /**
     * Each *SizeOld field holds the current count minus old's count, set by sync. It is negative
     * when a count fell and 0 before sync runs.
     */
    private int unfollowersSizeOld = 0;
    private int followersSizeOld = 0;
    private int followingSizeOld = 0;
    private int karsilikliSizeOld = 0;
    private int hayranlarsSizeOld = 0;
    /**
     * Totals cached by sync(), where 0 means not computed yet.
     */
    private int totalLikeSize = 0;
    private int totalLikeSizeOld = 0;
    private int totalViewSize = 0;
    private int totalViewSizeOld = 0;

    private int mediaCountOld = 0;

    private int kazanilanSizeOld=0;
    private int kaybedilenSizeOld=0;

    /**
     * Size of looking before the padding with old entries in syncLooking, or the full size when
     * looking was copied from old.
     */
    private int lookingSize=0;


    public UserExtra(String userName) {
        this.userName = userName;
    }

    /**
     * Call this once per snapshot. kazanilan and kaybedilen are only appended to, so a second call
     * adds every entry again.
     */
    public void sync(UserExtra old, boolean looking_load) {

        sync();

        // When looking_load is false and old is null, looking keeps whatever it already held.
        if (looking_load == true) {
            syncLooking(old);
        } else {
            if(old!=null) {
                looking.clear();
                looking.addAll(old.getLooking());
                lookingSize=looking.size();
            }
        }
        if (old == null) return;

        // Example: 120 followers now and 115 in old gives followersSizeOld = 5.
        unfollowersSizeOld = getUnfollowersSize() - old.getUnfollowersSize();
        followersSizeOld = getFollowersSize() - old.getFollowersSize();
        followingSizeOld = getFollowingSize() - old.getFollowingSize();
        karsilikliSizeOld = getKarsilikliSize() - old.getKarsilikliSize();
        hayranlarsSizeOld = getHayranlarsSize() - old.getHayranlarsSize();
        totalLikeSizeOld = getTotalLikeSize() - old.getTotalLikeSize();
        totalViewSizeOld = getTotalViewSize() - old.getTotalViewSize();
        mediaCountOld = getMediaCount() - old.getMediaCount();


        // Matching is by pk, with a linear scan for each entry. Example: old pks {1,2,3} and
        // current pks {2,3,4} put 4 into kazanilan and 1 into kaybedilen.
        for (int i = 0; i < followers.size(); i++) {
            if (isFollowers(old.getFollowers(),followers.get(i).getPk()) == false)
                kazanilan.add(followers.get(i));
        }

        for (int i = 0; i < old.getFollowers().size(); i++) {
            if (isFollowers(followers,old.getFollowers().get(i).getPk()) == false)
                kaybedilen.add(old.getFollowers().get(i));
        }

        // old's kazanilan list was filled by old's own sync, so this compares the gains of two
        // comparisons, not the follower lists themselves.
        kazanilanSizeOld=getKazanilanSize() - old.getKazanilanSize();
        kaybedilenSizeOld=getKaybedilenSize() - old.getKaybedilenSize();
    }

    /**
     * Each total is summed only while it is 0. A real total of 0 is summed again on every call.
     * Feed items set after a nonzero total are not counted.
     */
    private void sync() {
        if (totalViewSize == 0)
            for (int i = 0; i < feedItems.size(); i++) {
                totalViewSize += feedItems.get(i).getView_count();
            }

        if (totalLikeSize == 0)
            for (int i = 0; i < feedItems.size(); i++) {
                // A feed item with null likers adds nothing to the like total.
                if (feedItems.get(i).getLikers() != null)
                    totalLikeSize += feedItems.get(i).getLikers().size();
            }
    }

    private void syncLooking(UserExtra old) {

        looking.clear();
        Random r = new Random();
        // nextInt(5) + 6 gives a target of 6 to 10 users.
        int randomCount = r.nextInt(5) + 6;

        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i).getLikers() != null)
                for (int j = 0; j < feedItems.get(i).getLikers().size(); j++) {

                    if (isLooked(feedItems.get(i).getLikers().get(j).getPk()) == false)
                        looking.add(feedItems.get(i).getLikers().get(j));

                    // This break only leaves the inner loop. The check below then ends the feed
                    // scan. The check comes right after an add, so this stage stops at exactly the
                    // target.
                    if (looking.size() >= randomCount)
                        break;
                }

            if (looking.size() >= randomCount)
                break;
        }

        int prev = looking.size();


        r = new Random();
        randomCount = r.nextInt(5) + 6;


        for (int i = 0; i < hayranlars.size(); i++) {

            if (isLooked(hayranlars.get(i).getPk()) == false)
                looking.add(hayranlars.get(i));

            // The second target counts from prev. Example: prev 8 and a target of 7 stop at 15. A
            // shortfall in the feed stage is not made up here.
            if (looking.size() >= prev + randomCount)
                break;
        }



        lookingSize = looking.size();
        for (int i = 0; old != null && i < old.getLooking().size(); i++) {
            // The two earlier stages add at most 10 users each. Because the cap is checked before
            // each add, old entries only pad the list up to 20.
            if (looking.size() < 20)
                if (isLooked(old.getLooking().get(i).getPk()) == false)
                    looking.add(old.getLooking().get(i));
        }
    }

    /**
     * Returns true on the first pk match. It returns false for an empty list.
     */
    private boolean isFollowers(List<InstagramUserSummary> list, long pk) {
        boolean status = false;
        for (int i = 0; i < list.size(); i++) {
            if (pk == list.get(i).getPk()) {
                status = true;
                break;
            }
        }

        return status;
    }

    public int getKazanilanSize() {
        return kazanilan.size();
    }

    public int getKazanilanSizeOld() {
        return kazanilanSizeOld;
    }

    public int getKaybedilenSize() {
        return kaybedilen.size();
    }

    public int getKaybedilenSizeOld() {
        return kaybedilenSizeOld;
    }

    public List<InstagramUserSummary> getKaybedilen() {
        return kaybedilen;
    }

    public List<InstagramUserSummary> getKazanilan() {
        return kazanilan;
    }

    /**
     * Calls sync() so the lazily summed total is ready even if sync(old, ...) never ran.
     */
    public int getTotalViewSize() {
        sync();
        return totalViewSize;
    }

    public int getTotalViewSizeOld() {
        return totalViewSizeOld;
    }

    public int getMediaCountOld() {
        return mediaCountOld;
    }

    public int getUnfollowersSizeOld() {
        return unfollowersSizeOld;
    }

    public int getFollowersSizeOld() {
        return followersSizeOld;
    }

    public int getFollowingSizeOld() {
        return followingSizeOld;
    }

    public int getKarsilikliSizeOld() {
        return karsilikliSizeOld;
    }

    public int getHayranlarsSizeOld() {
        return hayranlarsSizeOld;
    }

    public int getTotalLikeSizeOld() {
        return totalLikeSizeOld;
    }

    public int getUnfollowersSize() {
        return getUnfollowers().size();
    }

    public int getFollowersSize() {
        return getFollowers().size();
    }

    public int getFollowingSize() {
        return getFollowing().size();
    }

    public int getKarsilikliSize() {
        return getKarsilikli().size();
    }

    public int getHayranlarsSize() {
        return getHayranlars().size();
    }

    /**
     * Returns 0 while no user record is set.
     */
    public int getMediaCount() {
        if (getInstagramUser() != null)
            return getInstagramUser().getMedia_count();

        return 0;
    }

    public int getTotalLikeSize() {
        sync();
        return totalLikeSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<InstagramUserSummary> getFollowers() {
        return followers;
    }

    public void setFollowers(List<InstagramUserSummary> followers) {
        this.followers = followers;
    }

    public List<InstagramUserSummary> getFollowing() {
        return following;
    }

    public void setFollowing(List<InstagramUserSummary> following) {
        this.following = following;
    }

    public List<InstagramFeedItem> getFeedItems() {
        return feedItems;
    }

    public void setFeedItems(List<InstagramFeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    public List<InstagramUserSummary> getLooking() {
        return looking;
    }

    public int getLookingSize() {
        return lookingSize;
    }

    /**
     * Used to keep duplicate pks out of looking while it is being built.
     */
    private boolean isLooked(long pk) {
        return isFollowers(looking, pk);
    }

    public void setLooking(List<InstagramUserSummary> looking) {
        this.looking = looking;
    }

    public InstagramUser getInstagramUser() {
        return instagramUser;
    }

    public void setInstagramUser(InstagramUser instagramUser) {
        this.instagramUser = instagramUser;
    }

    public List<InstagramUserSummary> getKarsilikli() {
        return karsilikli;
    }

    public void setKarsilikli(List<InstagramUserSummary> karsilikli) {
        this.karsilikli = karsilikli;
    }

    public List<InstagramUserSummary> getHayranlars() {
        return hayranlars;
    }

    public void setHayranlars(List<InstagramUserSummary> hayranlars) {
        this.hayranlars = hayranlars;
    }

    public List<InstagramUserSummary> getUnfollowers() {
        return unfollowers;
    }

    public void setUnfollowers(List<InstagramUserSummary> unfollowers) {
        this.unfollowers = unfollowers;
    }
}
