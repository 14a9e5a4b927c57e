/*
 * Shows a paged feed of published Card objects from Parse, with swipe-to-refresh and endless
 * scrolling. onViewCreated reads the current user and, when there is a network or offline mode is
 * on, calls loadPage(0). loadPage queries the user's cardLikesRelation when someone is logged in
 * and calls queryCards otherwise; both hand their results to callback objects that receive this
 * fragment. Scroll paging goes through loadNextPage, which advances the page counter, may append a
 * placeholder row and asks for the next offset. The items list backs the adapter, and
 * onListItemClick treats rows with the ids "loading", "no_internet", "ads" and "adsfailed"
 * differently from real cards.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.b.CardItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseConfig;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardFeedFragment extends ListFragment {

    public static final String TAG = CardFeedFragment.class.getSimpleName();
    protected ListView listView;
    protected ProgressBar progressBar;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Read by loadNextPage: when the last batch held fewer than pageSize entries, no loading row
     * is added.
     */
    protected List parsedCards;
    protected ParseUser currentUser;
    /**
     * Rows shown by the adapter, real cards and placeholder rows alike; list positions index
     * straight into it.
     */
    protected List items = new ArrayList();
    /**
     * loadNextPage compares this count with items.size(), and a loading row is added only while
     * the two are equal; it is read and written through getItemCount and setItemCount.
     */
    protected int itemCount = 0;
    protected ArrayList pendingItems = new ArrayList();
    protected ParseRelation cardLikesRelation;
    protected ArrayAdapter adapter;
    /**
     * Both listeners are built at field initialisation with this fragment and are attached to the
     * views in onCreateView.
     */
    protected EndlessScrollListener scrollListener = new FeedScrollListener(this);
    protected SwipeRefreshLayout.OnRefreshListener refreshListener =
            new FeedRefreshListener(this);
    protected TextView emptyView;
    private AdView banner;
    /**
     * Filled in onCreate and stays null unless bannerFeedEnabled is true and the network is up.
     */
    AdRequest feedAd;
    /**
     * Read in onCreate from ParseConfig, with integer string resources as defaults.
     */
    int numAds, firstAdPosition, secondAdPosition;
    String adsFailedText, adsFailedImageUrl;
    /**
     * Counts the pages already requested; loadNextPage turns it into the offset page * pageSize +
     * skipOffset, so with the defaults the first scroll asks for offset 10 and the next one for
     * 20.
     */
    private int page = 1;
    int skipOffset = 0;
    private int pageSize = 10;
    private int gridColumns;

    /**
     * Builds a row from raw values; loadNextPage uses it with the id "loading" for the bottom
     * placeholder.
     */
    final CardItem createItem(int colorTag, String parseId, String card_title, String card_content, String hexColor, boolean hasBackgroundImage, AdRequest facebookAds) {

        return new CardItem(colorTag, parseId, card_title, card_content, hexColor, hasBackgroundImage, facebookAds);
    }

    CardItem createCardItem(ParseObject cardObject, boolean hasBackgroundImage) {
        return new CardItem(cardObject, hasBackgroundImage);
    }

    /**
     * Builds the Card query shared by the first load, paging and refresh: a card matches only if
     * it is not deleted, is published and has a publishedAt no later than
     * AppUtils.getCurrentDate(). The results go to a CachedCardsCallback together with currentPage
     * and refresh.
     */
    void queryCards(int currentPage, boolean refresh) {
        ParseQuery queryCards = ParseQuery.getQuery("Card");

        queryCards.whereEqualTo("deleted", false);
        queryCards.whereEqualTo("published", true);
        queryCards.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());

        if (refresh) {
            // Refresh asks only for cards newer than the one at index 0 of items, oldest first and
            // with no limit, so index 0 must already hold a CardItem.
            queryCards.whereGreaterThan("publishedAt", ((CardItem) items.get(0)).getCard().getDate("publishedAt"));
            queryCards.orderByAscending("publishedAt");
        } else {
            queryCards.setLimit(pageSize); //number of cards to return
            // currentPage is a row offset, not a page number: loadPage(0) reads rows 0 to 9, and
            // loadNextPage passes page * pageSize + skipOffset.
            queryCards.setSkip(currentPage);
            queryCards.orderByDescending("publishedAt");
            // In offline mode, offsets up to 10 (the first two pages with a pageSize of 10) are
            // read from the local pin "Card"; larger offsets still go to the server.
            if (AppUtils.isOfflineMode(getActivity()) && currentPage <= 10)
                queryCards.fromPin("Card");
        }


        queryCards.findInBackground(new CachedCardsCallback(this, currentPage, refresh));

    }

    final void reloadAfterDelay() {
        // The Handler is bound to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new RateAppRunnable(this), 2000);
    }

    protected int getItemCount() {
        return itemCount;
    }

    /**
     * With a logged-in user, the page comes from cardLikesRelation, filtered like queryCards,
     * fetching only objectId and handed to CardListCallback; without a user it falls back to
     * queryCards with refresh false. cardLikesRelation is set in onViewCreated only when a user
     * exists, so both branches rest on the same currentUser check.
     */
    protected void loadPage(final int currentPage) {

        if (currentUser != null) {

            ParseQuery queryCardLikes = cardLikesRelation.getQuery();
            queryCardLikes.selectKeys(Arrays.asList("objectId"));
            queryCardLikes.whereEqualTo("deleted", false);
            queryCardLikes.whereEqualTo("published", true);
            queryCardLikes.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());
            queryCardLikes.orderByDescending("publishedAt");

            queryCardLikes.setLimit(pageSize); //number of cards to return
            queryCardLikes.setSkip(currentPage);
            // Same offline rule as in queryCards, but reading the pin "cardLikesRelation".
            if (AppUtils.isOfflineMode(getActivity()) && currentPage <= 10)
                queryCardLikes.fromPin("cardLikesRelation");

            queryCardLikes.findInBackground(new CardListCallback(this, currentPage));
        } else {
            queryCards(currentPage, false);
        }
    }

    protected void loadNextPage(int page, int cardCount, int pageSize) {

        //query new page +1
        int currentPage = this.page * this.pageSize + this.skipOffset;

        // Incremented before the request is sent, so a second call made before the first returns
        // asks for the following offset.
        this.page = this.page + 1;

        //insert bottom loading item
        if (items.size() == getItemCount() && this.parsedCards.size() >= this.pageSize) {
            // The row goes at index getItemCount(), and only when the last batch was a full page,
            // so a short final page gets no placeholder.
            items.add(getItemCount(), createItem(1, "loading", "", "", "FFFFFF", false, null));
            adapter.notifyDataSetChanged();
        }

        loadPage(currentPage);
    }

    /**
     * Acts on the tapped row's id: "no_internet" rows retry, "adsfailed" opens a link, "loading"
     * and "ads" rows do nothing, and any other row opens ViewSingleCardActivityBundle for a result
     * with request code 1.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (((CardItem) this.items.get(position)).getId().equals("no_internet")) {

            ((CardItem) this.items.get(position)).setBackground("");
            ((CardItem) this.items.get(position)).setContent("");
            // The row is blanked and redrawn before the network check, so the tap shows at once.
            adapter.notifyDataSetChanged();

            if (AppUtils.isNetworkConnected(getActivity())) {
                //reload spot
                int page = position / this.pageSize + 1;
                int cardCount = page - 1;
                int pageSize = this.pageSize * page;

                // The placeholder leaves items before the next page is requested.
                this.items.remove(position);
                adapter.notifyDataSetChanged();
                loadNextPage(page, cardCount, pageSize);
            } else {
                // With no network, a NoInternetItemRunnable for this position runs 2000 ms later.
                new Handler().postDelayed(new NoInternetItemRunnable(this, position), 2000);
            }
        } else if (((CardItem) this.items.get(position)).getId().equals("adsfailed")) {

            // When online, the target is "adsFailedUrl" from ParseConfig, or the facebook_url
            // resource if that key is missing; when offline it is always the resource.
            Intent adsFailedIntent =
                    new Intent("android.intent.action.VIEW", AppUtils.isNetworkConnected(this.getActivity()) ? Uri.parse(ParseConfig.getCurrentConfig().getString("adsFailedUrl", this.getString(R.string.facebook_url))) : Uri.parse(this.getString(R.string.facebook_url)));
            this.startActivity(adsFailedIntent);

        } else {
            if (!((CardItem) this.items.get(position)).getId().equals("loading") && (!((CardItem) this.items.get(position)).getId().equals("ads") && ((CardItem) this.items.get(position)).getId() != null)) {
                // The small background is used only for cards with an image while gridColumns,
                // from AppUtils.getScreenDimension(1, ...), is under 500.
                String image = ((CardItem) this.items.get(position)).hasBackgroundImage() && this.gridColumns < 500 ? ((CardItem) this.items.get(position)).getBackgroundMedium() : ((CardItem) this.items.get(position)).getBackground();
                Intent i = new Intent(this.getActivity(), ViewSingleCardActivityBundle.class);
                // The bundle copies the row's fields so the detail screen can draw the card;
                // onActivityResult reads a "position" extra to find the row it has to update.
                Bundle b = new Bundle();
                b.putString("objectId", ((CardItem) this.items.get(position)).getId());
                b.putInt("position", position);
                b.putString("title", ((CardItem) this.items.get(position)).getTitle());
                b.putString("friendly_link", ((CardItem) this.items.get(position)).getFriendlyLink());
                b.putString("content", ((CardItem) this.items.get(position)).getContent());
                b.putString("background", image);
                b.putBoolean("background_image", ((CardItem) this.items.get(position)).hasBackgroundImage());
                b.putInt("likes", ((CardItem) this.items.get(position)).getLikes());
                b.putInt("comments", ((CardItem) this.items.get(position)).getComments());
                b.putBoolean("selected", ((CardItem) this.items.get(position)).isHighlighted());
                i.putExtras(b);
                this.startActivityForResult(i, 1);
            }
        }
    }

    protected void setItemCount(int count) {
        this.itemCount = count;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    /**
     * Applies like and comment changes from the detail screen to the row at the returned position.
     * A likeSelect of 1 highlights the row, 0 clears the highlight and any other value leaves it
     * as it is; likeTotal and commentTotal replace the counts only when likeStatus or
     * commentStatus is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == -1) {

            boolean likeStatus = data.getBooleanExtra("likeStatus", false);
            boolean commentStatus = data.getBooleanExtra("commentStatus", false);
            int likeCount = data.getIntExtra("likeTotal", 0);
            int commentCount = data.getIntExtra("commentTotal", 0);
            int position = data.getIntExtra("position", 99999999);
            int likeSelected = data.getIntExtra("likeSelect", 99999999);

            if (likeStatus) {
                if (likeSelected == 1) {
                    ((CardItem) this.items.get(position)).setHighlighted(true);
                } else if (likeSelected == 0) {
                    ((CardItem) this.items.get(position)).setHighlighted(false);
                }

                ((CardItem) this.items.get(position)).setLikes(likeCount);
            }

            if (commentStatus) {
                ((CardItem) this.items.get(position)).setComments(commentCount);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the feed ad settings from the cached ParseConfig. The defaults are string resources
     * parsed with Integer.parseInt, which throws NumberFormatException if a resource is not a
     * number.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (ParseConfig.getCurrentConfig().getBoolean("bannerFeedEnabled") && AppUtils.isNetworkConnected(this.getActivity())) {
            this.banner = new AdView(this.getActivity());
            this.banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            this.banner.setAdUnitId(this.getString(R.string.ads_card_feed));

            this.feedAd = AppUtils.buildAdRequest();
        }

        this.numAds = ParseConfig.getCurrentConfig().getInt("bannerFeedNumAds", Integer.parseInt(getString(R.string.bannerFeedNumOfAds)));
        this.firstAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedFirstAdPosition", Integer.parseInt(getString(R.string.bannerFeedFirstAdPosition)));
        this.secondAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedSecondAdPosition", Integer.parseInt(getString(R.string.bannerFeedSecondAdPosition)));
        this.adsFailedText = ParseConfig.getCurrentConfig().getString("adsFailedText", this.getString(R.string.facebook_text));
        this.adsFailedImageUrl = ParseConfig.getCurrentConfig().getString("adsFailedImageUrl");
        // A missing or empty adsFailedImageUrl falls back to the facebook_url_image resource.
        if (this.adsFailedImageUrl == null || this.adsFailedImageUrl.equals("")) {
            this.adsFailedImageUrl = this.getString(R.string.facebook_url_image);
        }
    }

    /**
     * progressBar and emptyView are found here so that the offline branch of onViewCreated can
     * switch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cards, container, false);

        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setOnScrollListener(scrollListener);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        emptyView = (TextView) rootView.findViewById(R.id.empty);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(refreshListener);
        swipeRefresh.setColorSchemeResources(R.color.secondary_color);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.getActivity().setTitle(R.string.app_name);

        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.title_section1);

        // The user, and the relation below, must be read before loadPage, which branches on
        // currentUser.
        currentUser = ParseUser.getCurrentUser();

        if (currentUser != null) {
            cardLikesRelation = currentUser.getRelation("cardLikesRelation");
        }

        // Set before the first load so that onListItemClick can compare it with 500.
        gridColumns = AppUtils.getScreenDimension(1, this.getActivity());

        // Offline mode alone is enough to load, since the first pages can come from local pins.
        if (AppUtils.isNetworkConnected(this.getActivity()) || AppUtils.isOfflineMode(this.getActivity())) {
            loadPage(0);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_internet_tap);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0);
            // FragmentRetryClickListener gets this fragment for the retry.
            emptyView.setOnClickListener(new FragmentRetryClickListener(this));
        }
    }


}
