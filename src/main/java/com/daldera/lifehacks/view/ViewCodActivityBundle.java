/*
 * Shows the card of the day from data in the launching intent's extras instead of querying Parse.
 * onCreate fills the text, like state, counts and background straight from the extras and wires
 * listener objects that each receive this activity. A CardActions object is built for the card id,
 * with the current user when one is signed in, and liking is disabled for guests. openSingleCard
 * passes the same extras on to ViewSingleCardActivityBundle, returnResult reports like and comment
 * state back, and formatCount shortens the counts.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseConfig;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

public class ViewCodActivityBundle extends Activity
{
    public static final String TAG = ViewCodActivityBundle.class.getSimpleName();
    protected Button openButton;
    protected Button closeButton;
    protected LinearLayout bottomRightContainer;
    protected Button downloadButton;
    protected Button shareButton;
    protected Button menuButton;
    protected TextView likeText;
    protected TextView commentText;
    protected ImageView commentButton;
    protected ImageView cardImage;
    protected ImageView cardImageMask;
    protected CheckBox likeButton;
    protected TextView cardText;
    protected ParseUser currentUser;
    protected ParseRelation likesRelation;
    boolean likeStatus;
    int likeSelect;
    int likeTotal;
    private int commentTotal;
    InterstitialAd interstitialAd;
    protected com.daldera.lifehacks.b.CardActions cardModel;
    /**
     * onCreate reads the extras without a null check, so this activity must be started with
     * extras.
     */
    protected Bundle intentExtras;
    private int position;
    private static char unitSuffixes[];

    public ViewCodActivityBundle()
    {
        likeStatus = false;
    }

    /**
     * Takes a bundle with the same keys as this activity's extras. The live like checkbox
     * overrides the incoming selected value, and a null objectId only closes the screen.
     */
    final void openSingleCard(Bundle bundle)
    {
        finish();
        Bundle cardBundle = new Bundle();
        Intent intent = new Intent(this, ViewSingleCardActivityBundle.class);
        cardBundle.putString("objectId", bundle.getString("objectId"));
        cardBundle.putString("title", bundle.getString("title"));
        cardBundle.putString("friendly_link", bundle.getString("friendly_link"));
        cardBundle.putString("content", bundle.getString("content"));
        cardBundle.putString("background", bundle.getString("background"));
        cardBundle.putBoolean("background_image", bundle.getBoolean("background_image"));
        cardBundle.putInt("likes", bundle.getInt("likes"));
        cardBundle.putInt("comments", bundle.getInt("comments"));
        boolean isChecked = likeButton.isChecked();
        cardBundle.putBoolean("selected", isChecked);
        cardBundle.putBoolean("fromCod", true);
        intent.putExtras(cardBundle);
        if(bundle.getString("objectId") != null)
        {
            startActivity(intent);
        }
    }

    // Shortens a count with k/m/b/t suffixes, e.g. 1500 -> "1.5k", 12500 -> "12k"
    static String formatCount(double value, int index)
    {
        // The counter shows nothing for zero or negative counts.
        if(value <= 0.0D)
        {
            return "";
        }
        if(value > 999D)
        {
            boolean flag;
            // For example 999999 becomes 9999 and then 999.9; that is still under 1000, so it is
            // shown as "999k".
            double truncated = (double)((long)value / 100L) / 10D;
            // Set when the value is a whole number in the current unit.
            flag = (truncated * 10D) % 10D == 0.0D;
            if(truncated < 1000.0D)
            {
                Object obj;
                StringBuilder builder = new StringBuilder();
                if(((truncated > 99.9D) || flag || (!flag && (truncated > 9.99D))))
                {
                    // Casting before the multiplication leaves just the integer part.
                    obj = (int) truncated * 10 / 10;
                }
                else
                {
                    obj = "" + truncated;
                }
                builder.append(obj).append("").append(unitSuffixes[index]);
                return builder.toString();
            }
            // For example 2,000,000,000 recurses twice (2000000.0 at index 1, then 2000.0 at index
            // 2) and ends as "2b".
            return formatCount(truncated, index + 1);
        } else
        {
            // Counts from 1 to 999 are shown unchanged.
            return String.valueOf((int)value);
        }
    }

    /**
     * Sends the same keys as ViewCodActivity with RESULT_OK; commentStatus is always false.
     */
    final void returnResult()
    {
        boolean likeStatus = this.likeStatus;
        int likeSelect = this.likeSelect;
        int likeTotal = this.likeTotal;
        int commentTotal = this.commentTotal;
        int position = this.position;
        Intent intent = new Intent();
        intent.putExtra("likeStatus", likeStatus);
        intent.putExtra("commentStatus", false);
        intent.putExtra("likeSelect", likeSelect);
        intent.putExtra("likeTotal", likeTotal);
        intent.putExtra("commentTotal", commentTotal);
        intent.putExtra("position", position);
        setResult(-1, intent);
    }

    public void loadInterstitialAd()
    {
        interstitialAd.setAdListener(new BundleAdListener(this));
    }

    public void onBackPressed()
    {
        returnResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cod);
        openButton = (Button) findViewById(R.id.openButton);
        closeButton = (Button) findViewById(android.R.id.closeButton);
        bottomRightContainer = (LinearLayout) findViewById(R.id.bottom_right_container);
        shareButton = (Button) findViewById(R.id.shareButton);
        downloadButton = (Button) findViewById(R.id.downloadButton);
        menuButton = (Button) findViewById(R.id.menuButton);
        cardImage = (ImageView) findViewById(R.id.cardImage);
        cardImageMask = (ImageView) findViewById(R.id.cardImageMask);
        cardText = (TextView) findViewById(R.id.cardText);
        likeText = (TextView) findViewById(R.id.likeText);
        likeButton = (CheckBox) findViewById(R.id.likeButton);
        commentText = (TextView) findViewById(R.id.commentText);
        commentButton = (ImageView) findViewById(R.id.commentButton);
        closeButton.setOnClickListener(new BundleCloseListener(this));
        intentExtras = getIntent().getExtras();
        String parseId = intentExtras.getString("objectId");
        currentUser = ParseUser.getCurrentUser();
        if(currentUser != null)
        {
            likesRelation = currentUser.getRelation("cardLikesRelation");
            // Signed-in users get a CardActions tied to their account; guests get the id-only
            // constructor.
            cardModel = new com.daldera.lifehacks.b.CardActions(parseId, currentUser, this);
        } else
        {
            cardModel = new com.daldera.lifehacks.b.CardActions(parseId, this);
        }
        // Restores the like state the caller passed as selected.
        likeButton.setChecked(intentExtras.getBoolean("selected"));
        cardText.setText(intentExtras.getString("content"));
        if(intentExtras.getBoolean("background_image"))
        {
            // Image cards get translucent black (alpha 0x50) behind the picture; parsing "000000"
            // gives 0, so the sum is just 0x50000000.
            cardImage.setBackgroundColor(Integer.parseInt("000000", 0x10) + 0x50000000);
            Picasso.with(this).load(intentExtras.getString("background")).placeholder(R.drawable.card_placeholder).fit().centerCrop().into(cardImage);
        } else
        {
            String background = intentExtras.getString("background");
            Picasso.with(this).load(R.drawable.card_placeholder).placeholder(R.drawable.card_placeholder).into(cardImage);
            // Colour cards store background as a six-digit hex RGB string, and adding 0xff000000
            // makes it opaque, e.g. "336699" gives 0xff336699. A null or non-hex value makes
            // parseInt throw.
            cardImage.setBackgroundColor(Integer.parseInt(background, 0x10) + 0xff000000);
        }
        // The counts come from the extras, not from a fresh query.
        likeTotal = intentExtras.getInt("likes");
        commentTotal = intentExtras.getInt("comments");
        downloadButton.setOnClickListener(new BundleRefreshListener(this));
        shareButton.setOnClickListener(new BundleShareListener(this));
        likeText.setText(formatCount(likeTotal, 0));
        commentText.setText(formatCount(commentTotal, 0));
        openButton.setOnClickListener(new BundleOpenListener(this));
        bottomRightContainer.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(new BundleOptionsListener(this));
        // Only signed-in users get a like listener; for guests the checkbox is shown but disabled.
        if(currentUser != null)
        {
            likeButton.setOnClickListener(new BundleLikeToggleListener(this));
        }
        else
        {
            likeButton.setEnabled(false);
        }
        // The same remote flag as ViewCodActivity controls whether an interstitial is prepared.
        if(ParseConfig.getCurrentConfig().getBoolean("interCodEnabled"))
        {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ads_inter_cod));
            interstitialAd.loadAd(AppUtils.buildAdRequest());
            loadInterstitialAd();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        AppUtils.cancelToast();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            returnResult();
            finish();
        }
        return true;
    }

    protected void onResume()
    {
        super.onResume();
    }

    static 
    {
        unitSuffixes = (new char[] {
            'k', 'm', 'b', 't'
        });
    }
}
