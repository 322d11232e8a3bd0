/*
 * Callback for a tap on a list item, receiving the tapped view and its position.
 */
package com.app.instafollow;

import android.view.View;

public interface Takipcicustomitemclicklistener {
    void onItemClick(View v, int position);

}
