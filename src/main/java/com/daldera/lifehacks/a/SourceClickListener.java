/*
 * Passes the card at the captured position to CardActions.downloadImage with its number, image and
 * title, read from the adapter's list when tapped. Unlike the menu's source choice, it does not
 * check the network first.
 */
package com.daldera.lifehacks.a;

import android.view.View;

import com.daldera.lifehacks.b.CardItem;

class SourceClickListener implements View.OnClickListener {

    final CardAdapter adapter;

    final int position;


    SourceClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        adapter.cardStore.downloadImage(
                ((CardItem) adapter.items.get(position)).getNumber(),
                ((CardItem) adapter.items.get(position)).getImage(),
                ((CardItem) adapter.items.get(position)).getTitle());
    }
}
