// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;
import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedItem;
import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of userId's feed with each item's views and likers. The service keeps no times, so
 * minTimestamp leaves every item in.
 */
public class InstagramUserFeedRequest extends InstagramRequest<InstagramFeedResult> {
    private final long userId;
    private final String maxId;

    public InstagramUserFeedRequest(long userId, String maxId, long minTimestamp) {
        this.userId = userId;
        this.maxId = maxId;
    }

    @Override
    public InstagramFeedResult execute(InstagramService service, long signedIn) throws IOException {
        List<InstagramService.Item> all = service.find(userId).feed;
        List<InstagramFeedItem> items = new ArrayList<>();
        for (InstagramService.Item item : InstagramService.page(all, maxId))
            items.add(new InstagramFeedItem(item.view_count, service.summaries(item.likers)));
        return new InstagramFeedResult(items, InstagramService.nextMaxId(all.size(), maxId));
    }
}
