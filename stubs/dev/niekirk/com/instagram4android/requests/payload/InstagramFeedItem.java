// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

import java.util.List;

/**
 * A post with its view count and the accounts that liked it.
 */
public class InstagramFeedItem {
    private int view_count;
    private List<InstagramUserSummary> likers;

    public InstagramFeedItem(int view_count, List<InstagramUserSummary> likers) {
        this.view_count = view_count;
        this.likers = likers;
    }

    public int getView_count() {
        return view_count;
    }

    public List<InstagramUserSummary> getLikers() {
        return likers;
    }
}
