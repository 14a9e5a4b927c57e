/*
 * Shows a paged list of cards for one filter, loaded from Parse in pages of pageSize rows.
 * onViewCreated reads key, keyName and keyId from the arguments and derives the card class and
 * filter field. It then calls loadCards(0), or sets up a tap-to-retry empty view when offline.
 * loadCards either first queries which cards of the page the logged-in user likes, handled by
 * FirstPageCallback, or calls loadCardsPage directly, whose CardPageCallback receives the results.
 * Tapping a card opens ViewSingleCardActivityBundle, and its result updates the tapped row's likes
 * and comments.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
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

/**
 * Paged feed from the Parse class "Card_" + key, filtered by keyId unless keyName is "All". items
 * mixes card rows with loading, no_internet and ad rows.
 */
public class FilteredCardFeedFragment extends ListFragment {
    public static final String TAG = FilteredCardFeedFragment.class.getSimpleName();
    /**
     * Number of cards put at the top by refresh. It is added to skip so that later pages are not
     * shifted by them.
     */
    int newCardCount = 0;
    /**
     * Number of ad rows, from the config value "bannerFeedNumAds" or the resource default, set in
     * onCreate.
     */
    int numAds;
    // Generic parameters
    protected String key;
    protected String keyName;
    protected String keyId;
    protected String cardClassName;
    protected String cardIdField;
    protected String cardLabel;
    /**
     * Raw list shared with adapter. onListItemClick and onActivityResult cast every entry to
     * CardItem, so only CardItem rows may be added.
     */
    protected List items = new ArrayList<>();
    protected ArrayAdapter adapter;
    /**
     * loadMore reads its size, and fewer than pageSize entries means the last page was reached, so
     * it must be set before the first scroll-triggered load.
     */
    protected List cards;
    protected ListView listView;
    protected SwipeRefreshLayout refreshLayout;
    protected ProgressBar progressBar;
    protected TextView emptyView;
    /**
     * Stays null unless onCreate built it. It is handed to ad rows through createItem.
     */
    AdRequest feedAd;
    /**
     * Positions of the first and second ad rows, read from config or resources in onCreate.
     */
    int firstAdPosition;
    int secondAdPosition;
    String adsFailedText, adsFailedImageUrl;
    /**
     * Set in onViewCreated only for a logged-in user. loadCards uses it only in that same case.
     */
    protected ParseRelation likesRelation;
    protected ParseUser currentUser;
    /**
     * Created with the fragment so that onCreateView can attach them as soon as the views exist.
     */
    protected EndlessScrollListener scrollListener = new FeedScrollCallback(this);
    protected SwipeRefreshLayout.OnRefreshListener refreshListener = new CardRefreshListener(this);
    /**
     * Rows counted as content, including ads. A placeholder row, if any, sits at index offset.
     */
    protected int offset = 0;
    /**
     * Ids returned by the likes query. They are appended on every page and never cleared.
     */
    protected ArrayList<String> seenCardIds = new ArrayList<>();
    /**
     * Created in onCreate with the medium rectangle size, and only when banners are enabled and
     * the device is online.
     */
    private AdView adView;
    /**
     * Starts at 1 because loadCards(0) already fetched page 0.
     */
    private int currentPage = 1;
    /**
     * Rows per query. It is also the full-page threshold in loadMore and the divisor that maps a
     * tapped row to a page in onListItemClick.
     */
    private int pageSize = 10;
    /**
     * Compared with 500 in onListItemClick to choose the medium background image for narrow
     * screens.
     */
    private int displayWidth;

    protected int getOffset() {
        return offset;
    }

    /**
     * Builds non-card rows such as the loading row, which uses itemType 1 and the id "loading".
     */
    final CardItem createItem(int itemType, String id, String title, String content, String bgndColor, boolean adsOnly, AdRequest ad) {
        return new CardItem(itemType, id, title, content, bgndColor, adsOnly, ad);
    }

    /**
     * Builds a row from a fetched card. Unlike createItem it is not final, so a subclass can
     * change how card rows are made.
     */
    CardItem createCardItem(ParseObject card, boolean selected) {
        return new CardItem(card, selected);
    }

    final void loadMore(int page, int threshold, int totalItemsCount) {
        // The page arguments are not used. Example: currentPage 2, pageSize 10 and newCardCount 3
        // give skip 23.
        int skip = currentPage * pageSize + newCardCount;
        // The page counter advances before the query runs, so a second scroll event during this
        // load computes the next skip and not the same one.
        currentPage++;
        // The loading row is added only when no placeholder exists and the previous page was full;
        // a shorter page means no more cards. The cards are loaded in either case.
        if (items.size() == getOffset() && cards.size() >= pageSize) {
            // Show a loading item at the end of the list
            items.add(getOffset(), createItem(1, "loading", "", "", "FFFFFF", false, null));
            adapter.notifyDataSetChanged();
        }
        loadCards(skip);
    }

