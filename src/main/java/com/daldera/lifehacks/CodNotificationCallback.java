/*
 * Finishes the logged-in branch of MainActivity.setupCodNotification. Once the user save succeeds,
 * it schedules the alarm through the activity's alarmReceiver at the calendar's time and applies
 * the codNotification flag. On a failed save nothing is scheduled, and the editor's staged
 * changes, including its clear(), are never applied.
 */
package com.daldera.lifehacks;

import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.Calendar;

class CodNotificationCallback extends SaveCallback {


    final MainActivity activity;
    final Calendar calendar;
    final SharedPreferences.Editor editor;

    CodNotificationCallback(MainActivity mainActivity, Calendar cal, SharedPreferences.Editor editor) {
        super();
        this.activity = mainActivity;
        this.calendar = cal;
        this.editor = editor;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {

            activity.alarmReceiver.scheduleAlarm(activity, calendar.getTimeInMillis());
            editor.putBoolean("codNotification", true);
            editor.apply();

        }
    }
}
