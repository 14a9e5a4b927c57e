/*
 * Drives the single-card screen under Robolectric against the Parse data that TestData saves,
 * checking what it shows and what it writes back. Each test saves its cards and users first. It
 * then starts ViewSingleCardActivityBundle in one of two ways: from a click in the feed, which
 * also yields the request later used to return a result, or from extras built by open. Posted
 * backend callbacks only run when TestData.idle drains the main looper, so every step that waits
 * on the backend is followed by it before asserting.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.b.CardItem;
import com.daldera.lifehacks.view.CardFeedFragment;
import com.daldera.lifehacks.view.ViewSingleCardActivityBundle;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A card opened from a list (ViewSingleCardActivityBundle). */
@RunWith(RobolectricTestRunner.class)
public class SingleCardTest {

    /**
     * Reads the shown text of a TextView by id; the cast fails if the id names another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts saved objects of the class whose key equals the value with a blocking find, so it
     * sees only what has already been saved.
     */
    private static int count(String className, String key, Object value) throws Exception {
        ParseQuery query = ParseQuery.getQuery(className);
        query.whereEqualTo(key, value);
        return query.find().size();
    }

    /** The extras the feed puts for a card that is not liked yet. */
    private static ViewSingleCardActivityBundle open(ParseObject card) {
        // Likes and comments come from the card itself, while background_image and selected are
        // fixed false, matching a card the user has not liked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewSingleCardActivityBundle.class)
                .putExtra("objectId", card.getObjectId()).putExtra("position", 0)
                .putExtra("title", card.getString("title")).putExtra("friendly_link", card.getString("friendly_link"))
                .putExtra("content", card.getString("content")).putExtra("background", card.getString("background"))
                .putExtra("background_image", false).putExtra("likes", card.getInt("likes"))
                .putExtra("comments", card.getInt("comments")).putExtra("selected", false);
        // setup runs create, start and resume, and the idle that follows runs the backend answers
        // the screen asked for while starting.
        ViewSingleCardActivityBundle activity =
                Robolectric.buildActivity(ViewSingleCardActivityBundle.class, intent).setup().get();
        TestData.idle();
        return activity;
    }

