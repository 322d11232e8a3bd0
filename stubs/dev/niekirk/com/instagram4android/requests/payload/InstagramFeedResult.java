// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

import java.util.List;

/**
 * One page of a feed; next_max_id is null on the last page.
 */
public class InstagramFeedResult {
    private List<InstagramFeedItem> items;
    private String next_max_id;

    public InstagramFeedResult(List<InstagramFeedItem> items, String next_max_id) {
        this.items = items;
        this.next_max_id = next_max_id;
    }

    public List<InstagramFeedItem> getItems() {
        return items;
    }

    public String getNext_max_id() {
        return next_max_id;
    }
}
