/*
 * Callback through which a finished UserExtra is handed to the implementer.
 */
package com.app.instafollow.a;

public interface UserExtraLoad {
    public void load(UserExtra user);
}
