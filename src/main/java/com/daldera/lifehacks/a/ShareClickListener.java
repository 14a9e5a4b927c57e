/*
 * Shares the card at the captured position through CardActions with its title and friendly link,
 * read from the adapter's list when tapped rather than when bound.
 */
package com.daldera.lifehacks.a;

import android.view.View;

import com.daldera.lifehacks.b.CardItem;

class ShareClickListener implements View.OnClickListener {
    final CardAdapter adapter;

    final int position;

    ShareClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.cardStore.shareCard(
                ((CardItem) adapter.items.get(position)).getTitle(),
                ((CardItem) adapter.items.get(position)).getFriendlyLink());
    }
}
