/*
 * Binds CardItem rows to a list using one of four layouts chosen by the item's getPosition()
 * value: a full card with controls, a loading row, a text-only holder row, or an ad row. Each row
 * keeps a CardViewHolder as its view tag. Listeners created at bind time reach back into this
 * adapter for its items, context, user and CardActions. Like clicks and ad results change the
 * CardItem and call notifyDataSetChanged, so getView redraws the rows from item state.
 */
package com.daldera.lifehacks.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardActions;
import com.daldera.lifehacks.b.CardItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CardAdapter extends ArrayAdapter {

    public static final String TAG = CardAdapter.class.getSimpleName();
    /**
     * formatCount advances one index per factor of 1000: thousands, millions, billions, trillions.
     */
    private static char[] SUFFIXES = new char[]{'k', 'm', 'b', 't'};

    /**
     * The list requires view types from 0 to this count minus one, so it must exceed every TYPE_
     * value.
     */
    static int VIEW_TYPE_COUNT = 4;
    static int TYPE_CARD = 0;
    static int TYPE_LOADING = 1;
    static int TYPE_HOLDER = 2;
    static int TYPE_AD = 3;


    protected Context context;
    /**
     * The same list handed to ArrayAdapter; listeners index into it by position.
     */
    final List items;

    protected ParseUser currentUser;
    protected int screenWidth;
    /**
     * Set only when a user was logged in at construction; LikeClickListener uses it only after the
     * same user check.
     */
    protected ParseRelation likesRelation;

    protected CardActions cardStore;


    public CardAdapter(Context context, List items) {
        super(context, R.layout.card_item, items);
        this.context = context;
        this.items = items;

        currentUser = ParseUser.getCurrentUser();

        if (currentUser != null) {
            likesRelation = currentUser.getRelation("cardLikesRelation");
            cardStore = new CardActions(this.context, this.currentUser);
        } else {
            cardStore = new CardActions(this.context);
        }

        // Compared with 500 in getView to pick the full or medium background image.
        screenWidth = AppUtils.getScreenDimension(1, this.context);

    }

    /*
     * Formats a count in short form, e.g. 1.5k
     * */
    private static String formatCount(double d, int i) {
        String formattedValue = "";

        // Zero or negative counts give an empty string, and counts up to 999 print as integers.
        // Larger counts are truncated to tenths of a thousand: 1500 and 1599 both give 1.5k. 12345
        // gives 12.3, shown as 12k because values over 9.99 drop the decimal. 2000 gives round
        // 2.0, shown as 2k. A result of 1000 or more recurses with the next suffix, so 1,500,000
        // becomes 1500.0 and then 1.5m.
        if (d <= 0) {
            formattedValue = "";
        } else if (d > 999) {
            double shortValue = ((long) d) / 100 / 10.0;
            boolean isRound = (shortValue * 10.0) % 10.0 == 0.0;
            // round or large numbers are shown without the decimal digit
            formattedValue = shortValue < 1000
                    ? ((shortValue > 99.9 || isRound || (!isRound && shortValue > 9.99))
                    ? (Object) ((int) shortValue * 10 / 10)
                    : (Object) ("" + shortValue)) + "" + SUFFIXES[i]
                    : formatCount(shortValue, i + 1);
        } else {
            formattedValue = String.valueOf(((int) d));
        }

        return formattedValue;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getPosition() value is the view type, so it must be one of the TYPE_
        // constants.
        return ((CardItem) items.get(position)).getPosition();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CardViewHolder holder;


        // New rows are inflated per type. ListView recycles views only into rows of the same type,
        // so a reused row's holder matches its layout.
        if (convertView == null) {
            holder = new CardViewHolder();
            int type = getItemViewType(position);

            if (type == TYPE_CARD) {
                convertView = LayoutInflater.from(context).inflate(R.layout.card_item, null);
                holder.commentText = (TextView) convertView.findViewById(R.id.commentText);
                holder.likeCountText = (TextView) convertView.findViewById(R.id.likeText);
                holder.likeCheckBox = (CheckBox) convertView.findViewById(R.id.likeButton);

                holder.commentButton = (ImageView) convertView.findViewById(R.id.commentButton);

                holder.shareButton = (Button) convertView.findViewById(R.id.shareButton);
                holder.menuButton = (Button) convertView.findViewById(R.id.menuButton);
                holder.downloadButton = (Button) convertView.findViewById(R.id.downloadButton);

                holder.likeCheckBox.setOnClickListener(new LikeClickListener(this, holder));
                // LikeClickListener reads the bound item from this tag at click time.
                holder.likeCheckBox.setTag(items.get(position));
            } else if (type == TYPE_LOADING) {
                convertView = LayoutInflater.from(context).inflate(R.layout.card_loading, null);
            } else if (type == TYPE_HOLDER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.card_holder, null);
            } else if (type == TYPE_AD) {
                convertView = LayoutInflater.from(context).inflate(R.layout.card_ads, parent, false);

                holder.adView = (AdView) convertView.findViewById(R.id.adLayout);


                // A root that is itself the AdView is returned at once, without a holder tag or ad
                // request.
                if (convertView instanceof AdView) {
                    return convertView;
                }

                // The AdView and its children give up focus so the list row keeps its own focus
                // and clicks.
                for (int i = 0; i < holder.adView.getChildCount(); i++) {
                    holder.adView.getChildAt(i).setFocusable(false); // Set the inner as not-focusable
                }

                holder.adView.setFocusable(false); // set the adview itself focusable false

                // The first request comes from the item's own AdRequest; later ones come from
                // AdRetryRunnable.
                holder.adView.loadAd(((CardItem) items.get(position)).getAd());
            }

            // These three views are looked up in every layout, and findViewById returns null where
            // a layout lacks one.
            if (convertView != null) {
                holder.cardImage = (ImageView) convertView.findViewById(R.id.cardImage);
                holder.cardText = (TextView) convertView.findViewById(R.id.cardText);

                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            }
        } else {
            // Only card rows refresh their holder's like tag; other recycled rows keep their tag
            // as is.
            int type = getItemViewType(position);

            if (type == TYPE_CARD) {
                holder = (CardViewHolder) convertView.getTag();
                // card like position keep changing so set correct position here.
                holder.likeCheckBox.setTag(items.get(position));
            }
        }

        final CardViewHolder viewHolder = (CardViewHolder) convertView.getTag();

        viewHolder.cardText.setText(((CardItem) items.get(position)).getContent());

        String imageURL = ((CardItem) items.get(position)).getBackground();
        // getBackground() must not be null. Screens wider than 500 get the full image, narrower ones
        // the medium background.
        if (((CardItem) items.get(position)).hasBackgroundImage() && !imageURL.equals("")) {
            // Load image if image url exists.
            imageURL = (screenWidth > 500) ?
                    ((CardItem) items.get(position)).getBackground() :
                    ((CardItem) items.get(position)).getBackgroundMedium();

            // Zero plus 0x50000000 is black at alpha 0x50 (80 of 255), a dark tint behind the
            // loaded image.
            viewHolder.cardImage.setBackgroundColor(Integer.parseInt("000000", 16) + 0x50000000);

            Picasso.with(context)
                    .load(imageURL)
                    .placeholder(R.drawable.card_placeholder)
                    .fit().centerCrop().into(viewHolder.cardImage);
        } else if (!imageURL.equals("")) {
            // Here the background string is a colour rather than a URL, so the placeholder
            // drawable sits over a solid colour.
            Picasso.with(context)
                    .load(R.drawable.card_placeholder)
                    .placeholder(R.drawable.card_placeholder)
                    .into(viewHolder.cardImage);
            // Background is a six-digit hex RGB value. Subtracting 0x1000000 sets the alpha to 0xFF,
            // e.g. "FF8800" becomes 0xFFFF8800. Non-hex background throws NumberFormatException.
            viewHolder.cardImage.setBackgroundColor(Integer.parseInt(imageURL, 16) - 0x1000000);

        } else {
            // With no background at all, the row gets the same translucent black and no image.
            viewHolder.cardImage.setBackgroundColor(Integer.parseInt("000000", 16) + 0x50000000);
        }

        if (getItemViewType(position) == TYPE_HOLDER) {
            if (((CardItem) items.get(position)).getContent().equals("")) {
                // INVISIBLE keeps the text's space in the layout even when the text is empty.
                viewHolder.cardText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.cardText.setVisibility(View.VISIBLE);
            }

        } else if (getItemViewType(position) == TYPE_AD) {

            // Ad rows show the item's background while online and the ad-failed drawable offline,
            // until an ad loads over it.
            if (AppUtils.isNetworkConnected(context)) {
                Picasso.with(context)
                        .load(((CardItem) items.get(position)).getBackground())
                        .placeholder(R.drawable.card_placeholder)
                        .fit().centerCrop().into(viewHolder.cardImage);
            } else {
                Picasso.with(context)
                        .load(R.drawable.card_adfailed)
                        .placeholder(R.drawable.card_placeholder)
                        .fit().centerCrop().into(viewHolder.cardImage);
            }


            // A new listener is attached on each bind, carrying the row's own item.
            viewHolder.adView.setAdListener(new CardAdListener(this, viewHolder, (CardItem) items.get(position)));
        } else if (getItemViewType(position) == TYPE_CARD) {
            // For example, 1500 comments show as 1.5k, and 0 as an empty string.
            viewHolder.commentText.setText(formatCount(((CardItem) items.get(position)).getComments(), 0));
            viewHolder.likeCountText.setText(formatCount(((CardItem) items.get(position)).getLikes(), 0));

            // Read from the item, so the rebind after a like click redraws the box from
            // isHighlighted.
            viewHolder.likeCheckBox.setChecked(((CardItem) items.get(position)).isHighlighted());
            // These listeners capture the position and read the item from the list when tapped.
            viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
            viewHolder.downloadButton.setOnClickListener(new SourceClickListener(this, position));
            viewHolder.menuButton.setOnClickListener(new MenuClickListener(this, position));
        }

        return convertView;
    }


}
