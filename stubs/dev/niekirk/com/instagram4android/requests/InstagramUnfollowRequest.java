// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;

import java.io.IOException;

/**
 * The signed-in account stops following userId.
 */
public class InstagramUnfollowRequest extends InstagramRequest<Void> {
    private final long userId;

    public InstagramUnfollowRequest(long userId) {
        this.userId = userId;
    }

    @Override
    public Void execute(InstagramService service, long signedIn) throws IOException {
        service.find(userId);
        if (service.find(signedIn).following.remove(userId))
            service.write();
        return null;
    }
}
