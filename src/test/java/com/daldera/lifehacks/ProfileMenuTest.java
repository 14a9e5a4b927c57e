/*
 * Checks the signed-in Profile tab's menu: twelve rows whose taps open screens or a share chooser,
 * header rows that open nothing, and a network check on the rows that need one. openProfileTab
 * signs a user in before startMain so the fifth tab exists. profileList then selects tab 4 and
 * finds the ProfileMenuFragment among the fragment manager's fragments. tap checks a row's label
 * before clicking it, so a moved row fails on its label, and returns the intent the click started,
 * or null if it started none.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.appRate.AppRateActivity;
import com.daldera.lifehacks.view.ContactActivity;
import com.daldera.lifehacks.view.ProfileMenuFragment;
import com.daldera.lifehacks.view.ReportActivity;
import com.daldera.lifehacks.view.SettingsActivity;
import com.daldera.lifehacks.view.SuggestionActivity;
import com.daldera.lifehacks.view.ViewCommentedCardsActivity;
import com.daldera.lifehacks.view.ViewFavoritesCardsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Profile tab's menu rows, signed in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

    private MainActivity main;
    private ListView list;

    /** Selects the Profile tab of the main screen and gives its menu list. */
    static ListView profileList(MainActivity main) {
        // Tab index 4 exists only with a user signed in; the idle lets the pager build that page's
        // fragment.
        main.getSupportActionBar().getTabAt(4).select();
        TestData.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileMenuFragment) {
                return ((ProfileMenuFragment) fragment).getListView();
            }
        }
        // Reached when no ProfileMenuFragment has been created yet.
        throw new AssertionError("no profile menu");
    }

    @Before
    public void openProfileTab() throws Exception {
        TestData.user("ann", "secret1");
        main = TestData.startMain();
        list = profileList(main);
    }

    /** Taps the row after checking its label; gives the screen it started, or null. */
    private Intent tap(int position, String label) {
        TextView row = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.profileText);
        assertEquals(label, row.getText().toString());
        list.performItemClick(row, position, position);
        // getNextStartedActivity removes the intent it returns, so each tap sees only the screen
        // its own click started.
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMenuBuiltAgainWithItsViewHasItsRowsOnce() {
        Fragment menu = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileMenuFragment) {
                menu = fragment;
            }
        }
        // Detached and attached again, as a pager does with a page it no longer keeps.
        main.getSupportFragmentManager().beginTransaction().detach(menu).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(menu).commitNow();
        assertEquals(12, ((ProfileMenuFragment) menu).getListView().getCount());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // Rows 0, 2 and 5 are the user's name and the "You" and "Us" headings; clicking them
        // starts nothing.
        assertNull(tap(0, "ann"));
        assertOpens(SettingsActivity.class, tap(1, "Settings"));
        assertNull(tap(2, "You"));
        assertOpens(ViewFavoritesCardsActivity.class, tap(3, "Favorites"));
        assertOpens(ViewCommentedCardsActivity.class, tap(4, "Commented"));
        assertNull(tap(5, "Us"));

        Intent chooser = tap(6, "Share this app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Have a look at Life Tips: everyday life hacks"
                        + " https://play.google.com/store/apps/details?id=com.daldera.lifehacks",
                send.getStringExtra(Intent.EXTRA_TEXT));

        Intent suggest = tap(7, "Suggest something");
        assertOpens(SuggestionActivity.class, suggest);
        // The source extra tells the suggestion screen it was opened from the Profile menu.
        assertEquals("Profile", suggest.getStringExtra("source"));
        assertOpens(ReportActivity.class, tap(8, "Report a problem"));
        Intent rate = tap(9, "Rate your experience");
        assertOpens(AppRateActivity.class, rate);
        // The default passed is true, so reading false proves the extra was set.
        assertFalse(rate.getBooleanExtra("fromPrompt", true));
        assertOpens(ContactActivity.class, tap(10, "Contact Us"));
    }

    @Test
    public void rowsThatNeedANetworkShowNoInternetOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, the app's connectivity check reports offline.
        shadowOf(connectivity).setDefaultNetworkActive(false);

        String[] labels = {"Suggest something", "Report a problem", "Rate your experience", "Contact Us"};
        for (int i = 0; i < labels.length; i++) {
            // Resetting first ensures each toast checked belongs to this row, not the one before.
            ShadowToast.reset();
            // Rows 7 to 10 open nothing offline.
            assertNull(tap(7 + i, labels[i]));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
