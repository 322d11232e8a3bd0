// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;

import java.io.IOException;
import java.util.List;

/**
 * One page of the accounts that userId follows.
 */
public class InstagramGetUserFollowingRequest extends InstagramGetUserFollowersRequest {

    public InstagramGetUserFollowingRequest(long userId) {
        super(userId);
    }

    public InstagramGetUserFollowingRequest(long userId, String maxId) {
        super(userId, maxId);
    }

    @Override
    protected List<Long> all(InstagramService service) throws IOException {
        return service.find(userId).following;
    }
}
