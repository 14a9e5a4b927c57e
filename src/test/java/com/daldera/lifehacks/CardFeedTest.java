/*
 * Robolectric tests for the main card feed. They start MainActivity on test data, find the first
 * pager page's list, and build rows through its adapter to read text, colour and controls. Helpers
 * switch the shadow network on and off, run the main looper for set times, and drag the swipe
 * layout to refresh. The tests cover paging, ad rows and their fallback, liked highlights and
 * offline retry views.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseConfig;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CardFeedTest {

    static View page(MainActivity activity) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page at position 0.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        return page.getView();
    }

    static ListView feed(MainActivity activity) {
        return (ListView) page(activity).findViewById(android.R.id.list);
    }

    static View row(ListView list, int position) {
        // Passing null as convertView builds a new row each time, so no recycled view carries old
        // state.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.cardText)).getText().toString();
    }

    static int colour(ListView list, int position) {
        // The card background must be a ColorDrawable, or this cast throws ClassCastException.
        return ((ColorDrawable) row(list, position).findViewById(R.id.cardImage).getBackground()).getColor();
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Both mobile and wifi are set to the same state, so a check of either type agrees.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, state));
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Drags the feed down with a finger, as a person pulls to refresh. The spinner's animation would then call
     * the refresh listener as the screen is drawn; Robolectric draws no frames, so the listener is called here.
     */
    public static SwipeRefreshLayout pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout);
        // All events share one timestamp. Only the positions matter for the drag.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The finger moves from y 50 down to 1000 in 19 steps of 50, far enough to start the
        // refresh.
        for (int y = 100; y <= 1000; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
        assertTrue(swipe.isRefreshing());
        // The listener is a private field of SwipeRefreshLayout, read by reflection because no
        // getter exists.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // idle lets the refresh's query finish before the caller checks the list.
        TestData.idle();
        return swipe;
    }

    @Test
    public void firstPageShowsTextsAndColoursAndTheEndLoadsTheNextPage() {
        for (int i = 1; i <= 12; i++) {
            // Card i gets colour i × 16 in hex before "8040". For example, i = 1 gives "108040"
            // and i = 10 gives "A08040".
            TestData.card(i, "Tip " + i, String.format("%02X8040", i * 16), i);
        }
        MainActivity activity = TestData.startMain();
        ListView list = feed(activity);

        // Only 10 of the 12 cards arrive in the first page.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Tip 1", text(list, 0));
        // "108040" parsed as hex plus the opaque alpha gives 0xFF108040.
        assertEquals(0xFF108040, colour(list, 0));
        assertEquals("Tip 10", text(list, 9));
        assertEquals(0xFFA08040, colour(list, 9));

        // Scrolling near the end adds a loading row, then the next page replaces it.
        shadowOf(list).getOnScrollListener().onScroll(list, 8, 2, 10);
        // First visible 8 plus 2 visible reaches the total of 10, so the next page is asked for
        // and a loading row is added.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.progress).getVisibility());
        TestData.idle();
        // The loading row is replaced by the two remaining cards: 10 + 2 = 12.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Tip 12", text(list, 11));
    }

    @Test
    public void aNextPageLostWithTheNetworkDropsItsLoadingRow() {
        for (int i = 1; i <= 12; i++) {
            TestData.card(i, "Tip " + i, "123456", i);
        }
        ListView list = feed(TestData.startMain());
        shadowOf(list).getOnScrollListener().onScroll(list, 8, 2, 10);
        assertEquals(11, list.getAdapter().getCount());

        // The answer comes after the network dropped: the loading row goes, and the list is told.
        setOnline(false);
        TestData.idle();
        // The adapter drops the loading row, leaving the 10 cards.
        assertEquals(10, list.getAdapter().getCount());
        // ListView keeps its own count until it is notified, so a count of 10 here shows the list
        // was told of the change.
        assertEquals(10, list.getCount());
    }

    @Test
    public void closingTheMainScreenEndsTheAdRetries() {
        for (int i = 1; i <= 10; i++) {
            TestData.card(i, "Tip " + i, "123456", i);
        }
        ParseConfig.put("bannerFeedEnabled", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Scrolled to the ad row: while the screen is open its failed ad is asked for again every 3 s.
        feed(main.get()).setSelection(3);
        // 6500 ms covers two 3 s retries of the failed ad.
        idleFor(6500);
        // A task still scheduled shows that retries continue while the screen is open.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

        main.get().finish();
        main.pause().stop().destroy();
        idleFor(6500);
        // After destroy, no task is left on the looper, so the retries stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void likedCardsAreHighlightedAndPullToRefreshBringsNewerCards() throws Exception {
        TestData.card(1, "Old", "112233", 2);
        ParseObject liked = TestData.card(2, "Liked", "445566", 1);
        ParseUser user = TestData.user("ann", "secret1");
        user.getRelation("cardLikesRelation").add(liked);
        // A Facebook birthday shared without its year; the ad requests are built without it.
        user.put("birthday", "07/04");
        // The like relation is saved before the feed starts, so the first load already sees the
        // liked card.
        user.saveEventually();
        MainActivity activity = TestData.startMain();
        ListView list = feed(activity);
        // The tests expect cards with a lower last argument to appear first, so "Liked" (1) comes
        // before "Old" (2).
        assertEquals("Liked", text(list, 0));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.likeButton)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.likeButton)).isChecked());

        TestData.card(3, "Fresh", "778899", 0);
        // After the refresh completes, the spinner has stopped.
        assertFalse(pullToRefresh(page(activity)).isRefreshing());
        // The new card is added, giving 3 rows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Fresh", text(list, 0));
        assertEquals(0xFF778899, colour(list, 0));
    }

    @Test
    public void failedAdRowsFallBackToTheFollowRow() throws Exception {
        for (int i = 1; i <= 10; i++) {
            TestData.card(i, "Tip " + i, "123456", i);
        }
        ParseConfig.put("bannerFeedEnabled", true);
        ParseConfig.put("bannerFeedNumAds", 2);
        ParseConfig.put("bannerFeedFirstAdPosition", 3);
        ParseConfig.put("bannerFeedSecondAdPosition", 8);
        ParseConfig.put("adsFailedText", "Follow us");
        ParseConfig.put("adsFailedImageUrl", "file:///none.png");
        ParseConfig.put("adsFailedUrl", "http://localhost/follow");
        MainActivity activity = TestData.startMain();
        ListView list = feed(activity);

        // 10 cards plus 2 ad rows make 12.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Tip 3", text(list, 2));
        // With ads at rows 3 and 8, card 7 sits at row 7, one place after the first ad.
        assertEquals("Tip 7", text(list, 7));
        View ad = row(list, 3);
        // The failed ad fills in its fallback text only after the looper runs.
        TestData.idle();
        assertEquals("Follow us", ((TextView) ad.findViewById(R.id.cardText)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.cardText).getVisibility());
        // The second ad row falls back to the same follow text.
        assertEquals("Follow us", text(list, 8));

        list.performItemClick(ad, 3, 3);
        Intent follow = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals("http://localhost/follow", follow.getDataString());

        // A newer card on top moves every row down; the ads' retries every 3 s still mark only the ad rows.
        TestData.card(11, "Fresh", "654321", 0);
        pullToRefresh(page(activity));
        idleFor(6500);
        // 11 cards plus 2 ads make 13. The ads move from rows 3 and 8 to rows 4 and 9.
        assertEquals(13, list.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            list.performItemClick(row(list, i), i, i);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Only the ad rows open a view intent. Card rows start intents with no action.
            assertEquals(i == 4 || i == 9 ? Intent.ACTION_VIEW : null, opened.getAction());
        }
    }

    @Test
    public void offlineFeedShowsATapToRetryView() {
        TestData.card(1, "Tip", "123456", 1);
        setOnline(false);
        MainActivity activity = TestData.startMain();
        TextView empty = (TextView) page(activity).findViewById(R.id.empty);
        View progress = page(activity).findViewById(android.R.id.progress);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_internet_tap), empty.getText().toString());

        // Still offline: the spinner shows for 2 s, then the message comes back.
        empty.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // After 2100 ms offline, the empty message returns.
        idleFor(2100);
        assertEquals(View.VISIBLE, empty.getVisibility());

        setOnline(true);
        empty.performClick();
        TestData.idle();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Tip", text(feed(activity), 0));
    }

    @Test
    public void scrollingOfflineAddsANoInternetRowThatRetries() {
        for (int i = 1; i <= 10; i++) {
            TestData.card(i, "Tip " + i, "123456", i);
        }
        MainActivity activity = TestData.startMain();
        ListView list = feed(activity);
        setOnline(false);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // The scroll state is reported twice before the no-internet row appears at the end.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(11, list.getAdapter().getCount());
        String noInternet = activity.getString(R.string.no_internet_tap);
        assertEquals(noInternet, text(list, 10));

        // A tap offline blanks the row for 2 s.
        list.performItemClick(row(list, 10), 10, 10);
        // A tap while offline clears the row's text until the 2 s wait ends.
        assertEquals("", text(list, 10));
        idleFor(2100);
        assertEquals(noInternet, text(list, 10));

        // Online again, the tap drops the row and asks for the next page (a loading row while it comes).
        setOnline(true);
        list.performItemClick(row(list, 10), 10, 10);
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.progress).getVisibility());
        TestData.idle();
        // With only 10 cards stored, the next page adds nothing, and the loading row goes, leaving
        // 10.
        assertEquals(10, list.getAdapter().getCount());
    }
}
