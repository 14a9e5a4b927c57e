package com.daldera.lifehacks.alarmManager;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.daldera.lifehacks.view.ViewCodActivity;
import com.daldera.lifehacks.view.ViewCodActivityBundle;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;

/**
 * This {@code IntentService} does the app's actual work.
 * {@code SampleAlarmReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class SampleSchedulingService extends IntentService {

    private NotificationManager notificationManager;
    private boolean notificationShown = false;
    protected ParseUser currentUser;
    protected ParseRelation likesRelation;

    public SampleSchedulingService() {
        // The name labels the IntentService worker thread, which handles intents one at a time.
        super("SchedulingService");
    }

    // Post the card of the day notification and remember that it has been shown.
    final void showNotification(String topic, Bundle bundle) {
        // topic must not be null, and an empty topic is replaced by the app name. A null bundle
        // opens ViewCodActivity; otherwise ViewCodActivityBundle opens with the bundle as extras.
        // The fixed id 1 means each new notification replaces the previous one.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d("Scheduling Demo", "notifcalled");
        PendingIntent contentIntent;
        if (bundle == null) {
            Intent notificationIntent = new Intent(this, ViewCodActivity.class);
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT); //replaces any previous pending intent
            Log.d("Scheduling Demo", "cod from net");
        } else {
            Log.d("Scheduling Demo", "cod from bundle");
            Intent notificationIntent = new Intent(this, ViewCodActivityBundle.class);
            notificationIntent.putExtras(bundle);
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT); //replaces any previous pending intent
        }
        if(topic.equals("")) {
            topic = getString(R.string.app_name);
        }

        // get a Notification builder
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)        // dismiss on Click
                .setPriority(Notification.PRIORITY_MAX)  //to show the head up notification
                .setTicker(getString(R.string.cod_name))               // the ticker text
                .setSmallIcon(R.drawable.ic_notification)              // the notification icon
                .setContentTitle(getString(R.string.cod_name_description))               // Set the Title for the Style
                .setStyle(new NotificationCompat.BigTextStyle().bigText(topic))   //set style to BigTextStyle so that the user can expand it anytime to display the text
                .setContentText(topic)      //the big text for style
                .setSound(soundUri).setVibrate(new long[]{1000, 1000});

        // set the notification's click handler
        builder.setContentIntent(contentIntent);

        // actually send the notification..
        notificationManager.notify(1, builder.build());
        // set the flag to true to indicate that this notification has already been shown
        notificationShown = true;
        // clear() wipes every key in this file, so the hour and minute are read first and written
        // back. With no stored values the defaults 12 and 30 get saved, and any other key here is
        // lost.
        SharedPreferences settings = this.getSharedPreferences("com.daldera.lifehacks.codShown", Context.MODE_PRIVATE);
        int hourOfDay = settings.getInt("notificationHour", 12);
        int minute = settings.getInt("notificationMin", 30);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.putBoolean("notificationShown", notificationShown);
        // Set the time of the day at which this notification has to be fired

        editor.putInt("notificationHour", hourOfDay);
        editor.putInt("notificationMin", minute);
        // apply writes to disk in the background.
        editor.apply();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When offline, a generic notification with no card data is posted at once.
        if (AppUtils.isNetworkConnected(getApplicationContext())) {

            // currentUser may be null, and then likesRelation stays unset; CardQueryCallback reads
            // likesRelation only when currentUser is non-null.
            currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                likesRelation = currentUser.getRelation("cardLikesRelation");
            }
            Date futureDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(futureDate);

            // get the cod which are not deleted and are published
            final Bundle bundle = new Bundle();
            ParseQuery remoteCodQuery = ParseQuery.getQuery("Card");
            // Calendar.MONTH is zero-based, and the + 1 runs before the string join, so 5 March
            // gives "3-5" with no leading zeros.
            remoteCodQuery.whereEqualTo("codAt", calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
            remoteCodQuery.whereEqualTo("deleted", false);
            remoteCodQuery.whereEqualTo("published", true);
            remoteCodQuery.orderByDescending("publishedAt");
            remoteCodQuery.setLimit(1);
            // The query runs on this worker thread and the callback at once, so the wake lock
            // released below is held until the notification is posted.
            CardQueryCallback callback = new CardQueryCallback(this, bundle);
            try {
                callback.done(remoteCodQuery.getFirst(), null);
            } catch (ParseException e) {
                callback.done(null, e);
            }
        }
        else {
            showNotification("", null);
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        SampleAlarmReceiver.completeWakefulIntent(intent);
    }
}
