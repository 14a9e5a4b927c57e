/*
 * Handles the result of a card query for the main feed and merges it into the fragment's shared
 * items list, then refreshes the list. It first clears whichever loading indicator belongs to the
 * mode: the progress bar and refresh spinner for the first page, or a trailing loading row for
 * later pages. Server results are appended, marked as liked when their ids are in pendingItems,
 * with up to two ad rows inserted. Cached results are prepended instead, with no ads. The
 * fragment's item count is advanced so the next page knows where its rows start.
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

class CachedCardsCallback extends FindCallback {
    final CardFeedFragment fragment;
    /**
     * Zero means the first page; any other value is treated as a later page whose rows go after
     * the existing ones.
     */
    final int mode;
    /**
     * Chooses between appending server results with ads and prepending cached results without ads.
     */
    final boolean fromCache;

    CachedCardsCallback(CardFeedFragment fragment, int mode, boolean fromCache) {
        this.fragment = fragment;
        this.mode = mode;
        this.fromCache = fromCache;
    }

    @Override
    public void done(List cardList, ParseException e) {
        if (mode == 0) {
            // First page: hide the progress bar and stop the refresh indicator.
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        } else {
            // Removing loading item
            if (fragment.getItemCount() == fragment.items.size() - 1) {
                // Removes a row only when exactly one row trails the counted items. For example, a
                // count of 20 and a list size of 21 removes index 20.
                fragment.items.remove(fragment.getItemCount());
            }
        }
        // A null list logs as 0 here, but the success branch below still calls size() on it.
        Log.d(CardFeedFragment.TAG, "cached cards: " + (cardList == null ? 0 : cardList.size()));
        if (e == null) {
            // The empty view is shown only for a first page that came from the server and had no
            // cards. An empty cached result falls through and just refreshes the list.
            if (cardList.size() == 0 && mode == 0 && !fromCache) {
                fragment.emptyView.setText(R.string.no_card_found);
                fragment.emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_card, 0, 0);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.parsedCards = cardList;
                // Ad positions are offsets from the item count before this page's rows are added.
                // For example, a count of 20 and a firstAdPosition of 3 put the ad at index 23.
                int firstAdIndex = fragment.getItemCount() + fragment.firstAdPosition;
                int secondAdIndex = fragment.getItemCount() + fragment.secondAdPosition;
                if (!fromCache) {
                    for (ParseObject card : (List<ParseObject>) fragment.parsedCards) {
                        // If the card is already liked, highlight it
                        if (fragment.pendingItems.contains(card.getObjectId()) && fragment.currentUser != null) {
                            fragment.items.add(fragment.createCardItem(card, true));
                        } else {
                            fragment.items.add(fragment.createCardItem(card, false));
                        }
                    }
                    // Add ADS
                    int adAdded = 0;
                    if (ParseConfig.getCurrentConfig().getBoolean("bannerFeedEnabled")) {
                        int numberOfCards = fragment.parsedCards.size();
                        // A page shorter than the ad position gets no ad. For example, 2 cards
                        // with a position of 3 add none.
                        if (numberOfCards >= fragment.firstAdPosition) {
                            fragment.items.add(firstAdIndex, fragment.createItem(3, "ads", "ADS", fragment.adsFailedText, fragment.adsFailedImageUrl, true, fragment.feedAd));
                            adAdded = 1;
                        }
                        if (numberOfCards >= fragment.secondAdPosition && fragment.numAds > 1) {
                            fragment.items.add(secondAdIndex, fragment.createItem(3, "ads", "ADS", fragment.adsFailedText, fragment.adsFailedImageUrl, true, fragment.feedAd));
                            adAdded++;
                        }
                    }
                    // Adding the inserted ads to the count keeps the next page's ad indices and
                    // loading-row check aligned with the list.
                    fragment.setItemCount(fragment.getItemCount() + cardList.size() + adAdded);
                } else {
                    for (ParseObject card : (List<ParseObject>) fragment.parsedCards) {
                        // Each card is inserted at index 0, so cached cards end up at the top in
                        // reverse order of cardList. skipOffset grows by one per card.
                        fragment.items.add(0, fragment.createCardItem(card, false));
                        fragment.skipOffset++;
                    }
                    fragment.setItemCount(fragment.getItemCount() + cardList.size());
                }
                if (fragment.adapter == null) {
                    fragment.adapter = new CardAdapter(fragment.listView.getContext(), fragment.items);
                    fragment.listView.setAdapter(fragment.adapter);
                    // Only the first successful result creates the adapter and schedules
                    // reloadAfterDelay; later results only notify.
                    fragment.reloadAfterDelay();
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            Log.d(CardFeedFragment.TAG, "Error: " + e.getMessage());
            // the list may have lost its loading row above
            if (fragment.adapter != null) {
                // With no adapter yet there is nothing on screen to refresh.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
