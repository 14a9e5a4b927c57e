/*
 * Exercises the two profile lists, ViewFavoritesCardsActivity and ViewCommentedCardsActivity,
 * which show the cards in the signed-in user's cardLikesRelation or cardCommentsRelation. Each
 * test fills a relation through TestData.card and saveEventually, builds the activity and reads
 * the rows back with texts or the CardFeedTest helpers. Connectivity is switched through the
 * ConnectivityManager shadow to drive the "Connection Lost" row, the no-internet toast and the
 * empty view's retry. listPageRefreshOpen holds the shared paging, refresh and open scenario. Both
 * list tests run it on 22 saved cards, which come as a page of 10, a second of 10 and a last of 2.
 */
package com.daldera.lifehacks.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.daldera.lifehacks.CardFeedTest;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.TestData;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The Favourites and Commented lists of the profile menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    /**
     * Logged in afresh in setUp for every test; its relations are what the lists query.
     */
    private ParseUser user;

    @Before
    public void setUp() throws Exception {
        // The fallback ad's image and link are set for every test; the ad test adds its text and
        // switches the banner feed on.
        ParseConfig.put("adsFailedImageUrl", "file:///ads-failed.png");
        ParseConfig.put("adsFailedUrl", "http://localhost/follow");
        user = TestData.user("ann", "secret1");
    }

    /** Cards 1..n, card 1 the newest, all in the user's relation. */
    private void saved(String relation, int n) {
        for (int i = 1; i <= n; i++) {
            user.getRelation(relation).add(TestData.card(i, "Card " + i, "FF0000", i));
        }
        // Stores the relation additions so the screen's query finds them.
        user.saveEventually();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /**
     * Builds each row anew with a null convertView and joins the cardText of every row, each
     * followed by '|', so two cards read "Card 1|Card 2|"; the fallback ad row shows its text in
     * the same view.
     */
    private static String texts(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.append(((TextView) row.findViewById(R.id.cardText)).getText()).append('|');
        }
        return texts.toString();
    }

    /**
     * setSelection alone does not page; idling afterwards lets the page load that the scroll asked
     * for finish.
     */
    private static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        TestData.idle();
    }

    /**
     * Replaces the shadow's NetworkInfo for one connection type only, always marked available but
     * connected or not; the tests turn off both mobile and wifi to be fully offline.
     */
    private static void network(int type, boolean connected) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
    }

    private static void pull(Activity activity) throws Exception {
        CardFeedTest.pullToRefresh(activity.getWindow().getDecorView());
    }

    /**
     * Lists the first page and pages on; offline, a "Connection Lost" row that a tap keeps until online,
     * when it loads the next page; refresh brings a newer card on top; opens a card.
     */
    private Activity listPageRefreshOpen(Class<? extends Activity> screen, String relation) throws Exception {
        // Card 99 is created but never added to the relation, so its absence from the first page
        // shows the list reads only the relation.
        TestData.card(99, "Not saved", "00FF00", 0);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestData.idle();
        ListView list = list(activity);
        // The first page holds 10 cards, newest first.
        assertEquals("Card 1|Card 2|Card 3|Card 4|Card 5|Card 6|Card 7|Card 8|Card 9|Card 10|", texts(list));

        // Reaching row 9, the last of the first page, loads the second page: 20 rows, ending with
        // Card 20.
        scrollTo(list, 9);
        assertEquals(20, list.getCount());
        assertEquals("Card 20", CardFeedTest.text(list, 19));

        network(ConnectivityManager.TYPE_MOBILE, false);
        network(ConnectivityManager.TYPE_WIFI, false);
        String noInternet = activity.getString(R.string.no_internet_tap);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The same scroll state is sent twice, yet only one "Connection Lost" row is added (21
        // rows, not 22).
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(21, list.getCount());
        assertEquals(noInternet, CardFeedTest.text(list, 20));
        // A pull while offline only toasts no_internet; the rows, including the retry row, stay as
        // they were.
        scrollTo(list, 0);
        pull(activity);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(21, list.getCount());
        // Tapping the row offline blanks its text for a while; after 2100 ms it shows the retry
        // prompt again and no page was loaded.
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        assertEquals("", CardFeedTest.text(list, 20));
        CardFeedTest.idleFor(2100);
        assertEquals(noInternet, CardFeedTest.text(list, 20));


        // Online, the same tap replaces the row with the last page, Cards 21 and 22: 22 rows in
        // all.
        network(ConnectivityManager.TYPE_WIFI, true);
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);
        TestData.idle();
        assertEquals(22, list.getCount());
        assertEquals("Card 22", CardFeedTest.text(list, 21));

        // Card 23 is added with 0 as its last argument, unlike cards 1 to 22; after the pull it is
        // at the top and the list holds 23 rows, the 22 earlier cards and the new one.
        user.getRelation(relation).add(TestData.card(23, "Card 23", "0000FF", 0));
        user.saveEventually();
        scrollTo(list, 0);
        pull(activity);
        // The spinner must have stopped once the refresh finished.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertTrue(texts(list).startsWith("Card 23|Card 1|Card 2|"));
        assertEquals(23, list.getCount());

        // Offline the row comes back; online a scroll to it asks for the next page, whose answer comes after
        // the network dropped again: the row goes, and the list is told.
        network(ConnectivityManager.TYPE_WIFI, false);
        // Offline again, the retry row comes back as row 24.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(24, list.getCount());
        network(ConnectivityManager.TYPE_WIFI, true);
        // First visible 20 and 4 visible of 24 means the last row is in view, which asks for the
        // next page while online.
        scroll.onScroll(list, 20, 4, 24);
        network(ConnectivityManager.TYPE_WIFI, false);
        TestData.idle();
        // Checking the ListView's count as well as the adapter's shows the removed row also left
        // the ListView, not only the adapter.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals(23, list.getCount());
        network(ConnectivityManager.TYPE_WIFI, true);

        // Row 0 is Card 23, so the intent carries its text, colour and friendly link, and building
        // ViewSingleCardActivityBundle from that intent shows the same text.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewSingleCardActivityBundle.class.getName(), opened.getComponent().getClassName());
        assertEquals("Card 23", opened.getStringExtra("content"));
        assertEquals("0000FF", opened.getStringExtra("background"));
        assertEquals("card-23", opened.getStringExtra("friendly_link"));
        Activity card = Robolectric.buildActivity(ViewSingleCardActivityBundle.class, opened).setup().get();
        assertEquals("Card 23", ((TextView) card.findViewById(R.id.cardText)).getText().toString());
        // Returned so a caller can inspect the list as the scenario leaves it, after the refresh.
        return activity;
    }

    @Test
    public void favouritesListPageRefreshAndOpen() throws Exception {
        saved("cardLikesRelation", 22);
        listPageRefreshOpen(ViewFavoritesCardsActivity.class, "cardLikesRelation");
    }

    @Test
    public void commentedListPageRefreshAndOpenMarkingLikedCards() throws Exception {
        saved("cardCommentsRelation", 22);
        // Card 11 is found by its number and also liked; after the scenario row 0 is Card 23, so
        // row 11 is Card 11 with its like box checked and row 1, Card 1, unchecked.
        ParseQuery eleven = ParseQuery.getQuery("Card");
        eleven.whereEqualTo("number", 11);
        user.getRelation("cardLikesRelation").add(eleven.find().get(0));
        user.saveEventually();
        ListView list = list(listPageRefreshOpen(ViewCommentedCardsActivity.class, "cardCommentsRelation"));
        View row = list.getAdapter().getView(11, null, list);
        assertEquals("Card 11", ((TextView) row.findViewById(R.id.cardText)).getText());
        assertTrue(((CheckBox) row.findViewById(R.id.likeButton)).isChecked());
        assertFalse(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.likeButton)).isChecked());
    }

    @Test
    public void fallbackAdRowShowsTheConfiguredTextAndOpensTheConfiguredLink() throws Exception {
        // Turns on the ad rows; adsFailedText is the text the fallback row shows.
        ParseConfig.put("bannerFeedEnabled", true);
        ParseConfig.put("adsFailedText", "Follow us");
        saved("cardLikesRelation", 12);
        Activity activity = Robolectric.buildActivity(ViewFavoritesCardsActivity.class).setup().get();
        TestData.idle();
        ListView list = list(activity);
        // One ad row after the first 3 cards (bannerFeedFirstAdPosition); a second needs 12 results.
        assertEquals("Card 1|Card 2|Card 3|Follow us|Card 4|Card 5|Card 6|Card 7|Card 8|Card 9|Card 10|", texts(list));
        // The ad row is at position 3, and tapping it opens adsFailedUrl with ACTION_VIEW instead
        // of a card.
        scrollTo(list, 3);
        list.performItemClick(list.getChildAt(0), 3, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/follow", opened.getDataString());

        // Scrolled to its end, then refreshed with a newer card on top: the ad's retries mark only the ad row.
        scrollTo(list, 10);
        assertEquals(13, list.getCount());
        user.getRelation("cardLikesRelation").add(TestData.card(13, "Card 13", "0000FF", 0));
        user.saveEventually();
        scrollTo(list, 0);
        pull(activity);
        // 6500 ms lets the ad's retries run; the new Card 13 goes on top, so the ad row, still
        // after Card 3, moves to position 4.
        CardFeedTest.idleFor(6500);
        assertTrue(texts(list).startsWith("Card 13|Card 1|Card 2|Card 3|Follow us|Card 4|"));
        // Every row starts an activity when tapped; only the ad row at 4 starts one with
        // ACTION_VIEW, while card rows open the card screen without an action.
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(i == 4 ? Intent.ACTION_VIEW : null, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void offlineFavouritesShowTheCachedCardsAndCommentedAskToRetry() throws Exception {
        saved("cardLikesRelation", 2);
        saved("cardCommentsRelation", 2);
        // The offline cache was filled when only card 1 was liked.
        ParseQuery cached = user.getRelation("cardLikesRelation").getQuery();
        cached.orderByAscending("number");
        cached.setLimit(1);
        ParseObject.pinAllInBackground("cardLikesRelation", cached.find(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
            }
        });
        network(ConnectivityManager.TYPE_MOBILE, false);
        // commit writes the offline flag synchronously, so the activities built next already read
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.daldera.lifehacks.offline", Context.MODE_PRIVATE)
                .edit().putBoolean("offlineMode", true).commit();

        // Offline, favourites shows the pinned Card 1 rather than both liked cards.
        Activity favourites = Robolectric.buildActivity(ViewFavoritesCardsActivity.class).setup().get();
        TestData.idle();
        assertEquals("Card 1|", texts(list(favourites)));

        // Commented has no pinned copy, so right after setup its empty view asks for a tap to
        // retry.
        Activity commented = Robolectric.buildActivity(ViewCommentedCardsActivity.class).setup().get();
        TextView empty = (TextView) commented.findViewById(R.id.empty);
        assertEquals(commented.getString(R.string.no_internet_tap), empty.getText().toString());
        // With wifi back, tapping the empty view loads both commented cards and hides it.
        network(ConnectivityManager.TYPE_WIFI, true);
        empty.performClick();
        TestData.idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Card 1|Card 2|", texts(list(commented)));
    }

    @Test
    public void refreshingAnEmptyListFindsNewCards() throws Exception {
        // No adsFailedImageUrl in the config, as before the first fetch.
        ParseConfig.put("adsFailedImageUrl", null);
        String[] relations = {"cardLikesRelation", "cardCommentsRelation"};
        Class<?>[] screens = {ViewFavoritesCardsActivity.class, ViewCommentedCardsActivity.class};
        for (int i = 0; i < 2; i++) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
            TestData.idle();
            TextView empty = (TextView) activity.findViewById(R.id.empty);
            // With nothing in the relation, the empty view shows "No cards found".
            assertEquals("No cards found", empty.getText().toString());
            assertEquals(View.VISIBLE, empty.getVisibility());

            // A pull on the empty list finds the new card and hides the empty view.
            user.getRelation(relations[i]).add(TestData.card(1, "Card 1", "FF0000", 1));
            user.saveEventually();
            pull(activity);
            assertEquals(View.GONE, empty.getVisibility());
            assertEquals("Card 1|", texts(list(activity)));
        }
    }
}
