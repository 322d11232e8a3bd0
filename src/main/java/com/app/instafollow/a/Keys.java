/*
 * Key names used for the Shared preference entries, plus eight one-character string codes named
 * after list categories.
 */
package com.app.instafollow.a;

public interface Keys {
    String USER_OLD = "user_old";
    String POPUP_IS_SHOWED = "popup_is_showed";
    String USER = "user";
    String NOTIFICATION = "notification";
    String USER_EXTRA = "user_extra";
    String USER_EXTRA_OLD = "user_extra_old";

    String USER_LOOKING_REFRESH = "user_looking_refresh";
    String TAKIPCILERIM = "1", TAKIP_ETTIKLERIM = "2", HAYRANLAR = "3", HAYRAN_OLDUKLARIM = "4",
            KARSILIKLI_TAKIP = "5", PROFILE_BAKANLAR = "6", KAZANILAN_TAKIPCILER = "7", KAYBEDILEN_TAKIPCILER = "8";
}
