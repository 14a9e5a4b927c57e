/*
 * Lists the signed-in user's commented cards ten at a time, with pull-to-refresh, placeholder rows
 * for offline, ads and loading, and a detail screen whose like and comment totals are written back
 * to the row. onCreate reads the ad settings from ParseConfig and takes the like and comment
 * relations from the current user. When online, it starts with loadLikes(0). loadLikes and
 * loadCards hand their background results to callback objects that receive this activity. items,
 * count, results and the page counters are shared by those callbacks, the listeners and loadMore,
 * so a refresh resets them together.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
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

public class ViewCommentedCardsActivity extends AppCompatActivity {
	public static final String TAG = ViewCommentedCardsActivity.class.getSimpleName();
	protected ParseUser currentUser;
	protected ParseRelation likesRelation, commentsRelation;
	/**
	 * items holds the list rows, including placeholder rows with the ids no_internet, adsfailed,
	 * loading and ads. results is only read here for its size, which loadMore compares with
	 * pageSize.
	 */
	protected List results, items = new ArrayList();
	protected ArrayAdapter adapter;
	protected TextView emptyView;
	/**
	 * count is the index where loadMore inserts the loading row; only setCount changes it, and a
	 * refresh puts it back to 0.
	 */
	protected int count = 0;
	protected ArrayList tempItems = new ArrayList();

	// Pagination
	private int pageNumber = 1;
	int pageOffset = 0;
	private int pageSize = 10;

	ListView listView;
	ProgressBar progressBar;
	protected SwipeRefreshLayout swipeLayout;
	protected EndlessScrollListener scrollListener = new EndlessScrollListener() {
		@Override
		public void onLoadMore(final int page, final int previousPage, final int totalItemsCount) {
			// The page number goes through, but loadMore takes its offset from pageNumber, not
			// from these arguments.
			ViewCommentedCardsActivity.this.loadMore(page, page - 1, page * pageSize);
		}
	};

	protected SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Counters, scroll state and count are reset before items is cleared, so the reload
			// starts at skip 0 and a later loading row goes at index 0. Offline, only the spinner
			// stops and the current rows stay.
			pageNumber = 1;
			pageOffset = 0;
			scrollListener.resetState();
			setCount(0);

			if (AppUtils.isNetworkConnected(ViewCommentedCardsActivity.this)) {
				items.clear();
				adapter.notifyDataSetChanged();
				ViewCommentedCardsActivity.this.loadLikes(0);
			} else {
				swipeLayout.setRefreshing(false);
			}

		}

	};

	// Banner Adverts
	private AdView adView;
	AdRequest adRequest; // For banner ads fetching
	/**
	 * Read in onCreate from ParseConfig, falling back to string resources that must parse as
	 * integers, or Integer.parseInt throws.
	 */
	int bannerNumAds, bannerFirstAdPosition, bannerSecondAdPosition; // How many
																	// banner
																	// ads
																	// we want
	String adsFailedText, adsFailedImageUrl;

	/*
	 * Query Helpers
	 */

	final CardItem createCard(int number, String objectId, String title, String link, String type, boolean selected, AdRequest adView) {
		return new CardItem(number, objectId, title, link, type, selected, adView);
	}

	CardItem createCard(ParseObject cardItem, boolean selected) {
		return new CardItem(cardItem, selected);
	}

	// Card
	void loadCards(int count, boolean pullToRefresh) {

		// Both branches keep only published, undeleted cards not dated in the future. With
		// pullToRefresh, items must have a card in its first row: the query asks for everything
		// newer than it, oldest first, without setting a limit or skip. Otherwise it fetches
		// pageSize cards from count, newest first.
		ParseQuery card = commentsRelation.getQuery();
		card.whereEqualTo("deleted", false);
		card.whereEqualTo("published", true);
		card.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());

		if (pullToRefresh) {
			card.whereGreaterThan("publishedAt", ((CardItem) items.get(0)).getCard().getDate("publishedAt"));
			card.orderByAscending("publishedAt");
		} else {
			card.setLimit(pageSize);
			card.setSkip(count);
			card.orderByDescending("publishedAt");
		}

		/*
		 * Execute query to fetch all carded items having a relationship with
		 * parent card
		 */
		card.findInBackground(new CommentedCardsCallback(this, count, pullToRefresh));
	}

	final void onItemClick(ListView l, View v, int position, long id) {
		if (((CardItem) items.get(position)).getId().equals("no_internet")) {
			// Null out no internet card
			((CardItem) items.get(position)).setBackground("");
			((CardItem) items.get(position)).setContent("");
			adapter.notifyDataSetChanged();

			if (AppUtils.isNetworkConnected(this)) {
				// Maps the row to a 1-based page: position 25 with pageSize 10 gives 25 / 10 + 1 =
				// 3, so loadMore(3, 2, 30) is called.
				int skip = (position / pageSize) + 1;

				// Remove the "No internet" display card
				items.remove(position);
				adapter.notifyDataSetChanged();

				// Load the items again
				loadMore(skip, skip - 1, skip * pageSize);
			} else {
				// Otherwise run loading on offline
				Handler handler = new Handler();
				// Offline, the row position goes to CommentedOfflineRunnable after 2000 ms on this
				// thread's Handler.
				handler.postDelayed(new CommentedOfflineRunnable(this, position), 2000);

			}
		} else if (((CardItem) items.get(position)).getId().equals("adsfailed")) {
			// Open the link of the fallback ad
			Intent adIntent;

			// Online, the URL is the ParseConfig value adsFailedUrl with the bundled facebook_url
			// as default; offline, only the bundled one is used.
			if (AppUtils.isNetworkConnected(this)) {
				// If the phone is not in offline mode, open the url in a
				// browser
				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ParseConfig.getCurrentConfig().getString("adsFailedUrl", getString(R.string.facebook_url))));

			} else {

				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url)));

			}

			startActivity(adIntent);
		} else if (((CardItem) items.get(position)).getId().equals("loading")) {
			// This is the loading cell. Do nothing
		} else if (((CardItem) items.get(position)).getId().equals("ads")) {
			// user clicks on the ads .. do nothing (handles by AdMob)
		} else if (((CardItem) items.get(position)).getId() != null) {
			Intent i = new Intent(this, ViewSingleCardActivityBundle.class);
			Bundle bundle = new Bundle();
			// store the card id
			bundle.putString("objectId", ((CardItem) items.get(position)).getId());
			bundle.putInt("position", position);
			bundle.putString("title", ((CardItem) items.get(position)).getTitle());
			bundle.putString("friendly_link", ((CardItem) items.get(position)).getFriendlyLink());
			bundle.putString("content", ((CardItem) items.get(position)).getContent());
			bundle.putString("background", ((CardItem) items.get(position)).getBackground());
			bundle.putBoolean("background_image", ((CardItem) items.get(position)).hasBackgroundImage());

			bundle.putInt("likes", ((CardItem) items.get(position)).getLikes());
			bundle.putInt("comments", ((CardItem) items.get(position)).getComments());
			bundle.putBoolean("selected", ((CardItem) items.get(position)).isHighlighted());
			i.putExtras(bundle);
			// Request code 1 and the position extra are what onActivityResult uses to find the row
			// to update.
			startActivityForResult(i, 1);
		}

	}

	protected void loadLikes(final int skip) {
		String columnId = "objectId";

		// innerQuery selects one page of the user's commented cards: pageSize rows from skip,
		// newest first, published, undeleted and not future-dated. The outer query returns only
		// the objectId of the user's liked cards whose objectId is in that page. So a page can
		// give fewer than pageSize ids, or none, even when more commented cards exist.
		final ParseQuery innerQuery = commentsRelation.getQuery();
		/*
		 * It is important to include only published and undeleted cards.
		 */
		innerQuery.whereEqualTo("deleted", false);
		innerQuery.whereEqualTo("published", true);

		innerQuery.orderByDescending("publishedAt");
		innerQuery.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());
		innerQuery.setLimit(pageSize);
		innerQuery.setSkip(skip);

		final ParseQuery query = likesRelation.getQuery();
		query.selectKeys(Arrays.asList(columnId));

		/*
		 * innerQuery is fetching the records as per applied conditions. query
		 * will fetch the records from Like table having card id in the results
		 * of inner query only.
		 */
		query.whereMatchesKeyInQuery(columnId, columnId, innerQuery);

		/*
		 * Execute main query to get the ids of the matching cards
		 */
		query.findInBackground(new CommentedIdsCallback(this, skip));
	}

	protected void loadMore(int page, int skip, final int count) {

		// With pageSize 10 and pageOffset 0, the first call gives 1 * 10 + 0 = 10 and leaves
		// pageNumber at 2; the next gives 20. Skip 0 is the page onCreate or a refresh already
		// asked for.
		int offset = pageNumber * pageSize + pageOffset;
		pageNumber++;

		// Loading View
		if (items.size() == getCount() && results.size() >= pageSize) {
			// Added only when items holds exactly count rows and the last results filled a page,
			// so a short final page adds no loading row.
			items.add(getCount(), createCard(1, "loading", "", "", "FFFFFF", false, null));
			adapter.notifyDataSetChanged();
		}

		loadLikes(offset);
	}

	protected void setCount(int count) {
		this.count = count;
	}

	protected int getCount() {
		return count;
	}

	/*
	 * Existing Instance Callback Method
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the detail screen opened in onItemClick are handled. position must be
		// the row index sent there, since items.get uses it directly.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			boolean likeStatus = data.getBooleanExtra("likeStatus", false);
			boolean commentStatus = data.getBooleanExtra("commentStatus", false);
			int likeTotal = data.getIntExtra("likeTotal", 0);
			int commentTotal = data.getIntExtra("commentTotal", 0);
			int position = data.getIntExtra("position", 99999999);
			int likeSelect = data.getIntExtra("likeSelect", 99999999);

			// likeSelect 1 highlights the row and 0 clears it. Any other value, including the
			// default for a missing extra, keeps the highlight but still takes likeTotal.
			if (likeStatus) {
				if (likeSelect == 1) {

					((CardItem) items.get(position)).setHighlighted(true);
				}
				if (likeSelect == 0) {

					((CardItem) items.get(position)).setHighlighted(false);
				}

				((CardItem) items.get(position)).setLikes(likeTotal);
			}

			if (commentStatus) {
				((CardItem) items.get(position)).setComments(commentTotal);
			}
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cards);

		// Banner Ads
		if (ParseConfig.getCurrentConfig().getBoolean("bannerFeedEnabled") && AppUtils.isNetworkConnected(this)) {
			// Create the adView
			adView = new AdView(this);

			// set ad size
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

			// set ad unit id
			adView.setAdUnitId(getString(R.string.ads_card_feed));

			// Build the request for the banner ads
			adRequest = AppUtils.buildAdRequest();
		}

		bannerNumAds = ParseConfig.getCurrentConfig().getInt("bannerFeedNumAds", Integer.parseInt(getString(R.string.bannerFeedNumOfAds)));
		bannerFirstAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedFirstAdPosition", Integer.parseInt(getString(R.string.bannerFeedFirstAdPosition)));
		bannerSecondAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedSecondAdPosition", Integer.parseInt(getString(R.string.bannerFeedSecondAdPosition)));

		// Custom ads (for if the big ones fail)
		adsFailedText = ParseConfig.getCurrentConfig().getString("adsFailedText", getString(R.string.facebook_text));
		adsFailedImageUrl = ParseConfig.getCurrentConfig().getString("adsFailedImageUrl");

		// A missing or empty configured image url is replaced by the bundled one.
		if (adsFailedImageUrl == null || adsFailedImageUrl.equals("")) {
			adsFailedImageUrl = getString(R.string.facebook_url_image);
		}

		// Requires a signed-in user: both relations come from it, and every query here starts from
		// them.
		currentUser = ParseUser.getCurrentUser();
		likesRelation = currentUser.getRelation("cardLikesRelation");
		commentsRelation = currentUser.getRelation("cardCommentsRelation");

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnScrollListener(new CommentedScrollListener(this));

		listView.setOnItemClickListener(new CommentedCardItemClickListener(this));

		progressBar = (ProgressBar) findViewById(android.R.id.progress);

		emptyView = (TextView) findViewById(R.id.empty);

		// Colour scheme for pull to refresh
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeLayout.setOnRefreshListener(new CommentedRefreshListener(this));
		swipeLayout.setColorSchemeResources(R.color.secondary_color);

		// ***** Trigger Loading Card Data *****//

		if (!AppUtils.isNetworkConnected(this)) {
			// Offline at start, no query runs; the empty view shows a tap-to-retry message handled
			// by CommentedRetryClickListener.
			progressBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.no_internet_tap);
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0);

			emptyView.setOnClickListener(new CommentedRetryClickListener(this));

		} else {
			this.loadLikes(0);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Returns true for every item; only home closes the screen.
		return true;
	}

}
