// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

/**
 * An account's profile, as search returns it.
 */
public class InstagramUser {
    public long pk;
    public String username;
    public String profile_pic_url;
    public int media_count;

    public InstagramUser(long pk, String username, String profile_pic_url, int media_count) {
        this.pk = pk;
        this.username = username;
        this.profile_pic_url = profile_pic_url;
        this.media_count = media_count;
    }

    public long getPk() {
        return pk;
    }

    public String getUsername() {
        return username;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public int getMedia_count() {
        return media_count;
    }
}
