/*
 * Callback reporting whether a single follow or unfollow request finished without an IOException.
 */
package com.app.instafollow.a;

public interface Finish {
    public void finish(boolean complete);
}
