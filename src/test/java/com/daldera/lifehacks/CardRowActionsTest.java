/*
 * Exercises the buttons and overflow menu on a row of MainActivity's card feed: like, download,
 * share, copy link, sources and report, both with a user and without one. Each test stores its
 * cards, and a user when needed, through TestData before startMain, because the feed loads when
 * the screen starts. CardFeedTest.feed then supplies the list. tap and menu click inside a row and
 * then idle the main looper, so background callbacks and toasts have landed before anything is
 * checked. Stored results are read back with fresh Parse queries and the user's cardLikesRelation,
 * not only from the row's views.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardRowActionsTest {

    /**
     * Both share and copy link must carry this exact string for card 1.
     */
    private static final String LINK = "http://www.lifetips.example/lifehack/card-1";

    private MainActivity activity;
    private ListView list;

    /**
     * The card must be stored before startMain so the feed's first load includes it. This also
     * fills the activity and list fields that tap and menu rely on.
     */
    private ParseObject startWithOneCard() {
        ParseObject card = TestData.card(1, "Peel garlic", "3F51B5", 1);
        activity = TestData.startMain();
        list = CardFeedTest.feed(activity);
        return card;
    }

    private void tap(int viewId) {
        // Always row 0, the only card in most tests. getChildAt counts laid-out child views, so it
        // needs the feed to be on screen.
        list.getChildAt(0).findViewById(viewId).performClick();
        TestData.idle();
    }

    private String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so a missing toast fails
        // assertEquals with a readable message instead of a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checking that item 3 reads Report pins the menu order the tests depend on: 0 copy link, 1
     * share, 2 sources, 3 report. After the click it returns the newest dialog, which is whatever
     * dialog the item opened, or the menu itself if the item opened none.
     */
    private AlertDialog menu(int item) {
        tap(R.id.menuButton);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report", String.valueOf(shadowOf(menu).getItems()[3]));
        shadowOf(menu).clickOnItem(item);
        TestData.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A share goes through a chooser, and the ACTION_SEND intent that holds the text travels
     * inside it as EXTRA_INTENT.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Queries again by objectId so the result is the stored like count, not the field on the
     * in-memory card object.
     */
    private static int likesOf(ParseObject card) throws Exception {
        ParseQuery query = ParseQuery.getQuery("Card");
        query.whereEqualTo("objectId", card.getObjectId());
        return query.find().get(0).getInt("likes");
    }

    private static int likedBy(ParseUser user) throws Exception {
        return user.getRelation("cardLikesRelation").getQuery().find().size();
    }

    @Test
    public void signedInLikeAndUnlikeAreStored() throws Exception {
        ParseUser user = TestData.user("ann", "secret1");
        ParseObject card = startWithOneCard();

        // First tap: the box is checked, the row shows 1, the card is in the relation and the
        // stored count is 1; the second tap undoes all four.
        tap(R.id.likeButton);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.likeButton)).isChecked());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.likeText)).getText().toString());
        assertEquals(1, likedBy(user));
        assertEquals(1, likesOf(card));

        tap(R.id.likeButton);
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.likeButton)).isChecked());
        assertEquals(0, likedBy(user));
        assertEquals(0, likesOf(card));
    }

    @Test
    public void signedOutActionsAreRefusedWithTheirToasts() throws Exception {
        // No TestData.user call here, so no one is signed in and every guarded action is refused.
        ParseObject card = startWithOneCard();

        tap(R.id.likeButton);
        assertEquals(activity.getString(R.string.login_to_like), toast());
        // The refused like also unchecks the box and leaves the stored count at 0.
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.likeButton)).isChecked());
        assertEquals(0, likesOf(card));

        tap(R.id.downloadButton);
        assertEquals(activity.getString(R.string.login_to_download), toast());

        // Report is refused with a toast before any report dialog appears.
        menu(3);
        assertEquals(activity.getString(R.string.login_to_report), toast());
    }

    @Test
    public void shareAndCopyLinkCarryTheCardsLink() {
        startWithOneCard();

        tap(R.id.shareButton);
        // The shared text is the card's name as TestData stores it for card 1, then the link, then
        // the share_lifehack string, joined by single spaces.
        assertEquals("Card 1 " + LINK + " " + activity.getString(R.string.share_lifehack),
                sharedText(shadowOf(activity).getNextStartedActivity()));

        // Copy link puts the bare link into the clipboard's first clip item and confirms with the
        // copy_link toast.
        menu(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_link), toast());

        menu(1);
        // The menu's share only has to contain the link, not match the button's full text.
        assertTrue(sharedText(shadowOf(activity).getNextStartedActivity()).contains(LINK));
    }

    @Test
    public void downloadSavesTheCardsImageToThePictures() throws Exception {
        TestData.user("ann", "secret1");
        // A 1x1 BMP: unlike Android, the JVM's URL.getContent() turns PNG/JPEG/GIF data into an AWT image
        // source rather than a stream, so the card's image here is of a type the JVM leaves alone.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card-image");
        // Card 1's image field will point at this cache file through a file URI, so the download
        // reads local bytes.
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(Base64.getDecoder().decode(
                    "Qk06AAAAAAAAADYAAAAoAAAAAQAAAAEAAAABABgAAAAAAAQAAAATCwAAEwsAAAAAAAAAAAAAAAD/AA=="));
        }
        ParseObject card = TestData.card(1, "Peel garlic", "3F51B5", 1);
        card.put("image", Uri.fromFile(image).toString());
        card.saveEventually();
        TestData.card(2, "No image", "3F51B5", 2).put("image", "");
        // Card 3 points at a file in the same folder that is never written, so fetching it fails.
        ParseObject gone = TestData.card(3, "Image gone", "3F51B5", 3);
        gone.put("image", Uri.fromFile(new File(image.getParent(), "gone")).toString());
        gone.saveEventually();
        activity = TestData.startMain();
        list = CardFeedTest.feed(activity);
        // With the inline executor, AsyncTask background work runs right away on the calling
        // thread, so a download finishes within tap.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

        tap(R.id.downloadButton);
        assertEquals(activity.getString(R.string.download_success), toast());
        // Exactly one row is inserted into the external images collection, and it is named after
        // the card, which shows the picture was saved to Pictures.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("Card 1", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // Row 1 is clicked without idling: a card with an empty image is refused at once, with no
        // background step.
        list.getChildAt(1).findViewById(R.id.downloadButton).performClick();
        assertEquals(activity.getString(R.string.download_no), toast());

        // An image that cannot be fetched saves nothing, rather than the last download's picture.
        CardFeedTest.row(list, 2).findViewById(R.id.downloadButton).performClick();
        // The idle lets the failed fetch report its error toast.
        TestData.idle();
        assertEquals(activity.getString(R.string.download_error), toast());
        // The count stays at one, so the failed fetch added no image row.
        assertEquals(1, inserts.size());
    }

    @Test
    public void sourcesDialogListsTheCardsSources() {
        ParseObject card = startWithOneCard();
        // The Source row is linked to the card by cardId; the image and more entries have empty
        // URLs, so only the content name has an address.
        TestData.save("Source", "cardId", card.getObjectId(), "content_name", "Kitchen notes",
                "content_url", "http://localhost/notes", "image_name", "Own photo",
                "image_url", "", "more_name", "More tricks", "more_url", "");

        // menu(2) returns the sources dialog that Sources opens, not the menu.
        AlertDialog sources = menu(2);
        TextView content = (TextView) sources.findViewById(R.id.card_name);
        assertEquals("Kitchen notes", content.getText().toString());
        assertEquals("Own photo", ((TextView) sources.findViewById(R.id.image_name)).getText().toString());
        assertEquals("More tricks", ((TextView) sources.findViewById(R.id.more_name)).getText().toString());

        // Tapping the content name opens its URL with ACTION_VIEW.
        content.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://localhost/notes", open.getDataString());
    }

    @Test
    public void reportNeedsAReasonAndIsSaved() throws Exception {
        ParseUser user = TestData.user("ann", "secret1");
        ParseObject card = startWithOneCard();

        AlertDialog report = menu(3);
        // Confirming with no reason chosen shows the whats_wrong_text toast, keeps the dialog open
        // and saves no Report row.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.whats_wrong_text), toast());
        assertTrue(report.isShowing());
        ParseQuery saved = ParseQuery.getQuery("Report");
        assertEquals(0, saved.find().size());

        ((Spinner) report.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) report.findViewById(R.id.editText)).setText("  Rude words  ");
        // Spinner position 2 is the "Offensive content" reason, and the message is stored with its
        // surrounding spaces trimmed.
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle lets the save finish before the dialog's closing and the thanks toast are
        // checked.
        TestData.idle();
        assertFalse(report.isShowing());
        assertEquals(activity.getString(R.string.thanks), toast());
        List<ParseObject> reports = saved.find();
        assertEquals(1, reports.size());
        assertEquals("Offensive content", reports.get(0).getString("reason"));
        assertEquals("Rude words", reports.get(0).getString("message"));
        // The report records the card and the user by their objectIds.
        assertEquals(card.getObjectId(), reports.get(0).getString("cardId"));
        assertEquals(user.getObjectId(), reports.get(0).getString("userId"));
    }
}
