/*
 * Handles the star rating chosen in AppRateActivity. It reads that activity's fromPrompt flag and
 * preferences editor and always ends with commitAndFinish, so any pending flag is saved and the
 * rating screen closes after a single change.
 */
package com.daldera.lifehacks.appRate;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

/**
 * 4 or 5 stars open the app's store page to rate it there; fewer stars open the suggestion form,
 * with the rating as the subject. From the prompt, either answer also sets dont_show_again.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final AppRateActivity activity;

    RatingChangeListener(AppRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (activity.fromPrompt) {
            activity.editor.putBoolean("dont_show_again", true);
        }
        // Example: 3.5 stars opens the suggestion form with the subject "Rating: 3.5", while 4.0
        // opens the store page.
        if (rating >= 4) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            activity.openSuggestion(AppRateActivity.TAG, "Rating: " + rating);
        }
        activity.commitAndFinish();
    }
}
