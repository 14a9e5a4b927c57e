/*
 * Starts the app-rating prompt using remote config thresholds, defaulting to 5 days and 10
 * launches.
 */
package com.daldera.lifehacks.view;

import com.daldera.lifehacks.appRate.AppRater;
import com.parse.ParseConfig;

class RateAppRunnable implements Runnable {
    final CardFeedFragment fragment;

    RateAppRunnable(CardFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment returns null here, in which case nothing runs.
        if (fragment.getActivity() != null) {
            new AppRater(fragment.getActivity()).setMinDaysUntilPrompt(ParseConfig.getCurrentConfig().getInt("MinDaysUntilPrompt", 5)).setMinLaunchesUntilPrompt(ParseConfig.getCurrentConfig().getInt("MinLaunchesUntilPrompt", 10)).init();
        }
    }
}
