/*
 * Exercises the card-of-the-day flow under Robolectric: scheduling the daily alarm, restoring it
 * after boot, firing it into SampleSchedulingService, and opening the posted notification's
 * screen. todaysCard seeds two cards so that only the codAt date, not recency, picks today's card.
 * fireAlarm and notification share the shadowed AlarmManager and NotificationManager. The tests
 * rely on a fixed order: schedule the alarm, fire it, read the single notification, then build the
 * screen from the notification's saved intent.
 */
package com.daldera.lifehacks.alarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldera.lifehacks.MainActivity;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.TestData;
import com.daldera.lifehacks.view.ViewCodActivity;
import com.daldera.lifehacks.view.ViewCodActivityBundle;
import com.daldera.lifehacks.view.ViewSingleCardActivityBundle;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The card of the day (alarm, receivers, service, notification and its two screens). */
@RunWith(RobolectricTestRunner.class)
public class CardOfTheDayTest {

    /**
     * Both fields use the running test's application, so alarms the app schedules are visible
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** Today's card (codAt is today's "M-d") and a card of another day. */
    private ParseObject todaysCard() {
        // The other card is published today, newer than card 2, and its codAt of 0-0 can never
        // equal an M-d date because months and days start at 1.
        ParseObject other = TestData.card(1, "Yesterday's card", "FF0000", 0);
        other.put("codAt", "0-0");
        other.saveEventually();
        ParseObject card = TestData.card(2, "Peel ginger with a spoon", "336699", 3);
        // Today's date without padding, e.g. 3-9 for 9 March, is the key the card-of-the-day
        // lookup is expected to match.
        card.put("codAt", new SimpleDateFormat("M-d").format(new Date()));
        card.put("likes", 7);
        card.saveEventually();
        return card;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class));
    }

    /**
     * Fires the next alarm as the system would and runs the service it starts; the notification is
     * posted before onHandleIntent returns and releases the wake lock.
     */
    private void fireAlarm() {
        // Peeking leaves the alarm as the app stored it; after firing, idle lets the receiver run
        // and start the service.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        shadowOf(alarms).fireAlarm(alarm);
        TestData.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SampleSchedulingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the service is built from that intent and
        // its work is run directly on this thread.
        Robolectric.buildIntentService(SampleSchedulingService.class, started).create().get().onHandleIntent(started);
    }

    private Notification notification() {
        List<Notification> posted =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected; an extra or a missing one fails here, before its
        // content is read.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void firstStartAlarmPostsTodaysCardAndTheTapShowsIt() throws Exception {
        ParseObject card = todaysCard();
        ParseUser ann = TestData.user("ann", "secret1");
        // The user likes today's card so the screen's like button can be checked as set.
        ann.getRelation("cardLikesRelation").add(card);
        ann.saveEventually();
        TestData.startMain();

        // A daily alarm from this time tomorrow; the user's choice is stored and the boot receiver enabled.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Expected one day from now, give or take a minute for the time spent between scheduling
        // and this check.
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs(), 60000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(ann.getBoolean("codNotification"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        fireAlarm();
        Notification posted = notification();
        assertEquals("Your card of the day is here. Tap to see it.", shadowOf(posted).getContentTitle());
        // The notification text is the card's title, Card 2; the card's content appears only on
        // the screen.
        assertEquals("Card 2", shadowOf(posted).getContentText());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ViewCodActivityBundle.class.getName(), tap.getComponent().getClassName());

        // The screen is checked without idle, so it is expected to show the card from the intent's
        // extras alone.
        ViewCodActivityBundle cod = Robolectric.buildActivity(ViewCodActivityBundle.class, tap).setup().get();
        assertEquals("Peel ginger with a spoon", text(cod, R.id.cardText));
        assertEquals("7", text(cod, R.id.likeText));
        assertTrue(((CheckBox) cod.findViewById(R.id.likeButton)).isChecked());
        cod.findViewById(R.id.openButton).performClick();
        Intent single = shadowOf(cod).getNextStartedActivity();
        assertEquals(ViewSingleCardActivityBundle.class.getName(), single.getComponent().getClassName());
        assertEquals(card.getObjectId(), single.getStringExtra("objectId"));
        // fromCod marks the single-card screen as opened from the card of the day.
        assertTrue(single.getBooleanExtra("fromCod", false));
    }

    @Test
    public void offlineAlarmPostsPlainNotificationWhoseScreenFindsTodaysCard() throws Exception {
        ParseObject card = todaysCard();
        ParseUser ann = TestData.user("ann", "secret1");
        ann.getRelation("cardLikesRelation").add(card);
        ann.saveEventually();
        // Scheduling directly for now skips MainActivity, and every network is then marked
        // disconnected before the alarm fires.
        new SampleAlarmReceiver().scheduleAlarm(app, System.currentTimeMillis());
        NetworkInfo[] networks = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        fireAlarm();
        Notification posted = notification();
        // Offline, the notification carries only the app name and opens ViewCodActivity, whose
        // intent carries no card.
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentText());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ViewCodActivity.class.getName(), tap.getComponent().getClassName());

        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // With the networks back, idle lets this screen fetch today's card, its likes and the
        // user's like before the asserts.
        ViewCodActivity cod = Robolectric.buildActivity(ViewCodActivity.class, tap).setup().get();
        TestData.idle();
        assertEquals("Peel ginger with a spoon", text(cod, R.id.cardText));
        assertEquals("7", text(cod, R.id.likeText));
        assertTrue(((CheckBox) cod.findViewById(R.id.likeButton)).isChecked());
        cod.findViewById(R.id.openButton).performClick();
        assertEquals(card.getObjectId(), shadowOf(cod).getNextStartedActivity().getStringExtra("objectId"));
    }

    @Test
    public void bootRestoresTheAlarmAtTheStoredTime() {
        // The stored 8:15 in the codShown preferences is what the boot receiver is expected to
        // read.
        app.getSharedPreferences("com.daldera.lifehacks.codShown", 0).edit()
                .putInt("notificationHour", 8).putInt("notificationMin", 15).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestData.idle();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        // The restored alarm is expected today at 8:15, and the boot receiver stays enabled.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }
}
