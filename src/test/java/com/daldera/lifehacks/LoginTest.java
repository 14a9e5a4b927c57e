/*
 * Checks that the Log out row of the Profile tab, at position 11 in its list, signs the Parse user
 * out, starts ParseLoginActivity as a fresh task and finishes the main screen.
 * ProfileMenuTest.profileList selects the tab and finds the menu's list.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.parse.ui.ParseLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logOutFromTheProfileMenuOpensTheLoginScreen() throws Exception {
        TestData.user("ann", "secret1");
        MainActivity main = TestData.startMain();
        ListView list = ProfileMenuTest.profileList(main);
        // The label is checked first, so a change in row order fails here rather than as the wrong
        // screen opening.
        TextView row = (TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.profileText);
        assertEquals("Log out", row.getText().toString());

        list.performItemClick(row, 11, 11);

        assertNull(ParseUser.getCurrentUser());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ParseLoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only these two flags, so other flags on the intent are ignored. Both must
        // be set, so the new task replaces the old one instead of stacking on the signed-out main
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
    }
}
