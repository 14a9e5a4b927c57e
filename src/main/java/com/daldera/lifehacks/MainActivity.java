/*
 * Runs the main screen: a tab-mode action bar kept in step with a ViewPager, a card area
 * (fragment_cards) that switches between the full feed and a filtered feed, a notification alarm
 * set up at launch unless already recorded, and an interstitial loaded in advance. Helper classes
 * work through its package-visible fields: PageChangeListener reads actionBar,
 * InterstitialAdListener sets adShown, ResetBackPressRunnable clears backPressedOnce and
 * CodNotificationCallback uses alarmReceiver.
 */
package com.daldera.lifehacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.appbrain.AppBrain;
import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.InterstitialAd;
import com.daldera.lifehacks.a.DataPassListener;
import com.daldera.lifehacks.a.MainPagerAdapter;
import com.daldera.lifehacks.alarmManager.SampleAlarmReceiver;
import com.daldera.lifehacks.util.AppUtils;
import com.daldera.lifehacks.view.CardFeedFragment;
import com.daldera.lifehacks.view.FilteredCardFeedFragment;
import com.parse.ParseAnalytics;
import com.parse.ParseConfig;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements
        ActionBar.TabListener, DataPassListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Read once in onCreate before setupCodNotification, which depends on it. It is null when
     * nobody is logged in, and then the menu offers login.
     */
    protected ParseUser parseUser;

    /**
     * Created in setupCodNotification; CodNotificationCallback reaches it through this activity
     * after a successful user save.
     */
    protected SampleAlarmReceiver alarmReceiver;

    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    ActionBar actionBar;


    /**
     * True from a first back press on page 0 until ResetBackPressRunnable clears it 2000 ms later.
     */
    boolean backPressedOnce = false;

    private InterstitialAd interstitialAd;

    /**
     * Set by onDataPass while a filtered feed shows and cleared by showCardList; onTabSelected
     * uses both to restore the filtered title on tab 0.
     */
    private boolean showingSpecificCard = false;
    private CharSequence savedTitle = null;

    /**
     * Set by InterstitialAdListener when the interstitial opens. onDataPass stops trying to show
     * the ad once this is true, and nothing in this class resets it.
     */
    boolean adShown = false;


    /**
     * Extras are forwarded only when the launch intent carries fromCod set to true. NEW_TASK with
     * CLEAR_TASK clears the task the login screen starts in.
     */
    private void startLoginActivity() {
        Bundle extras = getIntent().getExtras();
        Intent intent = new ParseLoginBuilder(this).build();

        if (extras != null && extras.getBoolean("fromCod", false)) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ParseAnalytics.trackAppOpenedInBackground(getIntent());

        AppBrain.init(this);
        try {
            // Logs a Base64 SHA digest of each of this package's signing certificates; lookup
            // errors are ignored.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.daldera.lifehacks",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        parseUser = ParseUser.getCurrentUser();

        setupCodNotification();

        actionBar = getSupportActionBar();

        // Tab navigation mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        setActionBarTabHeight();
        actionBar.setIcon(R.drawable.ic_icon);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.ic_icon);

        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        // Swipes select the matching tab here, and tab clicks move the pager in onTabSelected, so
        // each side updates the other.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            actionBar
                    .addTab(actionBar.newTab()
                            .setIcon(pagerAdapter.getTabIcon(i)).setTabListener(this));
        }


        // Prepare an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter_filter));

        // Requested now so that isLoaded() can already be true when onDataPass first calls
        // showInterstitialAd.
        interstitialAd.loadAd(AppUtils.buildAdRequest());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (this.parseUser == null) {
            // Shown only when parseUser was null at onCreate.
            getMenuInflater().inflate(R.menu.menu_login, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        AppEventsLogger.activateApp(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.login:
                startLoginActivity();
                break;
            // While a filtered feed shows, the home button acts as up and returns to the full
            // list.
            case android.R.id.home:
                showCardList();
                break;
        }
        return true;
    }


    /**
     * Sets the tab strip's height to R.dimen.actionbartab_height by invoking its
     * setContentHeight(int) reflectively. A null container changes nothing, and reflection errors
     * are only logged.
     */
    private void setActionBarTabHeight() {
        // Change height for ActionBar's Tabs
        View view = findTabContainer();

        if (view != null)
            try {
                int actionbartabHeight = getResources().getDimensionPixelSize(R.dimen.actionbartab_height);
                // The tab container is internal, so its height is set through reflection
                view.getClass().getDeclaredMethod("setContentHeight", int.class).invoke(view, actionbartabHeight);
            } catch (NoSuchMethodException nsme) {
                Log.e(TAG, nsme.getLocalizedMessage(), nsme);
            } catch (IllegalArgumentException iae) {
                Log.e(TAG, iae.getLocalizedMessage(), iae);
            } catch (IllegalAccessException iae) {
                Log.e(TAG, iae.getLocalizedMessage(), iae);
            } catch (InvocationTargetException ite) {
                Log.e(TAG, ite.getLocalizedMessage(), ite);
            }
    }

    /**
     * Resolves an action_bar_container id from the app's resources before Honeycomb and from the
     * framework's otherwise, then finds that FrameLayout in the decor view. It returns the first
     * child whose simple class name is ScrollingTabContainerView, or null.
     */
    private View findTabContainer() {
        Window window = getWindow();
        View decor = window.getDecorView();

        int action_bar_container_id = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            action_bar_container_id = getResources().getIdentifier("action_bar_container", "id", getPackageName());
        } else {
            action_bar_container_id = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
        }

        FrameLayout action_bar_container = (FrameLayout) decor.findViewById(
                action_bar_container_id != 0 ? R.id.action_bar_container : action_bar_container_id);
        // With no id the container is not found, and the tabs keep their default height
        if (action_bar_container == null)
            return null;

        View childContainer = null;

        for (int i = 0; i < action_bar_container.getChildCount(); i++) {
            childContainer = action_bar_container.getChildAt(i);

            if (childContainer.getClass().getSimpleName().equals("ScrollingTabContainerView"))
                return childContainer;
        }

        childContainer = null;

        return childContainer;
    }

    /**
     * Replaces fragment_cards with a fresh CardFeedFragment and clears the filtered state, so tab
     * 0 shows its page title again. Used by the home button and onBackPressed.
     */
    private void showCardList() {
        // one of the specific fragment is shown so switch back to cardFeedFragment list
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_cards, new CardFeedFragment()).
                commit();
        showingSpecificCard = false;
        savedTitle = null;
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Tab 0 during a filtered feed gets the saved title with an up arrow; every other case gets
     * the page title and home icon. The pager then moves to that tab's page.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (this.showingSpecificCard == true && tab.getPosition() == 0) {
            actionBar.setTitle(savedTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        } else {
            actionBar.setTitle(pagerAdapter.getPageTitle(tab.getPosition()));
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Opens a filtered feed tagged SPECIFIC_FRAGMENT so onBackPressed can find it. The title is
     * only stored here and applied later by onTabSelected; for example, type "category" and data
     * "Kitchen" give "Category: Kitchen".
     */
    @Override
    public void onDataPass(String type, String typeId, String data, String cardId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FilteredCardFeedFragment frag = new FilteredCardFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", type);
        bundle.putString("keyType", typeId);
        bundle.putString("keyName", data);
        bundle.putString("keyId", cardId);
        frag.setArguments(bundle);

        ft.replace(R.id.fragment_cards, frag, "SPECIFIC_FRAGMENT").commit();
        showingSpecificCard = true;
        savedTitle = StringUtils.capitalize(type) + ": " + data;

        if (false == adShown) {
            showInterstitialAd();
        }
    }

    /**
     * The alarm time is one day from now, e.g. a launch at 09:30 schedules 09:30 tomorrow. A
     * logged-in user without codAt gets both fields saved first, and the alarm waits for the save
     * callback. Otherwise the alarm is scheduled here unless the preferences already hold
     * codNotification.
     */
    protected void setupCodNotification() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.daldera.lifehacks.cod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() is only staged, so contains() below still sees the stored values. The wipe lands
        // together with the flag when apply() runs, here or in CodNotificationCallback.
        editor.clear();

        alarmReceiver = new SampleAlarmReceiver();
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);


        // A logged-in user who already has codAt falls through to the local-preference check.
        if (parseUser != null && parseUser.getDate("codAt") == null) {
            // logged in but notification time not set up yet

            parseUser.put("codNotification", true);
            parseUser.put("codAt", cal.getTime());
            parseUser.saveInBackground(new CodNotificationCallback(this, cal, editor));
        } else if (!sharedPreferences.contains("codNotification")) {
            // alarm not set up yet
            alarmReceiver.scheduleAlarm(this, cal.getTimeInMillis());
            editor.putBoolean("codNotification", true);
            editor.apply();

        }
    }

    /**
     * Shows the ad only when it has loaded and the Parse config flag interFilterEnabled is true;
     * otherwise the next onDataPass tries again.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            if (ParseConfig.getCurrentConfig().getBoolean("interFilterEnabled")) {
                interstitialAd.show();
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            }
        }
    }


    @Override
    public void onBackPressed() {

        // Back first dismisses a visible filtered feed, then returns a page other than the first
        // to page 0. The exit check applies only after both of those.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        FilteredCardFeedFragment fragment =
                (FilteredCardFeedFragment) fm.findFragmentByTag("SPECIFIC_FRAGMENT");

        if (fragment != null && fragment.isVisible()) {
            showCardList();
            return;
        }

        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
            return;
        }

        if (backPressedOnce) {
            // A second press within 2000 ms may show an AppBrain interstitial, removes the toast
            // and finishes through the default handling.
            AppBrain.getAds().maybeShowInterstitial(this);
            AppUtils.cancelToast();
            super.onBackPressed();
        } else {
            // A first press arms the flag, shows the hint and schedules ResetBackPressRunnable to
            // disarm it after 2000 ms.
            backPressedOnce = true;
            AppUtils.showToast("Press again to exit", this);
            new Handler().postDelayed(new ResetBackPressRunnable(this), 2000);
        }
    }
}
