/*
 * Opens a dialog for one card offering copy, share, source and report, in that order;
 * MenuItemClickListener maps the chosen index back by this order. The card's ParseObject is
 * captured when the menu opens, and tapping outside cancels.
 */
package com.daldera.lifehacks.a;

import android.app.AlertDialog;
import android.view.View;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;
import com.parse.ParseObject;

class MenuClickListener implements View.OnClickListener {
    final CardAdapter adapter;

    final int position;

    MenuClickListener(CardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final ParseObject item = ((CardItem) adapter.items.get(position)).getCard();

        final CharSequence[] items = new CharSequence[]{adapter.context.getString(R.string.copy),
                adapter.context.getString(R.string.share), adapter.context.getString(R.string.source),
                adapter.context.getString(R.string.report)};
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setItems(items, new MenuItemClickListener(this, item));
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
