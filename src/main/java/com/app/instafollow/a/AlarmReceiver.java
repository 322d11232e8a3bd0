/*
 * Shows the message notification each time the alarm broadcast scheduled by AlarmStarter arrives.
 */
package com.app.instafollow.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageNotification.notify(context);
    }
}
