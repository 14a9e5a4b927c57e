/*
 * Checks where the splash screen sends users and how it fills the offline cache. start builds
 * SplashActivity, drains the main looper so the backend's answers arrive, and returns the intent
 * for the next screen. The offline test stores the offlineMode flag, then compares the pinned
 * Card, cardLikesRelation and Place copies with the backend's data. It does so across a first
 * start, a same-day start, and refreshes cut short by dropNetworkAfter.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daldera.lifehacks.view.SplashActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestData.idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Drops the network once the main thread has run that many more tasks (the backend's answers among them). */
    private static void dropNetworkAfter(final int tasks) {
        // Each task posts the next one behind whatever is already queued, so with 0 the network
        // drops at the first task, and with 3 it drops at the fourth, after the work queued in
        // between.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tasks == 0) {
                CardFeedTest.setOnline(false);
            } else {
                dropNetworkAfter(tasks - 1);
            }
        });
    }

    @Test
    public void signedOutUserGoesToLogin() {
        // With no user signed up, the splash is expected to open the login screen.
        assertEquals(ParseLoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMainScreen() throws Exception {
        TestData.user("ann", "secret1");
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void offlineModeFillsTheCacheOnceADay() throws Exception {
        // Card 1 is liked and card 2 is not, so the Card pin should hold both while
        // cardLikesRelation holds only card 1.
        ParseObject liked = TestData.card(1, "Liked", "FF0000", 2);
        TestData.card(2, "Other", "00FF00", 1);
        TestData.save("Place", "name", "Kitchen", "deleted", false);
        ParseUser user = TestData.user("ann", "secret1");
        user.getRelation("cardLikesRelation").add(liked);
        user.saveEventually();
        // The flag is committed before start so it is already in place when the splash runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE)
                .edit().putBoolean("offlineMode", true).commit();

        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());

        ParseQuery cards = ParseQuery.getQuery("Card");
        cards.fromPin("Card");
        assertEquals(2, cards.find().size());
        ParseQuery likes = ParseQuery.getQuery("Card");
        likes.fromPin("cardLikesRelation");
        assertEquals(1, likes.find().size());
        ParseQuery places = ParseQuery.getQuery("Place");
        places.fromPin("Place");
        assertEquals(1, places.find().size());
        // The cached flag records that the first fill completed.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.daldera.lifehacks.cached", 0)
                .getBoolean("cached", false));

        // A second start the same day goes straight to the main screen without caching again.
        TestData.card(3, "New", "0000FF", 0);
        // Card 3 is saved after the cache was filled, so a Card pin still holding 2 shows that no
        // second fetch happened.
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        cards = ParseQuery.getQuery("Card");
        cards.fromPin("Card");
        assertEquals(2, cards.find().size());

        // Days later the network drops after 0, 3 or 6 steps of the refresh: the likes, the cards, or the
        // lists and then the cache time fail. What was not fetched keeps its old cache, and the main screen opens.
        for (int steps : new int[] {0, 3, 6}) {
            // Moving lastCache back two days puts it past the once-a-day limit, so this start
            // refreshes the cache.
            user.put("lastCache", new Date(System.currentTimeMillis() - 2 * 86400000L));
            dropNetworkAfter(steps);
            Intent next = start();
            // The network is restored right after each start, so the next round begins online.
            CardFeedTest.setOnline(true);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Only when the network lasts 6 steps does the card fetch finish and pick up card 3,
            // giving 3; with 0 or 3 steps the old 2 remain.
            assertEquals(steps < 6 ? 2 : 3, cards.find().size());
            assertEquals(1, likes.find().size());
            assertEquals(1, places.find().size());
        }
    }
}
