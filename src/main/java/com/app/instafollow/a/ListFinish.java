/*
 * Batch callback: finish runs once for each processed user, and allFinish runs once when the
 * batch's list is empty.
 */
package com.app.instafollow.a;

import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

public interface ListFinish {
    public void finish(InstagramUserSummary userSummary);

    public void allFinish();
}
