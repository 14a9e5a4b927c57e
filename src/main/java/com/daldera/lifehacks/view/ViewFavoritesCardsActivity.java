package com.daldera.lifehacks.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import java.util.List;

/**
 * Lists cards from the user's likes relation, pageSize at a time. Rows whose id is "no_internet",
 * "adsfailed", "loading" or "ads" are placeholders, not cards.
 */
public class ViewFavoritesCardsActivity extends AppCompatActivity {
	public static final String TAG = ViewFavoritesCardsActivity.class.getSimpleName();
	protected ParseUser currentUser;
	protected ParseRelation likesRelation;
	protected List results, items = new ArrayList();
	protected ArrayAdapter adapter;
	protected TextView emptyView;
	protected int count = 0;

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

			// A list shorter than one page has nothing more to load. For example, 7 rows trigger
			// no request.
			if (totalItemsCount < pageSize) {
				return;
			}

			ViewFavoritesCardsActivity.this.loadMore(page, page - 1, page * pageSize);
		}

	};

	protected SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {

			// Reset the count column if refresh is triggered
			pageNumber = 1;
			pageOffset = 0;

			setCount(0);

			// The scroll state is reset together with the counters, so the next scroll starts
			// again from the first page.
			scrollListener.resetState();

			if (AppUtils.isNetworkConnected(ViewFavoritesCardsActivity.this)) {
				items.clear();
				adapter.notifyDataSetChanged();

				// Reload the card items
				loadCards(0, false);
			} else {
				// When offline the current rows are kept and only the spinner stops.
				swipeLayout.setRefreshing(false);
			}

		}

	};

	// Banner Adverts
	private AdView adView;
	AdRequest adRequest; // For banner ads fetching
	int bannerNumAds, bannerFirstAdPosition, bannerSecondAdPosition; // How many
																	// banner
																	// ads
																	// we want
	String adsFailedText, adsFailedImageUrl;

	/*
	 * Query Helpers
	 */
	final CardItem createCard(int cardNumber, String objectId, String desc, String friendlyLink, String backgroundImage, boolean hasBackgroundImage, AdRequest adView) {
		return new CardItem(cardNumber, objectId, desc, friendlyLink, backgroundImage, hasBackgroundImage, adView);
	}

	// Instantiates the list view cell
	CardItem createCard(ParseObject cardItem, boolean highlightCard) {
		return new CardItem(cardItem, highlightCard);
	}

	// Invoked as main query to fetch card details
	void loadCards(final int count, final boolean pullToRefresh) {
		// likesRelation is assigned in onCreate, which must run before any call here.
		final ParseQuery cards = likesRelation.getQuery();
		cards.whereEqualTo("deleted", false);
		cards.whereEqualTo("published", true);
		cards.whereLessThanOrEqualTo("publishedAt", AppUtils.getCurrentDate());

		// Refresh needs items.get(0) to be a real card carrying publishedAt. Paging uses pageSize
		// and count instead.
		if (pullToRefresh) {
			cards.whereGreaterThan("publishedAt", ((CardItem) items.get(0)).getCard().getDate("publishedAt"));
			cards.orderByAscending("publishedAt");
		} else {
			cards.setLimit(pageSize);
			cards.setSkip(count);
			cards.orderByDescending("publishedAt");

			// Extra "cardLikesRelation" option for a skip of at most 10 when
			// offline loading is possible
			if (AppUtils.isOfflineMode(this) && count <= 10) {
				cards.fromPin("cardLikesRelation");
			}
		}

		/*
		 * Execute query to fetch all carded items having a relationship with
		 * parent card
		 */
		cards.findInBackground(new FavoritesCardsCallback(this, count, pullToRefresh));
	}

	final void onItemClick(ListView l, View v, int position, long id) {
		
		// Get a card item at a position
		final CardItem singleCard = (CardItem) items.get(position);

		// Placeholder ids are checked before the generic branch, so a real card id must not match
		// any of them.
		if (singleCard.getId().equals("no_internet")) {
			// Null out no internet card
			singleCard.setBackground("");
			singleCard.setContent("");
			adapter.notifyDataSetChanged();

			if (AppUtils.isNetworkConnected(this)) {
				// For example, position 25 with pageSize 10 gives 3, and a count of 30.
				int skip = (position / pageSize) + 1;

				// Remove the "No internet" display card
				items.remove(position);
				adapter.notifyDataSetChanged();

				// Load the items again
				loadMore(skip, skip - 1, skip * pageSize);
			} else {
				// Otherwise run loading on offline
				Handler handler = new Handler();
				// While offline, CardRowUpdater runs after 2000 ms for the same row.
				handler.postDelayed(new CardRowUpdater(this, position), 2000);

			}
		} else if (singleCard.getId().equals("adsfailed")) {
			// Open the link of the fallback ad
			Intent adIntent;

			// Online, the configured url is used with the bundled one as default. Offline, only
			// the bundled url is used.
			if (AppUtils.isNetworkConnected(this)) {
				// If the phone is not in offline mode, open the url in a
				// browser
				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ParseConfig.getCurrentConfig().getString("adsFailedUrl", getString(R.string.facebook_url))));

			} else {

				adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url)));

			}

			startActivity(adIntent);
		} else if (singleCard.getId().equals("loading")) {
			// This is the loading cell. Do nothing
		} else if (singleCard.getId().equals("ads")) {
			// user clicks on the ads .. do nothing (handles by AdMob)
		} else if (singleCard.getId() != null) {
			// Request code 1 and the "position" extra pair with onActivityResult so the row can be
			// updated afterwards.
			Intent i = new Intent(this, ViewSingleCardActivityBundle.class);
			Bundle bundle = new Bundle();
			// store the card id

			bundle.putString("objectId", singleCard.getId());
			bundle.putInt("position", position);
			bundle.putString("title", singleCard.getTitle());
			bundle.putString("friendly_link", singleCard.getFriendlyLink());
			bundle.putString("content", singleCard.getContent());
			bundle.putString("background", singleCard.getBackground());
			bundle.putBoolean("background_image", singleCard.hasBackgroundImage());
			bundle.putInt("likes", singleCard.getLikes());
			bundle.putInt("comments", singleCard.getComments());
			bundle.putBoolean("selected", singleCard.isHighlighted());
			i.putExtras(bundle);
			startActivityForResult(i, 1);

		}

	}

	protected void setCount(int count) {
		this.count = count;
	}

	// Loading view
	protected void loadMore(int page, int skip, int count) {
		Log.d(TAG, "previous page: " + pageNumber);
		// With pageSize 10 the offsets run 10, 20, 30 as pageNumber goes 1, 2, 3.
		int offset = pageNumber * pageSize + pageOffset;
		pageNumber++;

		// A loading row is added only if none is present and the last fetch returned a full page.
		if (items.size() == getCount() && results.size() >= pageSize) {
			items.add(getCount(), createCard(1, "loading", "", "", "FFFFFF", false, null));
			adapter.notifyDataSetChanged();
		}

		loadCards(offset, false);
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
		// Only results from the card screen launched with request code 1 are applied.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			boolean likeStatus = data.getBooleanExtra("likeStatus", false);
			boolean commentStatus = data.getBooleanExtra("commentStatus", false);
			int likeTotal = data.getIntExtra("likeTotal", 0);
			int commentTotal = data.getIntExtra("commentTotal", 0);
			// position indexes items directly, so the row order must not change while the card
			// screen is open.
			int position = data.getIntExtra("position", 99999999);
			int likeSelect = data.getIntExtra("likeSelect", 99999999);

			if (likeStatus) {
				// Values other than 0 or 1, including the default, keep the current highlight but
				// still update the like total.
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

		// ********* Banner Ads Fetching and Define Every Time *********//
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

		// The string-resource defaults must be valid integers or parseInt throws.
		bannerNumAds = ParseConfig.getCurrentConfig().getInt("bannerFeedNumAds", Integer.parseInt(getString(R.string.bannerFeedNumOfAds)));
		bannerFirstAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedFirstAdPosition", Integer.parseInt(getString(R.string.bannerFeedFirstAdPosition)));
		bannerSecondAdPosition = ParseConfig.getCurrentConfig().getInt("bannerFeedSecondAdPosition", Integer.parseInt(getString(R.string.bannerFeedSecondAdPosition)));

		// Custom ads (for if the big ones fail)
		adsFailedText = ParseConfig.getCurrentConfig().getString("adsFailedText", getString(R.string.facebook_text));
		adsFailedImageUrl = ParseConfig.getCurrentConfig().getString("adsFailedImageUrl");

		// A missing or empty configured image url falls back to the bundled one.
		if (adsFailedImageUrl == null || adsFailedImageUrl.equals("")) {
			adsFailedImageUrl = getString(R.string.facebook_url_image);
		}
		currentUser = ParseUser.getCurrentUser();
		likesRelation = currentUser.getRelation("cardLikesRelation");

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnScrollListener(new FavoritesScrollListener(this));

		listView.setOnItemClickListener(new FavoritesItemClickListener(this));

		progressBar = (ProgressBar) findViewById(android.R.id.progress);

		emptyView = (TextView) findViewById(R.id.empty);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
		swipeLayout.setColorSchemeResources(R.color.secondary_color);

		// Loading goes ahead if the device is online or offline loading is possible. The retry
		// view appears only when neither holds.
		if (!AppUtils.isNetworkConnected(this) && !AppUtils.isOfflineMode(this)) {
			progressBar.setVisibility(View.GONE);

			// Add the no internet xml to the empty view
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.no_internet_tap);
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_internet, 0, 0);

			emptyView.setOnClickListener(new FavoritesRetryListener(this));

		} else {
			loadCards(0, false);

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Home closes the screen, and every item is reported as handled.
		return true;
	}

}
