/*
 * Checks that MainActivity's action bar tabs stay in step with its ViewPager: four tabs when
 * signed out and five when signed in, with selection mirrored in both directions. It also checks
 * the back key's two-stage exit. Tests start the main screen through TestData and drive tabs,
 * pager and back presses directly.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void signedOutShowsFourTabsInStepWithThePager() {
        MainActivity activity = TestData.startMain();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(4, bar.getTabCount());
        // The tab count must equal the pager's page count, or a tab index would point past the
        // last page.
        assertEquals(4, activity.viewPager.getAdapter().getCount());

        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, activity.viewPager.getCurrentItem());
        // Selecting tab 2 moves the pager and sets the bar title to that tab's name.
        assertEquals("Places", String.valueOf(bar.getTitle()));

        activity.viewPager.setCurrentItem(3);
        // The link works the other way too: moving the pager selects the matching tab.
        assertEquals(3, bar.getSelectedNavigationIndex());
    }

    @Test
    public void signedInShowsTheProfileTab() throws Exception {
        TestData.user("ann", "secret1");
        MainActivity activity = TestData.startMain();
        assertEquals(5, activity.getSupportActionBar().getTabCount());
        assertEquals(5, activity.viewPager.getAdapter().getCount());
    }

    @Test
    public void backReturnsToTheFirstPageThenNeedsASecondPressWithinTwoSeconds() {
        MainActivity activity = TestData.startMain();
        activity.viewPager.setCurrentItem(2);

        // Back from any page other than 0 only returns to page 0, with no toast.
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A back press on page 0 only warns; exiting needs a second press soon after.
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2 s the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Because the earlier press has expired, this press only warns again, and the next one,
        // made right away, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
