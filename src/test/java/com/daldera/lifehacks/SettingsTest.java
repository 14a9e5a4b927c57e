/*
 * Drives SettingsActivity's rows for a signed-in user: edit name, password, Facebook connect, card
 * of the day and offline mode, plus the refusals when offline. signIn stores a user with a
 * card-of-the-day time of 9:05 before every test. open builds the screen from the given intent, or
 * from none, and tap clicks a row, idles and returns the intent it started. Screens started from a
 * row are built by hand from that intent, and returnResult passes their result back so the change
 * shows on the screen that opened them. noFacebookAccount clears the static Facebook profile after
 * each test.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.alarmManager.SampleBootReceiver;
import com.daldera.lifehacks.view.EditProfileActivity;
import com.daldera.lifehacks.view.PasswordActivity;
import com.daldera.lifehacks.view.SettingsActivity;
import com.daldera.lifehacks.view.SplashActivity;
import com.daldera.lifehacks.view.ViewSingleCardActivityBundle;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The Settings screen's rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;
    private ListView list;
    /**
     * Set by each password step before savePassword, which types into this screen.
     */
    private PasswordActivity passwordScreen;

    @Before
    public void signIn() throws Exception {
        ParseUser user = TestData.user("ann", "secret1");
        // The main screen stores the card-of-the-day time at a user's first start.
        Calendar at = Calendar.getInstance();
        // Hour 9 and minute 5 become the row label "Card of the day 9:05", with the hour unpadded
        // and the minute in two digits.
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 5);
        user.put("codAt", at.getTime());
        user.saveEventually();
    }

    @After
    public void noFacebookAccount() {
        // The profile set through ParseFacebookUtils is static, so without this reset it would
        // carry into later tests.
        ParseFacebookUtils.setFacebookProfile(null);
    }

    private void open(Intent intent) {
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The settings rows live in the activity's android.R.id.list.
        list = (ListView) settings.findViewById(android.R.id.list);
    }

    private View row(int position) {
        // Each call inflates a new row from the adapter's current data, so text read after a tap
        // reflects the new state.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private CheckBox box(int position) {
        return (CheckBox) row(position).findViewById(R.id.profileCheckbox);
    }

    /** Taps the row and runs the callbacks; gives the screen it started, or null. */
    private Intent tap(int position) {
        list.performItemClick(row(position), position, position);
        TestData.idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void returnResult(Activity from, Activity to, Intent request) {
        // Feeds the finished screen's result code and data into the opener's onActivityResult as
        // the reply to request; call it only after the finishing screen has set its result.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static SharedPreferences prefs(String name) {
        // Reads the same private preferences files the app writes, by name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** No test may reach a real host: http and https addresses fail in this process before connecting. */
    private static void failWebAddresses() {
        try {
            // The JVM accepts a stream handler factory only once. Any protocol starting with
            // "http" (http and https) gets a handler whose openConnection throws; other protocols
            // get null and keep their default handler.
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    throw new IOException("no network in tests: " + url);
                }
            } : null);
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM; checked below
        }
        try {
            // A second setURLStreamHandlerFactory throws an Error, which is caught above. This
            // probe then proves that whichever factory is installed still blocks web addresses.
            new URL("https://graph.facebook.com/").openConnection();
            fail("web addresses are not blocked");
        } catch (IOException expected) {
            // blocked
        }
    }

    @Test
    public void editedNameReachesTheProfileMenu() throws Exception {
        MainActivity main = TestData.startMain();
        ListView menu = ProfileMenuTest.profileList(main);
        // Row 1 of the profile menu is Settings; its intent opens this Settings screen.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        open(toSettings);
        assertEquals("Edit name", text(1, R.id.profileText));
        Intent toEditor = tap(1);
        assertOpens(EditProfileActivity.class, toEditor);
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, toEditor).setup().get();
        TestData.idle();
        EditText name = (EditText) editor.findViewById(R.id.profile_name_input);
        assertEquals("ann", name.getText().toString());

        // A name of only spaces is refused as empty, and the editor stays open.
        name.setText("  ");
        shadowOf(editor).clickMenuItem(R.id.send);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        name.setText("Ann Smith");
        shadowOf(editor).clickMenuItem(R.id.send);
        TestData.idle();
        assertTrue(editor.isFinishing());
        // Results are passed back in order, editor to Settings and then Settings to main, so the
        // profile menu redraws row 0 with the new name.
        returnResult(editor, settings, toEditor);
        settings.onBackPressed();
        returnResult(settings, main, toSettings);

        assertEquals("Ann Smith", ((TextView) menu.getAdapter().getView(0, null, menu)
                .findViewById(R.id.profileText)).getText().toString());
        ParseUser.logOut();
        // Logging out and back in reads the name from the stored user, not from the in-memory
        // copy.
        assertEquals("Ann Smith", ParseUser.logIn("ann", "secret1").getString("name"));
    }

    private void savePassword(String password, String again) {
        ((EditText) passwordScreen.findViewById(R.id.signup_password_input)).setText(password);
        ((EditText) passwordScreen.findViewById(R.id.signup_confirm_password_input)).setText(again);
        shadowOf(passwordScreen).clickMenuItem(R.id.send);
        TestData.idle();
    }

    @Test
    public void passwordIsRefusedUntilValidThenSetAndChanged() throws Exception {
        // Settings needs no extras, so a null intent gives a plain start.
        open(null);
        assertEquals("Create a password", text(2, R.id.profileText));
        Intent toPassword = tap(2);
        assertOpens(PasswordActivity.class, toPassword);
        passwordScreen = Robolectric.buildActivity(PasswordActivity.class, toPassword).setup().get();
        TestData.idle();

        // Refused pairs in check order, each matching the toast at the same index: empty, no
        // confirmation, mismatch, and too short ("short" has 5 letters, under the 6 needed). For
        // example, "secret9" with "" stops at the missing confirmation before any comparison.
        String[][] refused = {{"", ""}, {"secret9", ""}, {"secret9", "secret8"}, {"short", "short"}};
        String[] toasts = {"Please enter a password", "Please enter your password again",
                "The passwords do not match", "The password must be at least 6 characters long"};
        for (int i = 0; i < refused.length; i++) {
            savePassword(refused[i][0], refused[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(passwordScreen.isFinishing());
        }

        savePassword("secret9", "secret9");
        assertTrue(passwordScreen.isFinishing());
        // Once passwordSet is stored, the returned result relabels row 2 as "Change password".
        returnResult(passwordScreen, settings, toPassword);
        assertEquals("Change password", text(2, R.id.profileText));

        // A later visit changes it again; the row keeps its label.
        open(null);
        // A newly built screen reads the stored flag, so the label holds across visits.
        assertEquals("Change password", text(2, R.id.profileText));
        toPassword = tap(2);
        passwordScreen = Robolectric.buildActivity(PasswordActivity.class, toPassword).setup().get();
        TestData.idle();
        savePassword("secret10", "secret10");
        assertTrue(passwordScreen.isFinishing());
        ParseUser.logOut();
        // Logging in with the new password proves it was saved, and passwordSet stays true.
        assertTrue(ParseUser.logIn("ann", "secret10").getBoolean("passwordSet"));
    }

    @Test
    public void facebookConnectsThroughItsStandInAndDisconnects() {
        // Called first, so no Facebook call in this test can reach the network.
        failWebAddresses();
        open(null);
        assertEquals("Connect", text(4, R.id.profileButton));

        // With no profile set, connecting fails with a toast and the button still reads Connect.
        tap(4);
        assertEquals("No Facebook account on this device", ShadowToast.getTextOfLatestToast());
        assertEquals("Connect", text(4, R.id.profileButton));

        Map<String, String> profile = new HashMap<String, String>();
        profile.put("id", "1001");
        profile.put("name", "Ann Fb");
        profile.put("email", "ann@fb.example");
        // The profile's id, name and email are copied to the user's facebookId, name and
        // facebookEmail fields, and facebookConnected becomes true.
        ParseFacebookUtils.setFacebookProfile(profile);
        tap(4);
        assertEquals("Facebook account connected", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnect", text(4, R.id.profileButton));
        ParseUser user = ParseUser.getCurrentUser();
        assertTrue(user.getBoolean("facebookConnected"));
        assertEquals("1001", user.getString("facebookId"));
        assertEquals("Ann Fb", user.getString("name"));
        assertEquals("ann@fb.example", user.getString("facebookEmail"));

        // A tap while connected disconnects and clears facebookConnected.
        tap(4);
        assertEquals("Facebook account disconnected", ShadowToast.getTextOfLatestToast());
        assertEquals("Connect", text(4, R.id.profileButton));
        assertFalse(ParseUser.getCurrentUser().getBoolean("facebookConnected"));
    }

    @Test
    public void cardOfTheDayIsTurnedOffForGoodThenOnAgain() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        TestData.startMain();
        // Starting the main screen schedules the daily alarm from the stored codAt.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // A newly opened Settings screen, whose receiver set no alarm, turns it off.
        open(null);
        assertEquals("Card of the day 9:05", text(6, R.id.profileText));
        assertTrue(box(6).isChecked());
        // Turning it off clears the user's codNotification flag, writes false to the cod
        // preferences, cancels the alarm and disables the boot receiver, so nothing reschedules it
        // later.
        box(6).performClick();
        assertEquals("Card of the day is off", ShadowToast.getTextOfLatestToast());
        assertFalse(box(6).isChecked());
        assertFalse(ParseUser.getCurrentUser().getBoolean("codNotification"));
        assertFalse(prefs("com.daldera.lifehacks.cod").getBoolean("codNotification", true));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, RuntimeEnvironment.getApplication().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(RuntimeEnvironment.getApplication(), SampleBootReceiver.class)));

        // The next start of the main screen keeps it off.
        TestData.startMain();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // Turning it back on opens a TimePickerDialog first; it only turns on when the chosen time
        // is confirmed.
        box(6).performClick();
        TestData.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 becomes both the row label and the stored codAt (hour 7, minute 5), and a new alarm
        // is scheduled.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.idle();
        assertEquals("Card of the day is on", ShadowToast.getTextOfLatestToast());
        assertEquals("Card of the day 7:05", text(6, R.id.profileText));
        assertTrue(box(6).isChecked());
        Calendar at = Calendar.getInstance();
        at.setTime(ParseUser.getCurrentUser().getDate("codAt"));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void cardOfTheDayRowOpensTodaysCard() {
        Calendar now = Calendar.getInstance();
        TestData.card(1, "Other", "00FF00", 1);
        ParseObject today = TestData.card(2, "Today", "FF0000", 0);
        // A card's codAt is "month-day" with a month counted from 1; Calendar.MONTH counts from 0,
        // hence the +1. For example, March 4 becomes "3-4".
        today.put("codAt", (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH));
        today.saveEventually();
        open(null);

        // Tapping the card-of-the-day row opens the card whose codAt matches today, passing its
        // friendly_link and content as extras.
        Intent card = tap(6);
        assertOpens(ViewSingleCardActivityBundle.class, card);
        assertEquals("card-2", card.getStringExtra("friendly_link"));
        assertEquals("Today", card.getStringExtra("content"));
    }

    @Test
    public void offlineModeTurnsOnAndOffAndRestartsTheApp() {
        open(null);
        // Row 8 is offline mode. Turning it on writes the preference and the user flag, starts
        // SplashActivity and finishes Settings, so the app starts again.
        box(8).performClick();
        TestData.idle();
        assertEquals("Offline mode is on", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs("com.daldera.lifehacks.offline").getBoolean("offlineMode", false));
        assertTrue(ParseUser.getCurrentUser().getBoolean("offlineMode"));
        assertOpens(SplashActivity.class, shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.isFinishing());

        open(null);
        // A newly built screen shows the box checked, as read from the stored preference.
        assertTrue(box(8).isChecked());
        box(8).performClick();
        TestData.idle();
        assertEquals("Offline mode is off", ShadowToast.getTextOfLatestToast());
        // The default passed is true, so reading false proves false was written.
        assertFalse(prefs("com.daldera.lifehacks.offline").getBoolean("offlineMode", true));
        assertOpens(SplashActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void rowsThatNeedANetworkShowNoInternetOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);
        open(null);
        // Edit name, password, Facebook and card of the day refuse offline and start nothing.
        for (int position : new int[] {1, 2, 4, 6}) {
            ShadowToast.reset();
            assertNull(tap(position));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }

        ShadowToast.reset();
        CheckBox offline = box(8);
        offline.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isChecked());
        // Refused offline, the box is set back and no offlineMode key is written at all, not even
        // false.
        assertFalse(prefs("com.daldera.lifehacks.offline").contains("offlineMode"));
    }
}
