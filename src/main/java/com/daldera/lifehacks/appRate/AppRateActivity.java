/*
 * Shows the rate-the-app prompt, taking every text from the launching Intent's extras. An empty
 * text hides its view. The editor is opened once in onCreate and shared with the click and rating
 * listeners. They stage their writes on it and persist them through commitAndFinish, which also
 * closes the screen.
 */
package com.daldera.lifehacks.appRate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.view.SuggestionActivity;

/**
 * Prompt if user wants to rate the app
 */
public class AppRateActivity extends Activity {
    public static final String TAG = AppRateActivity.class.getSimpleName();
    private SharedPreferences preferences;
    private Bundle extras;
    /**
     * Package-visible so listeners in this package can stage edits; nothing is stored until
     * commitAndFinish runs.
     */
    SharedPreferences.Editor editor;
    boolean fromPrompt = false;
    private TextView cardTextView;
    private RatingBar ratingBar;
    private TextView negativeButton;
    private TextView neutralButton;
    private TextView ratingTextView;

    /**
     * commit writes synchronously, so the staged values are saved before the activity finishes.
     */
    final void commitAndFinish() {
        editor.commit();
        finish();
    }

    /**
     * Starts SuggestionActivity with the source and subject passed as extras of the same names.
     */
    final void openSuggestion(String source, String subject) {
        Intent intent = new Intent(this, SuggestionActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("subject", subject);
        startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_rate);
        // The same file name CrashAwareExceptionHandler writes its crash flag to, so both share
        // one preferences store.
        preferences = this.getSharedPreferences(AppRatePrefs.prefsName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The activity must be started with extras: rateItText, neutral and negative are read
        // below and must be non-null.
        extras = getIntent().getExtras();
        fromPrompt = extras.getBoolean("fromPrompt", false);
        cardTextView = (TextView) findViewById(R.id.cardText);
        ratingTextView = (TextView) findViewById(R.id.ratingText);
        neutralButton = (TextView) findViewById(R.id.buttonNeutral);
        negativeButton = (TextView) findViewById(R.id.buttonNegative);
        ratingBar = (RatingBar) findViewById(R.id.ratingPositive);
        //set the color for rating bar using highlight color
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        //for the partial filled
        stars.getDrawable(1).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        //for non filled
        stars.getDrawable(0).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        //set the text
        cardTextView.setText(extras.getString("text"));
        // An empty string hides the view; for example, negative set to "" removes the negative
        // button, so it can never fire its listener.
        if (extras.getString("rateItText").equals("")) {
            ratingTextView.setVisibility(View.GONE);
        } else {
            ratingTextView.setText(extras.getString("rateItText"));
        }
        if (extras.getString("neutral").equals("")) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(extras.getString("neutral"));
        }
        if (extras.getString("negative").equals("")) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(extras.getString("negative"));
        }
        //set the listeners
        negativeButton.setOnClickListener(new DontShowClickListener(this));
        neutralButton.setOnClickListener(new RemindLaterClickListener(this));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

    }
}
