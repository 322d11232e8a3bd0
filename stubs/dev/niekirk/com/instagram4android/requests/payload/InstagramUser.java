// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

/**
 * An account's profile, as search returns it: its summary and its media count.
 */
public class InstagramUser extends InstagramUserSummary {
    public int media_count;

    public InstagramUser(long pk, String username, String profile_pic_url, int media_count) {
        super(pk, username, profile_pic_url);
        this.media_count = media_count;
    }

    public int getMedia_count() {
        return media_count;
    }
}
