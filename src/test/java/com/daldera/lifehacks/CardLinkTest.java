/*
 * Checks that both a web link and an app-scheme link open ViewSingleCardActivity on the card the
 * link names, with its text, like and comment counts and comment list filled in. It also checks
 * that liking the card there changes the stored count. openLink first asks the package manager
 * which activity the manifest's intent filters choose, so a routing change fails before any screen
 * is built. It then builds the screen from that same intent and drains pending work. Cards,
 * comments and users are seeded through TestData before openLink, because the screen loads its
 * card during setup.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.view.ViewSingleCardActivity;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A card opened from a link (ViewSingleCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardLinkTest {

    /**
     * The cast fails at once if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the link as the system would: the activity its intent filters resolve it to. */
    private static ViewSingleCardActivity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 resolve among all matching activities; because the intent carries
        // CATEGORY_BROWSABLE, only filters that declare that category can match.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ViewSingleCardActivity.class.getName(), target.activityInfo.name);
        // setup() takes the activity through create, start and resume, and TestData.idle then lets
        // the queued card load finish, so callers can read the views right away.
        ViewSingleCardActivity activity = Robolectric.buildActivity(ViewSingleCardActivity.class, intent).setup().get();
        TestData.idle();
        return activity;
    }

    @Test
    public void webLinkOpensItsCardAndLikeKeepsTheCount() throws Exception {
        ParseUser ann = TestData.user("ann", "secret1");
        TestData.card(1, "Other card", "FF0000", 2);
        ParseObject card = TestData.card(2, "Freeze grapes for wine", "336699", 1);
        card.put("likes", 5);
        card.put("comments", 1);
        // Counts are set on the stored card before the screen opens, so 5 and 1 must come from the
        // backend row rather than be computed on screen.
        card.saveEventually();
        TestData.save("Comment", "content", "Nice", "card", card, "cardId", card.getObjectId(),
                "user", ann, "deleted", false);

        ViewSingleCardActivity single = openLink("http://www.lifetips.example/lifehack/card-2");

        assertEquals("Freeze grapes for wine", text(single, R.id.cardText));
        assertEquals("5", text(single, R.id.likeText));
        assertEquals("1", text(single, R.id.commentText));
        assertEquals(2, ((ListView) single.findViewById(R.id.commentList)).getCount());
        CheckBox like = (CheckBox) single.findViewById(R.id.likeButton);
        // A like adds one to the shown and stored counts (5 to 6) and puts the card in the user's
        // cardLikesRelation; a second click takes the count back to 5.
        like.performClick();
        assertEquals("6", text(single, R.id.likeText));
        assertEquals(6, card.getInt("likes"));
        assertEquals(1, ann.getRelation("cardLikesRelation").getQuery().find().size());
        like.performClick();
        assertEquals("5", text(single, R.id.likeText));
        assertEquals(5, card.getInt("likes"));
    }

    @Test
    public void appLinkOpensItsCardAndAnUnknownOneShowsNoCard() {
        TestData.card(1, "Tape a cable", "00FF00", 1);

        // The app scheme carries the card in its host and path; the target_url query parameter
        // does not change which card is shown.
        ViewSingleCardActivity single = openLink("foxykards://card/card-1?target_url=http%3A%2F%2Fexample.org");
        assertEquals("Tape a cable", text(single, R.id.cardText));
        // A guest's like is refused and the box set back.
        CheckBox like = (CheckBox) single.findViewById(R.id.likeButton);
        like.performClick();
        assertFalse(like.isChecked());
        assertEquals("Log in to like cards", ShadowToast.getTextOfLatestToast());

        // A link whose card does not exist still resolves to and opens this screen, which then
        // shows the no-cards message in place of card text.
        assertEquals("No cards found", text(openLink("http://www.lifetips.example/lifehack/nothing"), R.id.cardText));
    }
}
