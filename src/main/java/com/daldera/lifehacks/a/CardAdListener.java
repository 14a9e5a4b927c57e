/*
 * Reacts to one ad row's load result. A loaded ad replaces the card image and text, and the item's
 * id becomes "ads". Both outcomes change the CardItem and call notifyDataSetChanged, and the
 * rebind in getView attaches a fresh listener to the row.
 */
package com.daldera.lifehacks.a;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.b.CardItem;
import com.google.android.gms.ads.AdListener;

class CardAdListener extends AdListener {

    final CardAdapter adapter;
    final CardViewHolder holder;
    final CardItem item;

    CardAdListener(CardAdapter adapter, CardViewHolder viewHolder, CardItem item) {
        super();

        this.adapter = adapter;
        this.holder = viewHolder;
        this.item = item;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        Log.d(CardAdapter.TAG, "ad received3333");
        holder.adView.setVisibility(View.VISIBLE);

        holder.cardImage.setVisibility(View.INVISIBLE);
        holder.cardText.setVisibility(View.GONE);

        // The outcome is kept on the item itself, so it is still there after the list rebinds.
        item.setId("ads");
        adapter.notifyDataSetChanged();
    }

    /**
     * On failure, the image and text are shown again, the id is set to "adsfailed", and while the
     * screen is open a new request is sent after 3000 ms.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.d(CardAdapter.TAG, "ad fail3333");

        holder.adView.setVisibility(View.GONE);

        holder.cardImage.setVisibility(View.VISIBLE);
        holder.cardText.setVisibility(View.VISIBLE);

        item.setId("adsfailed");
        adapter.notifyDataSetChanged();

        // adapter.context is cast to Activity, so the adapter needs an activity context; a
        // finishing activity gets no retry.
        if (!((Activity) adapter.context).isFinishing()) {
            new Handler().postDelayed(new AdRetryRunnable(this), 3000);
        }
    }

}
