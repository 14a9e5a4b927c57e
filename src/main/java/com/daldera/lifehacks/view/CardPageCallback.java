/*
 * Processes one page of the filtered feed, whose query rows are link objects that point to the
 * actual card under "card". It clears the progress bar and spinner on the first page, or a
 * trailing loading row on later pages, then merges the cards into the fragment's items. Server
 * results are appended and highlighted when their card id is in seenCardIds, with up to two ad
 * rows inserted; cached results are prepended without ads. The fragment's offset is advanced so
 * later pages and ad positions start after these rows.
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

class CardPageCallback extends FindCallback {
    final FilteredCardFeedFragment fragment;
    final int mode;
    final boolean fromCache;

    CardPageCallback(FilteredCardFeedFragment fragment, int mode, boolean fromCache) {
        this.fragment = fragment;
        this.mode = mode;
        this.fromCache = fromCache;
    }

    @Override
    public void done(List cardList, ParseException e) {
        if (mode == 0) {
            // First page: hide the progress bar and stop the refresh indicator.
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        } else {
            // Removing loading item
            if (fragment.getOffset() == fragment.items.size() - 1) {
                // Removes a row only when the list holds exactly one row beyond the offset. For
                // example, an offset of 12 and a size of 13 removes index 12.
                fragment.items.remove(fragment.getOffset());
            }
        }
        if (e == null) {
            // An empty first page from the server shows the "no card" view. An empty cached result
            // just falls through to the refresh below.
            if (cardList.size() == 0 && mode == 0 && !fromCache) {
                fragment.emptyView.setText(R.string.no_card_found);
                fragment.emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_card, 0, 0);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.cards = cardList;
                // Ad indices are measured from the offset before this page is appended. For
                // example, an offset of 12 and a secondAdPosition of 8 give index 20.
                int firstAdIndex = fragment.getOffset() + fragment.firstAdPosition;
                int secondAdIndex = fragment.getOffset() + fragment.secondAdPosition;
                ParseObject cardLink = new ParseObject("Card");
                if (!fromCache) {
                    for (Object cardRow : fragment.cards) {
                        // The highlight test uses the id of the linked card, not of the row that
                        // links to it.
                        cardLink = ((ParseObject) cardRow).getParseObject("card");
                        // If the card is already liked, highlight it
                        if (fragment.seenCardIds.contains(cardLink.getObjectId()) && fragment.currentUser != null) {
                            fragment.items.add(fragment.createCardItem(cardLink, true));
                        } else {
                            fragment.items.add(fragment.createCardItem(cardLink, false));
                        }
                    }
                    int adAdded = 0;
                    int numberOfCards;
                    // Add ADS
                    if (ParseConfig.getCurrentConfig().getBoolean("bannerFeedEnabled")) {
                        numberOfCards = fragment.cards.size();
                        // The ad is added only if this page has at least firstAdPosition cards.
                        // The second ad also needs numAds above 1.
                        if (numberOfCards >= fragment.firstAdPosition) {
                            fragment.items.add(firstAdIndex, fragment.createItem(3, "ads", "ADS", fragment.adsFailedText, fragment.adsFailedImageUrl, true, fragment.feedAd));
                            adAdded = 1;
                        }
                        if (numberOfCards >= fragment.secondAdPosition && fragment.numAds > 1) {
                            fragment.items.add(secondAdIndex, fragment.createItem(3, "ads", "ADS", fragment.adsFailedText, fragment.adsFailedImageUrl, true, fragment.feedAd));
                            adAdded++;
                        }
                    }
                    // Cards plus inserted ads advance the offset, so the next page starts after
                    // every row this page added.
                    fragment.setOffset(fragment.getOffset() + cardList.size() + adAdded);
                } else {
                    for (Object object : fragment.cards) {
                        cardLink = ((ParseObject) object).getParseObject("card");
                        // Inserting each card at index 0 places cached cards at the top in reverse
                        // order of the list. newCardCount grows by one per card.
                        fragment.items.add(0, fragment.createCardItem(cardLink, false));
                        fragment.newCardCount++;
                    }
                    fragment.setOffset(fragment.getOffset() + cardList.size());
                }
                // Whether this is the first result is decided by the list view having no adapter,
                // and the first result installs it.
                if (fragment.listView.getAdapter() == null) {
                    fragment.adapter = new CardAdapter(fragment.listView.getContext(), fragment.items);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            Log.d(FilteredCardFeedFragment.TAG, "Error: " + e.getMessage());
            // the list may have lost its loading row above
            if (fragment.adapter != null) {
                // An error before any adapter exists leaves the screen untouched.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
