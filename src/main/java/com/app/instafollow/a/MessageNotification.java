/*
 * Posts one notification with the title and message from resources; tapping it opens LoginActivity
 * in a new task and dismisses the notification. notify builds the notification, and the private
 * overload makes sure the channel exists on API 26 and later before posting it under the "Message"
 * tag.
 */
package com.app.instafollow.a;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.instafollow.LoginActivity;
import com.app.instafollow.R;

import java.util.Random;

public class MessageNotification {
    private static final String TAG = "Message";

    public static void notify(final Context context) {
        final Resources res = context.getResources();
        // The id is random in 0..199 and is also the PendingIntent request code. If two posts draw
        // the same number, for example 42, the second replaces the first.
        final int notifID = new Random().nextInt(200);
        final Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.icon);
        final String title = context.getResources().getString(R.string.notification_title);
        final String text = context.getResources().getString(R.string.notification_message);
        Intent app = new Intent(context, LoginActivity.class);
        app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The channel id is the app name string, and the private overload creates the channel
        // under that same id.
        final Notification notification = new NotificationCompat.Builder(context, context.getString(R.string.app_name))
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setLargeIcon(picture)
                .setContentIntent(
                        PendingIntent.getActivity(context, notifID, app, PendingIntent.FLAG_UPDATE_CURRENT)
                ).setAutoCancel(true)
                .build();

        notify(context, notification, notifID);
    }

    private static void notify(final Context context, final Notification notification, int id) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call; creating a channel whose id already exists
            // does not make a second channel.
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
        }
        nm.notify(TAG, id, notification);
    }
}
