/*
 * Callback that receives the User after a login or session change, or null when it failed.
 */
package com.app.instafollow.a;

public interface Session {
    public void session(User user);
}
