// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;
import dev.niekirk.com.instagram4android.requests.payload.InstagramSearchUsernameResult;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUser;

/**
 * Looks an account up by username; the result's user is null for an unknown name.
 */
public class InstagramSearchUsernameRequest extends InstagramRequest<InstagramSearchUsernameResult> {
    private final String username;

    public InstagramSearchUsernameRequest(String username) {
        this.username = username;
    }

    @Override
    public InstagramSearchUsernameResult execute(InstagramService service, long userId) {
        InstagramService.Account account = service.find(username);
        if (account == null)
            return new InstagramSearchUsernameResult(null);
        return new InstagramSearchUsernameResult(new InstagramUser(account.pk, account.username, account.profile_pic_url, account.media_count));
    }
}
