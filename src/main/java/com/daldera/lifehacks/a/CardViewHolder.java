/*
 * Caches a row's views so getView finds them once. cardImage, cardText and progressBar are looked
 * up for every row type, adView for ad rows, and the remaining fields for card rows.
 */
package com.daldera.lifehacks.a;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

class CardViewHolder {
    ImageView cardImage;

    TextView cardText;
    AdView adView;

    ProgressBar progressBar;

    TextView commentText;

    TextView likeCountText;

    CheckBox likeCheckBox;

    Button menuButton;
    Button shareButton;
    Button downloadButton;

    ImageView commentButton;
}
