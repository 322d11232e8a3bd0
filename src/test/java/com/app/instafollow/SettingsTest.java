/*
 * Robolectric tests of the settings screen: the paid-only reminder switch, the mail form and the
 * outgoing links. openSettings reaches AyarlarActivity through the profile's ayarlar button.
 * withText finds a view by its exact text where the activity exposes no field for it. alarms()
 * wraps the system AlarmManager in Robolectric's shadow, so a test can read and fire what the
 * switch scheduled. The reminder test follows the whole chain: switch on, repeating alarm, fired
 * alarm, notification whose tap opens LoginActivity, switch off, no alarm.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class SettingsTest extends AppTestCase {

    AyarlarActivity openSettings() {
        signIn().ayarlar.performClick();
        return next();
    }

    /**
     * Searches the tree depth first in child order and returns the first TextView whose text
     * equals text exactly. Buttons match too, since they extend TextView. It returns null when
     * nothing matches. For example, in a layout holding views reading "A" then "B", withText(root,
     * "B") passes "A" and returns the second.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child's whole subtree is searched before its next sibling, so a deep match
                // in an earlier child wins.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    ShadowAlarmManager alarms() {
        // The shadow sits on the same system service the app uses, so alarms set by the activity
        // are visible here.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void notificationsArePaidOnly() {
        AyarlarActivity settings = openSettings();
        // An unpaid click is undone: the switch stays off, the package screen is started instead,
        // and no alarm exists.
        settings.bildirim.performClick();
        assertFalse(settings.bildirim.isChecked());
        assertEquals(ProPaketlerActivity.class.getName(), started().getComponent().getClassName());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void mailRatingSubscriptionAndInfoLinks() {
        AyarlarActivity settings = openSettings();
        settings.sub.setText("Öneri");
        settings.send_mail.performClick();
        // send_mail starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Öneri", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message/rfc822", mail.getType());

        settings.bizioyla.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.prod.unfollowers", started().getDataString());
        // The cancel-subscription entry is found by its visible text because the test holds no
        // field for it.
        withText(settings.getWindow().getDecorView(), "Aboneliği İptal Et").performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", started().getDataString());

        settings.nasilcalisir.performClick();
        assertEquals(NasilCalisirActivity.class.getName(), started().getComponent().getClassName());
        settings.kullanimsartlari.performClick();
        assertEquals(KullanimSartlariActivity.class.getName(), started().getComponent().getClassName());
        settings.gizliliksartlari.performClick();
        assertEquals(GizlilikPolitikasiActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aPaidUsersReminderFiresEverySixHoursAndOpensTheApp() {
        pay();
        AyarlarActivity settings = openSettings();
        settings.bildirim.performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
        assertEquals(6 * 60 * 60 * 1000L, alarm.getIntervalMs());

        // Firing runs the alarm's pending intent. The notification may be posted later, so the
        // test waits until the manager holds one before reading it.
        alarms().fireAlarm(alarm);
        waitUntil(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notification_message), shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // The tap target is read back from the notification's PendingIntent and must be
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second click turns the switch off and must remove the repeating alarm.
        settings.bildirim.performClick();
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