    @Test
    public void cardFromFeedPagesLikesCommentsAndUpdatesItsRow() throws Exception {
        // The user is signed up first, which makes them the current user who likes and comments
        // below.
        ParseUser ann = TestData.user("ann", "secret1");
        ParseObject card = TestData.card(1, "Fold shirts fast", "336699", 1);
        card.put("likes", 3);
        // The stored count of 12 matches the 12 Comment rows saved below, each linked to the card
        // both as an object and by its id.
        card.put("comments", 12);
        card.saveEventually();
        for (int i = 0; i < 12; i++) {
            TestData.save("Comment", "content", "Comment " + i, "card", card,
                    "cardId", card.getObjectId(), "user", ann, "deleted", false);
        }
        MainActivity main = TestData.startMain();
        // If no CardFeedFragment is attached, feed stays null and the next assertion throws.
        ListView feed = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CardFeedFragment) {
                feed = ((CardFeedFragment) fragment).getListView();
            }
        }
        // Confirms the card is row 0, so the click on position 0 opens this card.
        assertEquals(card.getObjectId(), ((CardItem) feed.getAdapter().getItem(0)).getId());
        feed.performItemClick(null, 0, 0);
        // Taking the for-result request keeps the intent that receiveResult needs further down to
        // route the screen's answer back to the feed.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ViewSingleCardActivityBundle single =
                Robolectric.buildActivity(ViewSingleCardActivityBundle.class, request.intent).setup().get();
        TestData.idle();

        assertEquals("Fold shirts fast", text(single, R.id.cardText));
        // The counts 3 and 12 shown here come from the extras the feed passed, not from a fetch.
        assertEquals("3", text(single, R.id.likeText));
        assertEquals("12", text(single, R.id.commentText));
        // The header and the first page of 10 comments; scrolling to the end loads the last 2.
        ListView comments = (ListView) single.findViewById(R.id.commentList);
        assertEquals(11, comments.getCount());
        comments.setSelection(10);
        TestData.idle();
        assertEquals(13, comments.getCount());

        CheckBox like = (CheckBox) single.findViewById(R.id.likeButton);
        // Each click toggles the like: the shown and stored counts go from 3 to 4 and back, and
        // the user's cardLikesRelation gains the card and then loses it.
        like.performClick();
        assertEquals("4", text(single, R.id.likeText));
        assertEquals(4, card.getInt("likes"));
        assertEquals(1, ann.getRelation("cardLikesRelation").getQuery().find().size());
        like.performClick();
        assertEquals("3", text(single, R.id.likeText));
        assertEquals(3, card.getInt("likes"));
        assertEquals(0, ann.getRelation("cardLikesRelation").getQuery().find().size());
        // A third click likes the card again, which is the state the feed row is expected to show
        // at the end: 4 likes and checked.
        like.performClick();

        ((EditText) single.findViewById(R.id.commentFormText)).setText("  Works for towels too ");
        single.findViewById(R.id.commentFormButton).performClick();
        TestData.idle();
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("Comment", "content", "Works for towels too"));
        // The comment count goes from 12 to 13 both on the card and on screen, and the comment is
        // also added to the user's cardCommentsRelation.
        assertEquals(13, card.getInt("comments"));
        assertEquals("13", text(single, R.id.commentText));
        assertEquals(1, ann.getRelation("cardCommentsRelation").getQuery().find().size());
        // Position 1, right after the header, is expected to hold the newest comment together with
        // its author's name.
        View newest = comments.getAdapter().getView(1, null, comments);
        assertEquals("Works for towels too", ((TextView) newest.findViewById(R.id.content)).getText().toString());
        assertEquals("ann", ((TextView) newest.findViewById(R.id.userName)).getText().toString());

        // The close button finishes the screen; its result code and intent are then handed to the
        // main activity, as the system would do once it ended.
        single.findViewById(android.R.id.closeButton).performClick();
        assertTrue(single.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        ListAdapter rows = feed.getAdapter();
        // A fresh row view for position 0 shows the counts and the like state that the result
        // carried.
        View row = rows.getView(0, null, feed);
        assertEquals("4", ((TextView) row.findViewById(R.id.likeText)).getText().toString());
        assertEquals("13", ((TextView) row.findViewById(R.id.commentText)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.likeButton)).isChecked());
    }

    @Test
    public void signedOutUserIsRefusedLikeCommentAndDownload() {
        // No user is signed up here, so there is no current user and every action below is
        // refused.
        ParseObject card = TestData.card(1, "Fold shirts fast", "336699", 1);
        ViewSingleCardActivityBundle single = open(card);

        CheckBox like = (CheckBox) single.findViewById(R.id.likeButton);
        like.performClick();
        assertFalse(like.isChecked());
        assertEquals("Log in to like cards", ShadowToast.getTextOfLatestToast());
        assertEquals(0, card.getInt("likes"));
        // The stored count stays 0, and the count text is expected to stay empty rather than show
        // 0.
        assertEquals("", text(single, R.id.likeText));

        // The comment form is disabled with a prompt in place of text, and with no comments saved
        // the noComment view is shown.
        EditText input = (EditText) single.findViewById(R.id.commentFormText);
        assertFalse(input.isEnabled());
        assertEquals("Log in to comment", input.getText().toString());
        assertFalse(single.findViewById(R.id.commentFormButton).isEnabled());
        assertEquals(View.VISIBLE, single.findViewById(R.id.noComment).getVisibility());

        single.findViewById(R.id.downloadButton).performClick();
        assertEquals("Log in to download images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndMenuReachTheCardsActions() throws Exception {
        // A signed-in user gets past the login check, so the download click reaches the card
        // itself and is refused for lacking an image.
        TestData.user("ann", "secret1");
        ParseObject card = TestData.card(1, "Fold shirts fast", "336699", 1);
        card.put("image", "");
        card.saveEventually();
        ViewSingleCardActivityBundle single = open(card);

        single.findViewById(R.id.downloadButton).performClick();
        assertEquals("This card has no image to download", ShadowToast.getTextOfLatestToast());

        single.findViewById(R.id.menuButton).performClick();
        // Item 0 of the menu dialog is expected to copy the card's page link, which ends with the
        // friendly_link card-1 that TestData.card gives card number 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) single.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.lifetips.example/lifehack/card-1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }
}
