/*
 * Walks the app's screens from its launcher, printing each activity's class and the visible texts
 * on it. After each screen, the activity that screen started is built from the started intent and
 * becomes the next screen. The walk stops when no activity is started or after eight screens.
 */
package com.daldera.lifehacks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldera.lifehacks.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher under Robolectric as Android would (LifeHacksApplication,
 * then SplashActivity), follows the activities it starts and prints each screen's activity and its
 * visible texts. Run it with the README's start command, which names the stand-in backend's data file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of eight screens ends the walk even if screens keep starting one another.
        for (int screens = 0; activity != null && screens < 8; screens++) {
            // Runs the screen's posted callbacks first, so texts filled in by backend answers are
            // printed and any activity those answers start is seen.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent names the class to build and is passed on, so the next screen
            // sees its extras.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void printTexts(View view) {
        // isShown is false for every view under a hidden one, so the whole hidden subtree prints
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with text are printed, buttons and edit fields among them, visiting
        // children depth first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
