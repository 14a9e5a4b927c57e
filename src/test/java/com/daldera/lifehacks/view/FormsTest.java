/*
 * Drives the three feedback forms (ContactActivity, SuggestionActivity, ReportActivity) under
 * Robolectric. Each form is opened with the extras the profile menu sends, then its subject and
 * message are typed and Send is pressed, and the test checks the toast, the Parse record saved and
 * whether the activity finishes. The first test walks through the refusal of blank fields and then
 * a good save. The second hands each form's own save callback a ParseException to check the error
 * dialog and the re-enabled Send. Both log a user in through TestData.user first, because every
 * saved record is expected to point at that user.
 */
package com.daldera.lifehacks.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.EditText;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.TestData;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Contact, Suggestion and Report forms of the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /** Opens a form as the profile menu does. */
    private static Activity open(Class<? extends Activity> form) {
        // The record's source field is later expected to be "Profile", which comes from this
        // extra; the subject extra is empty, so the subject that gets saved is the one typed by
        // fill.
        Intent intent = new Intent().putExtra("source", "Profile").putExtra("subject", "");
        Activity activity = Robolectric.buildActivity(form, intent).setup().get();
        TestData.idle();
        return activity;
    }

    /**
     * Overwrites both fields and presses the send item, so the same activity can be filled again
     * after a refusal; clickMenuItem delivers the press through the activity's options-item
     * handling.
     */
    private static void fill(Activity form, String subject, String message) {
        ((EditText) form.findViewById(R.id.subject)).setText(subject);
        ((EditText) form.findViewById(R.id.message)).setText(message);
        shadowOf(form).clickMenuItem(R.id.send);
    }

    /**
     * Runs a blocking find over every record of the class, so an empty list means the form saved
     * nothing, and get(0) is the one record just sent.
     */
    @SuppressWarnings("unchecked")
    private static List<ParseObject> saved(String className) throws Exception {
        return ParseQuery.getQuery(className).find();
    }

    /**
     * The send item's field is named sendMenuItem in SuggestionActivity and sendItem in the other
     * two; any activity that is neither Contact nor Report is cast to SuggestionActivity.
     */
    private static MenuItem sendItem(Activity form) {
        return form instanceof ContactActivity ? ((ContactActivity) form).sendItem
                : form instanceof ReportActivity ? ((ReportActivity) form).sendItem
                : ((SuggestionActivity) form).sendMenuItem;
    }

    @Test
    public void formsRefuseEmptyFieldsAndSaveTheirRecord() throws Exception {
        ParseUser user = TestData.user("ann", "secret1");
        // Each row holds the form class, the Parse class its record is saved under and the toast
        // it shows for a blank field; Contact's wording differs from the other two.
        Object[][] forms = {
            {ContactActivity.class, "Contact", "Please fill in all the fields"},
            {SuggestionActivity.class, "ContactSuggestion", "All fields must be completed!"},
            {ReportActivity.class, "ContactReport", "All fields must be completed!"},
        };
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) form[0]);
            // A message of spaces only counts as empty, so the fields are checked after trimming.
            fill(activity, "Hello", "   ");
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // A blank subject is refused too: nothing is saved and the form stays open.
            fill(activity, " ", "Some text");
            assertEquals(0, saved((String) form[1]).size());
            assertFalse(activity.isFinishing());

            // The spaces around " Nice app " are trimmed before saving, as the stored "Nice app"
            // below shows.
            fill(activity, "Hello", " Nice app ");
            // Straight after the tap, before queued work runs, Send is already disabled and
            // retitled.
            assertFalse(sendItem(activity).isEnabled());
            assertEquals("Sending…", sendItem(activity).getTitle().toString());
            // Once the save completes, the form thanks the user and finishes itself.
            TestData.idle();
            assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            ParseObject record = saved((String) form[1]).get(0);
            assertEquals("Hello", record.getString("subject"));
            assertEquals("Nice app", record.getString("message"));
            // The user is stored twice, as a pointer and as the plain object id string.
            assertEquals(user.getObjectId(), record.getParseObject("user").getObjectId());
            assertEquals(user.getObjectId(), record.getString("userId"));
            assertEquals("Profile", record.getString("source"));
            // Robolectric's device has maker and model "robolectric": the model alone, capitalized.
            assertEquals("Robolectric", record.getString("deviceName"));
            assertEquals(Build.VERSION.RELEASE, record.getString("deviceOs"));
        }
    }

    @Test
    public void saveErrorShowsTheErrorAndEnablesSendAgain() throws Exception {
        TestData.user("ann", "secret1");
        // A raw Class array, hence the unchecked assignment into Class<? extends Activity>.
        for (Class<? extends Activity> form : new Class[] {ContactActivity.class, SuggestionActivity.class,
                ReportActivity.class}) {
            Activity activity = open(form);
            fill(activity, "Hello", "Nice app");
            assertFalse(sendItem(activity).isEnabled());
            // The backend answers the save with an error (as the hosted one does when it cannot be reached).
            SaveCallback callback = activity instanceof ContactActivity ? new ContactCallback((ContactActivity) activity)
                    : activity instanceof ReportActivity ? new ReportCallback((ReportActivity) activity)
                    : new SuggestionSendCallback((SuggestionActivity) activity);
            // Code 100 is ParseException.CONNECTION_FAILED; done is called directly with it
            // instead of waiting for the backend, so the failure path runs at once.
            callback.done(new ParseException(100, "The network connection was lost"));
            // The dialog shows a fixed title, and its message is the exception's own message.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Something went wrong", shadowOf(dialog).getTitle().toString());
            assertEquals("The network connection was lost", shadowOf(dialog).getMessage().toString());
            // After the failure Send works again and the form stays open for another try.
            assertTrue(sendItem(activity).isEnabled());
            assertFalse(activity.isFinishing());
        }
    }
}