    protected void setOffset(int value) {
        offset = value;
    }

    /**
     * position is the number of rows to skip.
     */
    protected void loadCards(int position) {
        // A logged-in user first fetches which cards of this page are liked
        if (currentUser != null) {
            // This query repeats loadCardsPage's non-refresh filters, limit, skip and order, so
            // the liked ids refer to exactly the cards of that page.
            ParseQuery cardsQuery = ParseQuery.getQuery(cardClassName);
            // "All" disables the filter on cardIdField.
            if (!"All".equals(keyName)) {
                cardsQuery.whereEqualTo(cardIdField, keyId);
            }
            cardsQuery.whereEqualTo("deleted", false);
            cardsQuery.whereEqualTo("published", true);
            cardsQuery.whereLessThanOrEqualTo("cardPublishedAt", AppUtils.getCurrentDate());
            cardsQuery.orderByDescending("cardPublishedAt");
            cardsQuery.setLimit(pageSize);
            cardsQuery.setSkip(position);
            // Only likes whose objectId appears as "cardId" in the page query are returned, and
            // only their objectId is fetched.
            ParseQuery likedCardsQuery = likesRelation.getQuery();
            likedCardsQuery.selectKeys(Arrays.asList("objectId"));
            likedCardsQuery.whereMatchesKeyInQuery("objectId", "cardId", cardsQuery);
            // FirstPageCallback receives this fragment and the same skip value.
            likedCardsQuery.findInBackground(new FirstPageCallback(this, position));
        } else {
            loadCardsPage(position, false);
        }
    }

