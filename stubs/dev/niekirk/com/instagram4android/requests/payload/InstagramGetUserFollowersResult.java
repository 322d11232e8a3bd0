// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

import java.util.List;

/**
 * One page of followers or following; next_max_id is null on the last page.
 */
public class InstagramGetUserFollowersResult {
    private List<InstagramUserSummary> users;
    private String next_max_id;

    public InstagramGetUserFollowersResult(List<InstagramUserSummary> users, String next_max_id) {
        this.users = users;
        this.next_max_id = next_max_id;
    }

    public List<InstagramUserSummary> getUsers() {
        return users;
    }

    public String getNext_max_id() {
        return next_max_id;
    }
}
