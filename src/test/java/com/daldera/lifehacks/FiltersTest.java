/*
 * Checks the Category, Place and Supply tabs of MainActivity: each lists its filter rows with a
 * name and card count. Picking a row shows a fragment tagged SPECIFIC_FRAGMENT that lists only the
 * cards joined to that filter, and back removes it. cards() stores three cards, four filters and
 * their join rows before startMain, because the tabs load when the screen starts. Tab pages are
 * found by the pager's fragment tags, and rows are built with the adapter's getView rather than
 * read from the screen. pick drives the action bar and the item click the way a user would, then
 * idles.
 */
package com.daldera.lifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    private ParseObject garlic;
    private ParseObject soda;
    private ParseObject plants;

    /**
     * Three cards, filed by category, place and supply as the backend's join rows. The config has no
     * adsFailedImageUrl, as before the first fetch.
     */
    private void cards() {
        garlic = TestData.card(1, "Garlic", "112233", 1);
        soda = TestData.card(2, "Soda", "445566", 2);
        plants = TestData.card(3, "Plants", "778899", 3);
        // The cards value is the count the tab row shows; it is stored as given, and here it
        // matches the join rows (Kitchen has two).
        ParseObject cooking = filter("Category", "Cooking", 1);
        ParseObject kitchen = filter("Place", "Kitchen", 2);
        ParseObject garden = filter("Place", "Garden", 1);
        ParseObject bakingSoda = filter("Supply", "Baking soda", 1);
        // Garlic is filed under Cooking and Kitchen, Soda under Kitchen and Baking soda, and
        // Plants under Garden; the tests below expect exactly these sets.
        join("category", cooking, garlic);
        join("place", kitchen, garlic);
        join("place", kitchen, soda);
        join("place", garden, plants);
        join("supply", bakingSoda, soda);
    }

    private static ParseObject filter(String className, String name, int cards) {
        return TestData.save(className, "name", name, "cards", cards, "deleted", false);
    }

    private static void join(String key, ParseObject filter, ParseObject card) {
        // For example, join("place", kitchen, garlic) stores a Card_place row whose placeId is the
        // Kitchen filter's id. It also copies the card's publishedAt and marks the row published
        // and not deleted.
        TestData.save("Card_" + key, key + "Id", filter.getObjectId(), "card", card,
                "cardId", card.getObjectId(), "cardPublishedAt", card.getDate("publishedAt"),
                "published", true, "deleted", false);
    }

    private static ListView list(MainActivity activity, int tab) {
        // The tag follows the pager adapter's "android:switcher:<pager id>:<position>" pattern.
        // Only a page the pager has already built can be found, otherwise page is null.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return (ListView) page.getView().findViewById(android.R.id.list);
    }

    private static String name(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so this reads the
        // adapter's data whether or not the row is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + " "
                + ((TextView) row.findViewById(R.id.cardsTotal)).getText();
    }

    /** Selects the tab and taps the filter row, as a person does. */
    private static void pick(MainActivity activity, int tab, int position) {
        ActionBar bar = activity.getSupportActionBar();
        bar.selectTab(bar.getTabAt(tab));
        ListView list = list(activity, tab);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestData.idle();
        // After a pick the pager returns to page 0, where the filtered card list replaces the
        // feed.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    private static ListView filtered(MainActivity activity) {
        Fragment specific = activity.getSupportFragmentManager().findFragmentByTag("SPECIFIC_FRAGMENT");
        return (ListView) specific.getView().findViewById(android.R.id.list);
    }

    private static String card(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.cardText)).getText().toString();
    }

    private static String title(MainActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aPlaceShowsItsCardsUntilBack() {
        cards();
        MainActivity activity = TestData.startMain();
        ListView places = list(activity, 2);
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("Garden 1", name(places, 0));
        assertEquals("Kitchen 2", name(places, 1));

        // Tab 2 is Places, and position 1 is Kitchen in the order checked just above.
        pick(activity, 2, 1);
        assertEquals("Place: Kitchen", title(activity));
        ListView kitchen = filtered(activity);
        assertEquals(2, kitchen.getAdapter().getCount());
        assertEquals("Garlic", card(kitchen, 0));
        assertEquals("Soda", card(kitchen, 1));

        // Back removes the filtered fragment, restores the "Cards" title and the full feed of
        // three cards, and does not finish the activity.
        activity.onBackPressed();
        TestData.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SPECIFIC_FRAGMENT"));
        assertEquals("Cards", title(activity));
        Fragment full = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_cards);
        assertEquals(3, ((ListView) full.getView().findViewById(android.R.id.list)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNextPageLostWithTheNetworkDropsItsLoadingRow() {
        cards();
        // Twelve Pantry cards, more than one page of ten, so scrolling to the end asks for a
        // second page. Pantry sorts to position 2 of the Places tab.
        ParseObject pantry = TestData.save("Place", "name", "Pantry", "cards", 12, "deleted", false);
        for (int i = 1; i <= 12; i++) {
            join("place", pantry, TestData.card(10 + i, "Tip " + i, "123456", i));
        }
        MainActivity activity = TestData.startMain();
        pick(activity, 2, 2);
        ListView list = filtered(activity);
        // first 8 plus visible 2 reaches the total of 10, the end of the first page, so the list
        // asks for more and appends a loading row, giving 11.
        shadowOf(list).getOnScrollListener().onScroll(list, 8, 2, 10);
        assertEquals(11, list.getAdapter().getCount());

        // The answer comes after the network dropped: the loading row goes, and the list is told.
        CardFeedTest.setOnline(false);
        // The next-page answer is processed only after going offline.
        TestData.idle();
        assertEquals(10, list.getAdapter().getCount());
        // The list's own count matching the adapter shows the list was notified that the loading
        // row was removed.
        assertEquals(10, list.getCount());
    }

    @Test
    public void categoriesAndSuppliesFilterTheFeedWithTheUsersLikes() throws Exception {
        cards();
        ParseUser user = TestData.user("ann", "secret1");
        // Soda is liked before startMain, so the filtered list must show its like box checked,
        // which comes from the user's relation.
        user.getRelation("cardLikesRelation").add(soda);
        user.saveEventually();
        MainActivity activity = TestData.startMain();
        // Tab 1 is Categories; Cooking is its only row.
        assertEquals("Cooking 1", name(list(activity, 1), 0));

        pick(activity, 1, 0);
        assertEquals("Category: Cooking", title(activity));
        ListView cooking = filtered(activity);
        assertEquals(1, cooking.getAdapter().getCount());
        assertEquals("Garlic", card(cooking, 0));

        // Back returns to the feed before the Supplies pick, so the second filter starts from the
        // main page.
        activity.onBackPressed();
        TestData.idle();
        pick(activity, 3, 0);
        assertEquals("Supply: Baking soda", title(activity));
        ListView supply = filtered(activity);
        assertEquals(1, supply.getAdapter().getCount());
        assertEquals("Soda", card(supply, 0));
        View row = supply.getAdapter().getView(0, null, supply);
        assertTrue(((CheckBox) row.findViewById(R.id.likeButton)).isChecked());
    }
}
