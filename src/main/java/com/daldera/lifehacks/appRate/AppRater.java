/*
 * Decides when to ask for an app rating, using a launch count and a first-launch time kept in the
 * private SharedPreferences file named by AppRatePrefs.prefsName. Callers set both thresholds with
 * the chained setters before calling init. The thresholds default to 0, and with both at 0 the
 * very first launch already meets the check and prompts. init also installs
 * CrashAwareExceptionHandler, and a crash flag in the same preferences blocks the prompt for good.
 * showPrompt passes all texts to AppRateActivity as intent extras.
 */
package com.daldera.lifehacks.appRate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.daldera.lifehacks.R;

/**
 * Counts launches and, once both thresholds are reached, asks for a rating through
 * AppRateActivity. The prompt never shows again after "dont_show_again" is set or after the app
 * has crashed.
 */
public class AppRater {

    /**
     * Serves as the preferences context, the crash handler's context and the activity that starts
     * the prompt.
     */
    private final Activity activity;
    private int minDaysUntilPrompt;
    private int minLaunchesUntilPrompt;

    public AppRater(Activity activity) {
        this.activity = activity;
    }

    public AppRater setMinDaysUntilPrompt(int minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRater setMinLaunchesUntilPrompt(int minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    /**
     * Each call counts as one launch. The first call stores the first-launch time; the prompt is
     * shown when the launch count and the days since the first launch both reach their minimum.
     */
    public void init() {
        // Installed once; the handler records a crash and passes it on to the previous handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashAwareExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashAwareExceptionHandler(
                    Thread.getDefaultUncaughtExceptionHandler(), activity));
        }

        SharedPreferences preferences = activity.getSharedPreferences(AppRatePrefs.prefsName, Context.MODE_PRIVATE);
        // This returns before anything is counted, so once either flag is set the launch count and
        // first-launch time stop changing.
        if (preferences.getBoolean("dont_show_again", false)
                || preferences.getBoolean("pref_app_has_crashed", false)) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // A missing count reads as 0, so the first call stores 1.
        long launchCount = preferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        long firstLaunch = preferences.getLong("date_firstlaunch", 0);
        // A value of 0 means no first-launch time is stored yet. The time is written once and kept
        // on later launches.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        // commit writes the changes synchronously, so the count survives even if the prompt
        // activity is started right after.
        editor.commit();

        // Multiplying by the long 24L makes the day-to-millisecond product long, so it does not
        // overflow int. Example: 3 days gives 3 × 86,400,000 = 259,200,000 ms after the first
        // launch, and the launch minimum must be met as well.
        if (launchCount >= minLaunchesUntilPrompt
                && System.currentTimeMillis() >= firstLaunch + minDaysUntilPrompt * 24L * 60 * 60 * 1000) {
            showPrompt();
        }
    }

    /**
     * Same texts as the profile menu's rate row, plus the "remind me later" (neutral) and "don't
     * show again" (negative) buttons that only the prompt has.
     */
    private void showPrompt() {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(activity, AppRateActivity.class);
        Bundle b = new Bundle();
        // fromPrompt marks this as the automatic prompt. RatingChangeListener reads it to decide
        // whether to set dont_show_again.
        b.putBoolean("fromPrompt", true);
        b.putString("text", activity.getString(R.string.rate_text, appName));
        b.putString("rateItText", activity.getString(R.string.rateItText));
        b.putString("neutral", "Remind me later");
        b.putString("negative", "No, thanks");
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
