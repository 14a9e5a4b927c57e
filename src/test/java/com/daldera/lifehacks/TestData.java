/*
 * Seeds the backend through the same Parse calls the app makes and runs the main thread's posted
 * work on demand. Tests call user to sign up and become the current user, and card or save to
 * store data. They then call startMain, or build their own activity and call idle, because backend
 * answers only arrive when the main looper is drained.
 */
package com.daldera.lifehacks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.robolectric.Robolectric;

import java.util.Date;

/** Builds the backend's data for a test through the Parse API the app uses, and runs posted callbacks. */
public final class TestData {

    private TestData() {
    }

    /** Runs everything posted to the main thread, e.g. the backend's callbacks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves an object of the class with the given key/value pairs. */
    public static ParseObject save(String className, Object... keysAndValues) {
        ParseObject object = new ParseObject(className);
        // Keys and values alternate: an odd-length array fails at i + 1, a non-String key fails
        // the cast, and each value is stored as given.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        object.saveEventually();
        return object;
    }

    /** A published colour card, published the given number of days ago. */
    public static ParseObject card(int number, String content, String hexColor, int daysAgo) {
        // The product is computed in long, so large day counts do not overflow int; 1 gives
        // exactly 24 hours before now.
        Date publishedAt = new Date(System.currentTimeMillis() - daysAgo * 86400000L);
        // Card n gets the title Card n and the friendly_link card-n, with both counts starting at
        // 0.
        return save("Card", "number", number, "title", "Card " + number,
                "content", content, "friendly_link", "card-" + number,
                "background", hexColor, "background_medium", hexColor,
                "background_image", false, "likes", 0, "comments", 0,
                "published", true, "deleted", false, "publishedAt", publishedAt);
    }

    /** Signs up a user, who is then the current user. */
    public static ParseUser user(String name, String password) throws ParseException {
        ParseUser user = new ParseUser();
        user.setUsername(name);
        user.setPassword(password);
        user.put("name", name);
        user.put("email", name + "@example.com");
        // signUp blocks until done and throws ParseException if it fails.
        user.signUp();
        return user;
    }

    /** Starts the main screen and runs its posted callbacks. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }
}
