// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests.payload;

public class InstagramSearchUsernameResult {
    private InstagramUser user;

    public InstagramSearchUsernameResult(InstagramUser user) {
        this.user = user;
    }

    public InstagramUser getUser() {
        return user;
    }
}
