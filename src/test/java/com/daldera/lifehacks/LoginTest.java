package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.view.SplashActivity;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the stand-in login screen's log in and sign up, and log out from the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ParseLoginActivity login;

    @Before
    public void openLoginScreen() {
        login = Robolectric.buildActivity(ParseLoginActivity.class).setup().get();
    }

    /** Types into the screen's user name and password fields and taps its button (2 log in, 3 sign up). */
    private void submit(String name, String password, int button) {
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(password);
        form.getChildAt(button).performClick();
    }

    private void assertStartsTheApp() {
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        TestData.user("ann", "secret1");
        ParseUser.L();

        submit("ann", "", 2);
        assertEquals("Enter a user name and a password", ShadowToast.getTextOfLatestToast());
        submit("ann", "wrong1", 2);
        assertEquals("Invalid username/password.", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.k());
        assertNull(shadowOf(login).getNextStartedActivity());

        submit("ann", "secret1", 2);
        assertEquals("ann", ParseUser.k().h("username"));
        assertStartsTheApp();
    }

    @Test
    public void signUpRefusesATakenNameAndSignsTheNewUserIn() throws Exception {
        TestData.user("ann", "secret1");
        ParseUser.L();

        submit("ann", "other12", 3);
        assertEquals("Account already exists for this username.", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.k());

        submit("bob", "bobpass", 3);
        assertEquals("bob", ParseUser.k().h("username"));
        assertStartsTheApp();
        ParseUser.L();
        assertEquals("bob", ParseUser.logIn("bob", "bobpass").h("name"));
    }

    @Test
    public void logOutFromTheProfileMenuOpensTheLoginScreen() throws Exception {
        TestData.user("ann", "secret1");
        MainActivity main = TestData.startMain();
        ListView list = ProfileMenuTest.profileList(main);
        TextView row = (TextView) list.getAdapter().getView(11, null, list).findViewById(R.id.profileText);
        assertEquals("Log out", row.getText().toString());

        list.performItemClick(row, 11, 11);

        assertNull(ParseUser.k());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ParseLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
    }
}
