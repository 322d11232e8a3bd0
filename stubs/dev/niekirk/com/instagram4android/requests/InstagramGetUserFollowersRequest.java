// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;
import dev.niekirk.com.instagram4android.requests.payload.InstagramGetUserFollowersResult;

import java.io.IOException;
import java.util.List;

/**
 * One page of the accounts that follow userId.
 */
public class InstagramGetUserFollowersRequest extends InstagramRequest<InstagramGetUserFollowersResult> {
    protected final long userId;
    private final String maxId;

    public InstagramGetUserFollowersRequest(long userId) {
        this(userId, null);
    }

    public InstagramGetUserFollowersRequest(long userId, String maxId) {
        this.userId = userId;
        this.maxId = maxId;
    }

    /**
     * The whole list, in the service's order.
     */
    protected List<Long> all(InstagramService service) throws IOException {
        return service.followers(userId);
    }

    @Override
    public InstagramGetUserFollowersResult execute(InstagramService service, long signedIn) throws IOException {
        List<Long> all = all(service);
        return new InstagramGetUserFollowersResult(service.summaries(InstagramService.page(all, maxId)), InstagramService.nextMaxId(all.size(), maxId));
    }
}
