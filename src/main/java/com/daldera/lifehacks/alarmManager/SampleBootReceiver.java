/*
 * Reschedules the card-of-the-day alarm once the device has finished booting by calling
 * SampleAlarmReceiver.scheduleAlarm. Any other broadcast action that reaches onReceive is ignored.
 */
package com.daldera.lifehacks.alarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restores the card-of-the-day alarm after a reboot. SampleAlarmReceiver enables this receiver
 * when it schedules the alarm and disables it when the alarm is cancelled.
 */
public class SampleBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check stops other broadcasts delivered to this receiver from creating a
        // second schedule.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Time 0 rebuilds today's trigger time from the stored notification hour and minute.
            new SampleAlarmReceiver().scheduleAlarm(context, 0);
        }
    }
}
