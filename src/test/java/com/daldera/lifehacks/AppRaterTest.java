/*
 * Robolectric tests for the rating prompt. They drive AppRater through repeated launches, read and
 * seed its SharedPreferences counters, and check each choice on AppRateActivity: a high rating, a
 * low rating, remind later and don't show again. The helpers build a fresh host activity for each
 * launch and return the prompt intent it started, if any.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldera.lifehacks.appRate.AppRateActivity;
import com.daldera.lifehacks.appRate.AppRatePrefs;
import com.daldera.lifehacks.appRate.AppRater;
import com.daldera.lifehacks.view.SuggestionActivity;
import com.parse.ParseConfig;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The rating prompt (AppRater) and its screen's three choices (AppRateActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        // AppRater replaces the process-wide default uncaught exception handler, so it is saved
        // here and restored after each test to keep tests apart.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        TestData.user("ann", "secret1");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode, and AppRater reads the same file through AppRatePrefs.prefsName.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppRatePrefs.prefsName, 0);
    }

    /** A launch as the feed counts it: AppRater with the given thresholds; returns the prompt started, if any. */
    private static Intent launch(int minDays, int minLaunches) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each init counts as one launch. The thresholds are set per call, so one test can ask
        // with different limits on later launches.
        new AppRater(host).setMinDaysUntilPrompt(minDays).setMinLaunchesUntilPrompt(minLaunches).init();
        // Returns null when AppRater started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static Activity prompt() {
        // With 0 days and 1 launch, the first launch always yields the prompt intent, which is
        // then used to start the rating screen.
        return Robolectric.buildActivity(AppRateActivity.class, launch(0, 1)).setup().get();
    }

    @Test
    public void feedPromptsOnceTheConfiguredLaunchesAndDaysAreReached() {
        ParseConfig.put("MinLaunchesUntilPrompt", 2);
        ParseConfig.put("MinDaysUntilPrompt", 3);
        TestData.card(1, "A card", "FF0000", 1);
        Intent prompt = null;
        for (int start = 1; start <= 3; start++) {
            // Moving date_firstlaunch back 3 × DAY makes the 3-day rule pass on the third start
            // only.
            if (start == 3) {
                // The third start comes 3 days after the first.
                prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
            }
            Activity main = TestData.startMain();
            // The feed asks AppRater 2 s after its first page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Intent started;
            // Every activity started is drained, because the main screen can start others; only
            // the AppRateActivity intent is kept.
            while ((started = shadowOf(main).getNextStartedActivity()) != null) {
                if (started.getComponent() != null
                        && started.getComponent().getClassName().equals(AppRateActivity.class.getName())) {
                    prompt = started;
                }
            }
            // Start 2 already meets the 2-launch rule but has 0 days, so the prompt first appears
            // on start 3.
            assertEquals(start == 3, prompt != null);
        }
        assertEquals(3, prefs().getLong("launch_count", 0));

        Activity rate = Robolectric.buildActivity(AppRateActivity.class, prompt).setup().get();
        assertEquals("Do you enjoy Life Tips? Please take a moment to rate it.",
                ((TextView) rate.findViewById(R.id.cardText)).getText().toString());
        assertEquals("Remind me later", ((TextView) rate.findViewById(R.id.buttonNeutral)).getText().toString());
        assertEquals("No, thanks", ((TextView) rate.findViewById(R.id.buttonNegative)).getText().toString());
    }

    @Test
    public void aCrashStopsThePrompt() {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        // On the first of two required launches nothing is started.
        assertNull(launch(0, 2));
        RuntimeException crash = new RuntimeException("crash");
        // The handler now installed is AppRater's. The test expects it to set the crash flag and
        // then pass the exception on to the handler set above.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(prefs().getBoolean("pref_app_has_crashed", false));
        assertEquals(crash, passedOn[0]);
        // The second launch meets the launch count, but the crash flag blocks the prompt.
        assertNull(launch(0, 2));
    }

    @Test
    public void highRatingOpensTheStorePageAndStopsThePrompt() {
        Activity rate = prompt();
        ((RatingBar) rate.findViewById(R.id.ratingPositive)).setRating(5);
        // A 5-star rating opens a view intent on the store page and finishes the screen.
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.daldera.lifehacks", store.getDataString());
        assertTrue(rate.isFinishing());
        assertTrue(prefs().getBoolean("dont_show_again", false));
        // dont_show_again blocks even the lowest thresholds.
        assertNull(launch(0, 1));
    }

    @Test
    public void lowRatingFromTheProfileMenuOpensTheSuggestionFormWithTheRating() throws Exception {
        // The profile menu's "Rate your experience" row: no prompt buttons, and the prompt stays on.
        Intent intent = new Intent().putExtra("fromPrompt", false).putExtra("text", "Rate us")
                .putExtra("rateItText", "Rate it").putExtra("neutral", "").putExtra("negative", "");
        // Empty neutral and negative texts hide those two buttons.
        Activity rate = Robolectric.buildActivity(AppRateActivity.class, intent).setup().get();
        assertEquals(View.GONE, rate.findViewById(R.id.buttonNeutral).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.buttonNegative).getVisibility());
        ((RatingBar) rate.findViewById(R.id.ratingPositive)).setRating(2);
        Intent form = shadowOf(rate).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(rate.isFinishing());
        // From this entry point a low rating leaves dont_show_again unset, so the prompt can still
        // come.
        assertFalse(prefs().getBoolean("dont_show_again", false));

        Activity suggestion = Robolectric.buildActivity(SuggestionActivity.class, form).setup().get();
        TestData.idle();
        assertEquals(View.INVISIBLE, suggestion.findViewById(R.id.subject).getVisibility());
        ((EditText) suggestion.findViewById(R.id.message)).setText("Too many ads");
        shadowOf(suggestion).clickMenuItem(R.id.send);
        TestData.idle();
        ParseObject saved = ParseQuery.getQuery("ContactSuggestion").find().get(0);
        // The float rating 2 is written as "2.0" in the saved subject.
        assertEquals("Rating: 2.0", saved.getString("subject"));
        assertEquals("AppRateActivity", saved.getString("source"));
    }

    @Test
    public void remindLaterStartsTheWaitAgain() {
        // Seeded counters show that remind later clears a count of 9 and an old first-launch date.
        prefs().edit().putLong("launch_count", 9).putLong("date_firstlaunch", 1L).commit();
        Activity rate = prompt();
        rate.findViewById(R.id.buttonNeutral).performClick();
        assertTrue(rate.isFinishing());
        // The count goes back to 0, and date_firstlaunch is set to now, within 1 s.
        assertEquals(0, prefs().getLong("launch_count", -1));
        assertEquals(System.currentTimeMillis(), prefs().getLong("date_firstlaunch", 0), 1000);
        // The first launch after the reset fails the 1-day rule.
        assertNull(launch(1, 1));
        // Launch 2 of 3 is still short of the count.
        assertNull(launch(0, 3));
        // Launch 3 meets the count with 0 days, so the prompt starts.
        assertEquals(AppRateActivity.class.getName(), launch(0, 3).getComponent().getClassName());
    }

    @Test
    public void dontShowAgainStopsThePrompt() {
        Activity rate = prompt();
        rate.findViewById(R.id.buttonNegative).performClick();
        assertTrue(rate.isFinishing());
        assertTrue(prefs().getBoolean("dont_show_again", false));
        assertNull(launch(0, 1));
    }
}
