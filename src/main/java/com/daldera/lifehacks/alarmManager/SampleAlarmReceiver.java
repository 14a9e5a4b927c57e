package com.daldera.lifehacks.alarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

/**
 * When the alarm fires, this WakefulBroadcastReceiver receives the broadcast Intent
 * and then starts the IntentService {@code SampleSchedulingService} to do some work.
 */
public class SampleAlarmReceiver extends WakefulBroadcastReceiver {

    // The app's AlarmManager, which provides access to the system alarm services.
    private AlarmManager alarmManager;
    // The pending intent that is triggered when the alarm fires.
    private PendingIntent pendingIntent;

    /**
     * Cancels the alarm that scheduleAlarm sets, whichever instance set it: the same request code,
     * flags and explicit Intent give the same PendingIntent. The boot receiver is disabled too.
     */
    public void cancelAlarm(Context context) {
        Log.d("ProfileAdapter", "alarm cancel called not executed yet!!");
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class), 0);
        // If the alarm has been set, cancel it.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            Log.d("ProfileAdapter", "alarm canceled");
        }

        // Disable {@code SampleBootReceiver} so that it doesn't automatically restart the
        // alarm when the device is rebooted.
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the app process running while the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Sets a repeating alarm that runs once a day. When the alarm fires, the app broadcasts an
     * Intent to this WakefulBroadcastReceiver.
     *
     * @param time first trigger time in millis, or 0 to use the stored notification time of today
     */
    public void scheduleAlarm(Context context, long time) {

        // Set the alarm here.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SampleAlarmReceiver.class);
        // Request code 0, flags 0 and the same explicit Intent give the same PendingIntent on
        // every call, so scheduling again replaces the earlier alarm instead of adding a second
        // one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // get notification time and check if its already shown
        SharedPreferences settings = context.getSharedPreferences("com.daldera.lifehacks.codShown", Context.MODE_PRIVATE);
        int hourOfDay = settings.getInt("notificationHour", 12);
        int minute = settings.getInt("notificationMin", 30);
        boolean notificationShown = settings.getBoolean("notificationShown", false);
        // set the time of the day at which this notification has to be fired

        if (time == 0) {//if no time is passed
            // Builds today's date at the stored hour and minute with second 1; the milliseconds
            // keep their current value. With the defaults 12 and 30 this is today at 12:30:01.
            Calendar calendar = Calendar.getInstance();
            Date now = new Date();

            Calendar calNow = Calendar.getInstance();
            calNow.setTime(now);
            calendar.setTime(now);
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 1);
            // If the stored time has already passed today, the trigger time is in the past and
            // AlarmManager delivers the first alarm at once.
            time = calendar.getTimeInMillis();
        }

        // RTC_WAKEUP uses wall-clock time and wakes the device, then repeats every INTERVAL_DAY
        // (24 hours).
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
                AlarmManager.INTERVAL_DAY, pendingIntent);

        // Enable {@code SampleBootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, SampleBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // startWakefulService holds a partial wake lock until SampleSchedulingService calls
        // completeWakefulIntent with this intent.
        Intent service = new Intent(context, SampleSchedulingService.class);

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, service);
    }

}
