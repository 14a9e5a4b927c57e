/*
 * Merges one page of fetched cards into the commented-cards list when a Parse query ends. It first
 * resets the loading state. Then it either shows the empty view, or adds the cards and banner ads
 * to activity.items, raises the activity's count and creates or refreshes the CardAdapter. page
 * and append are fixed at construction and choose the path.
 */
package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.CardAdapter;
import com.parse.FindCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CommentedCardsCallback extends FindCallback {
	final ViewCommentedCardsActivity activity;
	final int page;
	final boolean append;

	CommentedCardsCallback(ViewCommentedCardsActivity activity, int page,
			boolean append) {
		this.activity = activity;
		this.page = page;
		this.append = append;
	}

	@Override
	public void done(List cards, ParseException e) {
		// The network request has finished
		if (page == 0) {
			// Page 0 is a first load or a refresh, so both spinners stop here.
			activity.progressBar.setVisibility(View.GONE);
			if (activity.swipeLayout.isRefreshing()) {
				activity.swipeLayout.setRefreshing(false);
			}
		} else {
			// getCount() counts only cards and ads, so one extra trailing entry, such as the
			// scroll listener's no-internet card, is dropped. With a count of 20 and 21 items,
			// index 20 goes.
			if ((activity.getCount() == activity.items.size() - 1)) {
				activity.items.remove(activity.getCount());
			}
		}
		if (e == null) {
			// If there are results, update the list of cards
			// and notify the adapter
			if (cards.size() == 0 && page == 0 && !append) {
				activity.emptyView
						.setText(R.string.no_card_found);
				activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_no_card, 0, 0);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.results = cards;
				// Ad indexes use the count before this page is added, so they are offsets into the
				// page: with 10 entries and bannerFirstAdPosition 4, the ad goes to index 14.
				int adPosition = activity.getCount()
						+ activity.bannerFirstAdPosition;
				int adPositionMid = activity.getCount()
						+ activity.bannerSecondAdPosition;
				if (!append) {
					// Append
					for (ParseObject item : (List<ParseObject>) activity.results) {
						// tempItems holds the ids gathered by CommentedIdsCallback; a match passes
						// true to createCard.
						if (activity.tempItems.contains(item.getObjectId())) {
							activity.items.add(activity.createCard(item, true));
						} else {
							activity.items
									.add(activity.createCard(item, false));
						}
					}
					int numAds = 0;
					if (ParseConfig.getCurrentConfig().getBoolean(
							"bannerFeedEnabled")) {
						if (activity.results.size() >= activity.bannerFirstAdPosition) {
							activity.items.add(adPosition, activity.createCard(
									3,
									"ads", "ADS",
									activity.adsFailedText,
									activity.adsFailedImageUrl, true,
									activity.adRequest));
							numAds++;
						}
						// The second slot also needs bannerNumAds above 1. Its index was fixed
						// before the first ad went in, so that ad counts toward the position.
						if (activity.results.size() >= activity.bannerSecondAdPosition
								&& activity.bannerNumAds > 1) {
							activity.items.add(adPositionMid, activity.createCard(
									3,
									"ads", "ADS",
									activity.adsFailedText,
									activity.adsFailedImageUrl, true,
									activity.adRequest));
							numAds++;
						}
					}
					activity.setCount(activity.getCount()
							+ cards.size() + numAds);
				} else {
					// Prepend
					for (ParseObject item : (List<ParseObject>) activity.results) {
						// Each card goes in at index 0, so the page ends up at the top in reverse
						// order.
						activity.items.add(0, activity.createCard(item, false));
						activity.pageOffset = activity.pageOffset + 1;
					}
					activity.setCount(activity.getCount()
							+ cards.size());
				}
				if (activity.adapter == null) {
					activity.adapter = new CardAdapter(
							activity.listView.getContext(), activity.items);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			}
		} else {
			// Something went wrong
			Log.d(ViewCommentedCardsActivity.TAG, "Error: "
					+ e.getMessage());
			// the list may have lost its no-internet entry above
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
