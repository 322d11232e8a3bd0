/*
 * Schedules a repeating wake-up alarm that broadcasts to AlarmReceiver every notification_hour
 * hours, gated by the NOTIFICATION flag stored through Shared. set saves the flag and then starts
 * or cancels the alarm. start always cancels first, so any existing alarm is cleared even when the
 * flag is off.
 */
package com.app.instafollow.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.instafollow.R;

import java.util.Calendar;

public class AlarmStarter {

    private Context context;
    private AlarmManager alarmManager;

    public Long getInterval() {
        int hours = context.getResources().getInteger(R.integer.notification_hour);
        // For example, 6 hours gives 6*60*60*1000 = 21,600,000 ms.
        return Long.valueOf(hours * 60 * 60 * 1000L);
    }

    public AlarmStarter(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent() {
        final Intent i = new Intent(context, AlarmReceiver.class);
        // Uses the same request code and intent on every call, so cancel matches the alarm that
        // start set.
        return PendingIntent.getBroadcast(context, 0, i, 0);
    }

    public void start() {
        cancel();

        if (!isActive())
            return;

        // The first alarm fires one interval from now and then repeats every interval.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis() + getInterval(),
                getInterval(),
                getPendingIntent());
    }

    public void cancel() {
        alarmManager.cancel(getPendingIntent());
    }

    public void set(boolean bool) {
        Shared shared = new Shared(context);
        // Written before start is called so that isActive inside start sees the new value.
        shared.newEntry(Keys.NOTIFICATION, bool);

        if (bool)
            start();
        else
            cancel();
    }

    public boolean isActive() {
        return new Shared(context).getBoolean(Keys.NOTIFICATION);
    }

}
