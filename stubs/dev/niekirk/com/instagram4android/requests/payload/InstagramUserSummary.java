// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

/**
 * An account in a list (followers, following, likers). Two summaries are equal when their pk is.
 */
public class InstagramUserSummary {
    public long pk;
    public String username;
    public String profile_pic_url;

    public InstagramUserSummary(long pk, String username, String profile_pic_url) {
        this.pk = pk;
        this.username = username;
        this.profile_pic_url = profile_pic_url;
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

    @Override
    public boolean equals(Object o) {
        return o instanceof InstagramUserSummary && ((InstagramUserSummary) o).pk == pk;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(pk);
    }
}
