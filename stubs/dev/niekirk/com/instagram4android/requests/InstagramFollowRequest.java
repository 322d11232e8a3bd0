// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;

import java.io.IOException;

/**
 * The signed-in account follows userId.
 */
public class InstagramFollowRequest extends InstagramRequest<Void> {
    private final long userId;

    public InstagramFollowRequest(long userId) {
        this.userId = userId;
    }

    @Override
    public Void execute(InstagramService service, long signedIn) throws IOException {
        service.find(userId);
        InstagramService.Account me = service.find(signedIn);
        if (!me.following.contains(userId)) {
            me.following.add(userId);
            service.write();
        }
        return null;
    }
}