    /**
     * With refresh true, only cards newer than item 0 are fetched, with no limit or skip. item 0
     * must then be a card row.
     */
    protected void loadCardsPage(int position, final boolean refresh) {
        // Construct query to execute
        ParseQuery query = ParseQuery.getQuery(cardClassName);
        if (!"All".equals(keyName)) {
            query.whereEqualTo(cardIdField, keyId);
        }
        query.whereEqualTo("deleted", false);
        query.whereEqualTo("published", true);
        query.whereLessThanOrEqualTo("cardPublishedAt", AppUtils.getCurrentDate());
        // include("card") returns the linked card object with each row, and the refresh branch
        // reads its "publishedAt" date through getCard().
        query.include("card");
        // When refreshing, only load cards newer than the first one in the list
        if (refresh) {
            // The nested card's "publishedAt" in item 0 is compared with this class's
            // "cardPublishedAt". Ascending order returns the newer cards oldest first.
            query.whereGreaterThan("cardPublishedAt", ((CardItem) items.get(0)).getCard().getDate("publishedAt"));
            query.orderByAscending("cardPublishedAt");
        } else {
            query.setLimit(pageSize);
            query.setSkip(position);
            query.orderByDescending("cardPublishedAt");
        }
        // Execute query
        query.findInBackground(new CardPageCallback(this, position, refresh));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The "no_internet" row's text is cleared first, which gives the tap visible feedback.
        // Online, the row is removed and the next page loads; offline, the text returns after 2 s.
        if (((CardItem) items.get(position)).getId().equals("no_internet")) {
            ((CardItem) items.get(position)).setBackground("");
            ((CardItem) items.get(position)).setContent("");
            adapter.notifyDataSetChanged();
            if (AppUtils.isNetworkConnected(getActivity())) {
                // Example: position 20 with pageSize 10 gives page 3.
                int newPage = (position / pageSize) + 1;
                items.remove(position);
                adapter.notifyDataSetChanged();
                loadMore(newPage, newPage - 1, pageSize * newPage);
            } else {
                // The row is kept in place, and the runnable receives its position.
                new Handler().postDelayed(new NoInternetRetryRunnable(this, position), 2000);
            }
        } else if (((CardItem) items.get(position)).getId().equals("adsfailed")) {
            Intent goToFacebook;
            if (AppUtils.isNetworkConnected(getActivity())) {
                // Online, the link comes from config, with the resource link as the default.
                // Offline, the resource link is used directly.
                goToFacebook = new Intent("android.intent.action.VIEW", Uri.parse(ParseConfig.getCurrentConfig().getString("adsFailedUrl", getString(R.string.facebook_url))));
            } else {
                goToFacebook = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.facebook_url)));
            }
            startActivity(goToFacebook);
        } else if (!((CardItem) items.get(position)).getId().equals("loading") && !((CardItem) items.get(position)).getId().equals("ads") && (((CardItem) items.get(position)).getId() != null)) {
            // Navigate to the ViewSingleCard activity
            Intent detailIntent = new Intent(getActivity(), ViewSingleCardActivityBundle.class);
            Bundle extra = new Bundle();
            // Use the medium-sized image for the ViewSingleCard Activity in case the display width is < 500
            String backgroundImage = (((CardItem) items.get(position)).hasBackgroundImage() && displayWidth < 500) ? ((CardItem) items.get(position)).getBackgroundMedium() : ((CardItem) items.get(position)).getBackground();
            extra.putString("objectId", ((CardItem) items.get(position)).getId());
            // The position is returned with the result so that the same row gets updated.
            extra.putInt("position", position);
            extra.putString("title", ((CardItem) items.get(position)).getTitle());
            extra.putString("friendly_link", ((CardItem) items.get(position)).getFriendlyLink());
            extra.putString("content", ((CardItem) items.get(position)).getContent());
            extra.putString("background", backgroundImage);
            extra.putBoolean("background_image", ((CardItem) items.get(position)).hasBackgroundImage());
            extra.putInt("likes", ((CardItem) items.get(position)).getLikes());
            extra.putInt("comments", ((CardItem) items.get(position)).getComments());
            // The row's highlight state is sent under the key "selected".
            extra.putBoolean("selected", ((CardItem) items.get(position)).isHighlighted());
            detailIntent.putExtras(extra);
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(detailIntent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                boolean likeStatus = data.getBooleanExtra("likeStatus", false);
                boolean commentStatus = data.getBooleanExtra("commentStatus", false);
                int likes = data.getIntExtra("likeTotal", 0);
                int comments = data.getIntExtra("commentTotal", 0);
                int position = data.getIntExtra("position", 99999999);
                int likeSelect = data.getIntExtra("likeSelect", 99999999);
                if (likeStatus) {
                    // likeSelect 1 highlights the card and 0 clears it. Any other value updates
                    // only the like count.
                    if (likeSelect == 1) {
                        ((CardItem) items.get(position)).setHighlighted(true);
                    } else if (likeSelect == 0) {
                        ((CardItem) items.get(position)).setHighlighted(false);
                    }
                    ((CardItem) items.get(position)).setLikes(likes);
                }
                if (commentStatus) {
                    ((CardItem) items.get(position)).setComments(comments);
                }
                // A single notify after all changes redraws the updated row.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is created only if the banner is enabled and the device is online when the
        // fragment is created. Otherwise feedAd stays null and ad rows carry null.
        if (ParseConfig.getCurrentConfig().getBoolean("bannerFeedEnabled") && AppUtils.isNetworkConnected(getActivity())) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(getString(R.string.ads_card_feed));
            feedAd = AppUtils.buildAdRequest();
        }
        // Config values override the string resources. These resources must parse as integers, or
        // parseInt throws NumberFormatException.
        numAds = ParseConfig.getCurrentConfig().getInt("bannerFeedNumAds", Integer.parseInt(getString(R.string.bannerFeedNumOfAds)));
        firstAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedFirstAdPosition", Integer.parseInt(getString(R.string.bannerFeedFirstAdPosition)));
        secondAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedSecondAdPosition", Integer.parseInt(getString(R.string.bannerFeedSecondAdPosition)));
        adsFailedText = ParseConfig.getCurrentConfig().getString("adsFailedText", getString(R.string.facebook_text));
        adsFailedImageUrl = ParseConfig.getCurrentConfig().getString("adsFailedImageUrl");
        // A missing or empty config value falls back to the resource image.
        if (adsFailedImageUrl == null || adsFailedImageUrl.equals("")) {
            adsFailedImageUrl = getString(R.string.facebook_url_image);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cards_specific, container, false);
        listView = (ListView) v.findViewById(android.R.id.list);
        listView.setOnScrollListener(scrollListener);
        progressBar = (ProgressBar) v.findViewById(android.R.id.progress);
        emptyView = (TextView) v.findViewById(R.id.empty);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setColorSchemeResources(R.color.secondary_color);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Just to make sure selected cards (liked cards) are highlighted, using likesRelation
        currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            likesRelation = currentUser.getRelation("cardLikesRelation");
        }
        displayWidth = AppUtils.getScreenDimension(1, getActivity());
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar();
        getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = getArguments();
        // Without arguments no query runs and the filter fields stay null.
        if (args != null) {
            // The arguments must hold key, keyName and keyId, since trim() on a missing value
            // throws. Example: key "Tips" gives class "Card_Tips" and field "TipsId".
            key = args.getString("key").trim();
            keyName = args.getString("keyName").trim();
            keyId = args.getString("keyId").trim();
            cardClassName = "Card_" + key;
            cardIdField = key + "Id";
            // Example: keyName "Quick" with key "Tips" gives "Quick-Card_Tips".
            cardLabel = keyName + "-" + cardClassName;
            // Offline at start, the empty view becomes a tap-to-retry message instead of loading.
            if (!AppUtils.isNetworkConnected(getActivity())) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_internet_tap);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0);
                emptyView.setOnClickListener(new FilteredFeedRetryClickListener(this));
            } else {
                loadCards(0);
            }
        }
    }
}
