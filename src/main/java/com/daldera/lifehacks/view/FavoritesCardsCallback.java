/*
 * Merges a page of favorite cards into activity.items when a Parse query ends. It resets the
 * spinners, or drops a trailing placeholder, and then shows the empty view for an empty first
 * page. Otherwise it adds the cards and up to two banner ads, raises the activity's count of real
 * entries, and attaches or refreshes the CardAdapter. The page and append values set at
 * construction choose the path. The list, the count and the adapter are shared with
 * ViewFavoritesCardsActivity and FavoritesScrollListener.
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

class FavoritesCardsCallback extends FindCallback {
    final ViewFavoritesCardsActivity activity;
    final int page;
    final boolean append;

    FavoritesCardsCallback(ViewFavoritesCardsActivity activity, int page, boolean append) {
        this.activity = activity;
        this.page = page;
        this.append = append;
    }

    @Override
    public void done(List likes, ParseException e) {
        // The network request has finished
        if (page == 0) {
            // Page 0 comes from a first load, a retry or a refresh, so both spinners stop.
            activity.progressBar.setVisibility(View.GONE);
            if (activity.swipeLayout.isRefreshing()) {
                activity.swipeLayout.setRefreshing(false);
            }
        } else {
            // getCount() leaves out a trailing entry such as FavoritesScrollListener's no-internet
            // card, and when exactly one exists it is removed. With a count of 30 and 31 items,
            // index 30 goes.
            if ((activity.getCount() == activity.items.size() - 1)) {
                activity.items.remove(activity.getCount());
            }
        }
        if (e == null) {
            // If there are results, update the list of cards
            // and notify the adapter
            if (likes.size() == 0 && page == 0 && !append) {
                // Only an empty first page on the non-prepend path shows the empty view; an empty
                // later page adds nothing and just refreshes the adapter.
                activity.emptyView
                        .setText(R.string.no_card_found);
                activity.emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.ic_no_card, 0, 0);
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.results = likes;
                // Both ad indexes are taken before the cards are added. With 12 entries,
                // bannerFirstAdPosition 5 and bannerSecondAdPosition 10, the ads go to indexes 17
                // and 22.
                int adPosition = activity.getCount()
                        + activity.bannerFirstAdPosition;
                int adPositionMid = activity.getCount()
                        + activity.bannerSecondAdPosition;
                if (!append) {
                    // Append
                    for (ParseObject item : (List<ParseObject>) activity.results) {
                        // Every card added at the end passes true to createCard, while the prepend
                        // path below passes false.
                        activity.items.add(activity.createCard(item, true));
                    }
                    int numAds = 0;
                    if (ParseConfig.getCurrentConfig().getBoolean(
                            "bannerFeedEnabled")) {
                        // The size checks keep each insert index inside the list, because the page
                        // holds at least that many cards.
                        if (activity.results.size() >= activity.bannerFirstAdPosition) {
                            activity.items.add(adPosition, activity.createCard(
                                    3,
                                    "ads", "ADS",
                                    activity.adsFailedText,
                                    activity.adsFailedImageUrl, true,
                                    activity.adRequest));
                            numAds++;
                        }
                        // A second ad also needs bannerNumAds above 1. Its index was fixed before
                        // the first ad went in, so the first ad counts toward its position.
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
                    // Adding numAds keeps the count equal to the cards and ads in items, which the
                    // trailing-entry check above depends on.
                    activity.setCount(activity.getCount()
                            + likes.size() + numAds);
                } else {
                    // Prepend
                    for (ParseObject item : (List<ParseObject>) activity.results) {
                        // Inserting each card at 0 puts the page at the top in reverse order, and
                        // pageOffset rises by one per card.
                        activity.items.add(0, activity.createCard(item, false));
                        activity.pageOffset = activity.pageOffset + 1;
                    }
                    activity.setCount(activity.getCount()
                            + likes.size());
                }
                // The adapter is created once and then reused with the same items list.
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
            Log.d(ViewFavoritesCardsActivity.TAG, "Error: "
                    + e.getMessage());
            // the list may have lost its no-internet entry above
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
