/*
 * Decides where a launch goes: with no signed-in Parse user it hands off to the Parse login
 * screen, otherwise it either refreshes the offline cache or opens MainActivity directly. A
 * refresh begins with cacheLikes. The other caching steps (cacheCards, cacheLookupTables,
 * markCached) and openMainActivity are package-visible and are not called from onCreate. Each
 * background query or save reports to a callback object constructed with this activity. onCreate
 * reads likesRelation from the current user, so it must be set before any caching call uses it.
 */
package com.daldera.lifehacks.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldera.lifehacks.MainActivity;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseConfig;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class SplashActivity extends AppCompatActivity
{
    public static final String TAG = SplashActivity.class.getSimpleName();
    protected ProgressBar progressBar;
    protected TextView activatingText;
    protected ParseUser currentUser;
    protected ParseRelation likesRelation;
    protected ParseRelation commentsRelation;

    /**
     * Fetches the cards in the user's likes relation that are published, not deleted and already
     * past their publish time, newest first, up to limit rows. The first-page flag and the limit
     * are passed on to the callback along with the results.
     */
    private void cacheLikes(boolean isFirstPage, int limit)
    {
        ParseQuery cardLikesQuery = likesRelation.getQuery() ;
        cardLikesQuery.orderByDescending("publishedAt");
        cardLikesQuery.whereEqualTo("deleted", false);
        cardLikesQuery.whereEqualTo("published", true);
        // The upper bound on publishedAt hides cards scheduled for a later date.
        cardLikesQuery.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());
        cardLikesQuery.setLimit(limit);
        cardLikesQuery.findInBackground(new CardLikesFindCallback(this, isFirstPage, limit));
    }

    final void cacheCards(boolean isFirstPage, int limit)
    {
        ParseQuery cardQuery = ParseQuery.getQuery("Card");
        cardQuery.whereEqualTo("deleted", false);
        cardQuery.whereEqualTo("published", true);
        cardQuery.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());
        cardQuery.orderByDescending("publishedAt");
        cardQuery.setLimit(limit);
        // Unlike the likes query, this callback receives only the activity, not the paging flag or
        // limit.
        cardQuery.findInBackground(new CardFindCallback(this));
    }

    /**
     * A caching run always starts with the first page of 20 liked cards.
     */
    private void startCaching()
    {
        Log.d(TAG, "start caching");
        cacheLikes(true, 20);
    }

    /**
     * Queries the Category, Place and Supply classes one after another without waiting, so their
     * callbacks can finish in any order. Each callback gets its class name, its 1-based position
     * (1 to 3) and the whole list.
     */
    final void cacheLookupTables()
    {
        ArrayList<String> models = new ArrayList<String>();
        models.add("Category");
        models.add("Place");
        models.add("Supply");
        String className;
        int index = 0;
        for(Iterator<String> modelsIterator = models.iterator(); modelsIterator.hasNext();)
        {
            className = modelsIterator.next();
            // The index is incremented before use, so the first class gets 1 and the last gets
            // models.size().
            index++;
            ParseQuery classQuery = ParseQuery.getQuery(className);
            classQuery.whereEqualTo("deleted", false);
            classQuery.orderByAscending("name");
            classQuery.findInBackground(new ClassFindCallback(this, className, index, models));
        }
    }

    /**
     * clear() wipes every other key in the cached prefs file before the flag is set, and apply()
     * writes asynchronously. The lastCache date stored on the user is what onCreate measures
     * against on the next launch.
     */
    final void markCached()
    {
        SharedPreferences cachePrefs = getSharedPreferences("com.daldera.lifehacks.cached", Context.MODE_PRIVATE);
        SharedPreferences.Editor cachePrefsEditor = cachePrefs.edit();
        cachePrefsEditor.clear();
        cachePrefsEditor.putBoolean("cached", true);
        cachePrefsEditor.apply();
        Date currentDate = new Date();
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        currentUser.put("lastCache", currentCal.getTime());
        // The user save reports to SplashDoneCallback, which is handed this activity.
        currentUser.saveInBackground(new SplashDoneCallback(this));
    }

    /**
     * NEW_TASK with CLEAR_TASK leaves this splash out of the back stack. The config fetch only
     * starts here; MainActivity is launched without waiting for SplashConfigCallback.
     */
    final void openMainActivity()
    {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ParseConfig.getInBackground(new SplashConfigCallback(this));
        finish();
        startActivity(mainIntent);
    }

    private void openLoginScreen()
    {
        // Launch extras are forwarded to the login screen only when they carry fromCod set to
        // true; all other extras are dropped.
        Bundle extras = getIntent().getExtras();
        Intent loginIntent = new ParseLoginBuilder(this).build();
        if(extras != null && extras.getBoolean("fromCod", false))
        {
            loginIntent.putExtras(extras);
        }
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivityForResult(loginIntent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }
        setContentView(R.layout.activity_splash);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        activatingText = (TextView) findViewById(R.id.activatingText);
        SharedPreferences offlinePrefs = getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE);
        SharedPreferences cachePrefs = getSharedPreferences("com.daldera.lifehacks.cached", Context.MODE_PRIVATE);
        currentUser = ParseUser.getCurrentUser();
        // With no cached Parse session, none of the cache logic below runs.
        if(currentUser == null)
        {
            openLoginScreen();
        }
        else
        {
            likesRelation = currentUser.getRelation("cardLikesRelation");
            commentsRelation = currentUser.getRelation("cardCommentsRelation");
            boolean networkAvailable = AppUtils.isNetworkConnected(this);
            boolean offlineMode = offlinePrefs.getBoolean("offlineMode", false);
            // Joda treats a null instant as "now", so a user with no lastCache gets a 0-day offset
            // and only the missing cached flag can trigger caching.
            Date lastCacheDate = currentUser.getDate("lastCache");
            boolean initialCache = cachePrefs.getBoolean("cached", false);
            DateTime lastCache = new DateTime(lastCacheDate);
            DateTime currentTime = new DateTime();
            // daysBetween counts whole elapsed days: a cache 30 hours old gives 1 and triggers a
            // refresh, while one 20 hours old gives 0.
            Days daysOffset = Days.daysBetween(lastCache, currentTime);
            // Refresh the offline cache at most once a day, or when it was never filled
            if(networkAvailable && offlineMode && (daysOffset.getDays() >= 1 || !initialCache))
            {
                startCaching();
            }
            else if(this != null)
            {
                // Reached when there is no network, offline mode is off, or the cache is fresh.
                openMainActivity();
            }
        }
    }

}
