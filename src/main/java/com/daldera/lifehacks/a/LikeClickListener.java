/*
 * Handles a tap on a card's like checkbox, taking the item from the checkbox tag so it follows
 * recycled rows. A logged-in user's tap adds or removes the card in the likes relation and changes
 * the card's likes counter by one through saveEventually, mirrored locally. Without a user, the
 * checked state is undone and a login toast shows. Either way, notifyDataSetChanged rebinds the
 * row and resets the box from isHighlighted.
 */
package com.daldera.lifehacks.a;

import android.view.View;
import android.widget.CheckBox;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;
import com.daldera.lifehacks.util.AppUtils;

class LikeClickListener implements View.OnClickListener {

    final CardAdapter adapter;
    final CardViewHolder holder;

    LikeClickListener(CardAdapter adapter, CardViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Get the card object bound to this like button
        final CardItem cardItem = (CardItem) holder.likeCheckBox.getTag();
        cardItem.setHighlighted(((CheckBox) view).isChecked());

        if (((CheckBox) view).isChecked()) { // if user likes the card
            if (adapter.currentUser != null) {
                adapter.likesRelation.add(cardItem.getCard());
                adapter.currentUser.saveEventually();

                cardItem.getCard().increment("likes", 1);
                cardItem.getCard().saveEventually();
                cardItem.setLikes(cardItem.getLikes() + 1); // update like object locally too
            } else {
                // Restoring the highlight before the rebind unchecks the box again.
                cardItem.setHighlighted(false);
                AppUtils.showStringToast(R.string.login_to_like, adapter.context);
            }

            adapter.notifyDataSetChanged();


        } else { // if user dislikes the card
            if (adapter.currentUser != null) {
                adapter.likesRelation.remove(cardItem.getCard());
                adapter.currentUser.saveEventually();

                cardItem.getCard().increment("likes", -1);
                cardItem.getCard().saveEventually();
                cardItem.setLikes(cardItem.getLikes() - 1);
            } else {
                cardItem.setHighlighted(true);

                AppUtils.showStringToast(R.string.login_to_like, adapter.context);
            }

            adapter.notifyDataSetChanged();
        }
    }
}
