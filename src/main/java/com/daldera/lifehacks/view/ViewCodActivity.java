/*
 * Shows the card of the day. onCreate queries the published, non-deleted Card whose codAt matches
 * today's month and day, and CardLoadCallback receives the result together with this activity.
 * Without a network it shows an error text whose listener can retry. openSingleCard turns a loaded
 * card into extras for ViewSingleCardActivityBundle. returnResult reports like and comment state
 * to the caller on back or home. An interstitial ad is prepared only when the remote config flag
 * is on.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseConfig;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;

public class ViewCodActivity extends Activity
{
    public static final String TAG = ViewCodActivity.class.getSimpleName();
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
    /**
     * Starts false at construction; returnResult sends it back together with likeSelect, likeTotal
     * and commentTotal.
     */
    boolean likeStatus;
    int likeSelect;
    int likeTotal;
    int commentTotal;
    InterstitialAd interstitialAd;
    protected com.daldera.lifehacks.b.CardActions cardModel;
    /**
     * Measured in onCreate and used by openSingleCard to choose the smaller background below 500.
     */
    int screenWidth;
    /**
     * Filled by the static block: index 0 means thousands, and each further index is a thousand
     * times larger.
     */
    private static char unitSuffixes[];
    private int position;

    public ViewCodActivity()
    {
        likeStatus = false;
    }

    /**
     * The screen finishes first, so a card with a null objectId only closes this activity without
     * opening anything.
     */
    final void openSingleCard(ParseObject parseObject)
    {
        finish();
        String content = parseObject.getString("content");
        String background;
        String friendlyLink;
        // The medium variant is used only for image backgrounds on narrow screens, e.g. a width of
        // 480 gets background_medium and 720 gets background.
        if(parseObject.getBoolean("background_image") && screenWidth < 500)
        {
            background = parseObject.getString("background_medium");
        }
        else
        {
            background = parseObject.getString("background");
        }
        String title = parseObject.getString("title");
        friendlyLink = parseObject.getString("friendly_link");
        String objectId = parseObject.getObjectId();
        boolean backgroundImage = parseObject.getBoolean("background_image");
        int likeTotal = parseObject.getInt("likes");
        int commentTotal = parseObject.getInt("comments");
        Bundle bundle = new Bundle();
        Intent cardIntent = new Intent(this, ViewSingleCardActivityBundle.class);
        bundle.putString("objectId", objectId);
        bundle.putString("title", title);
        bundle.putString("friendly_link", friendlyLink);
        bundle.putString("content", content);
        bundle.putString("background", background);
        bundle.putBoolean("background_image", backgroundImage);
        bundle.putInt("likes", likeTotal);
        bundle.putInt("comments", commentTotal);
        // Passes the current like checkbox state so the single-card view opens with the same
        // state.
        boolean isChecked = likeButton.isChecked();
        bundle.putBoolean("selected", isChecked);
        bundle.putBoolean("fromCod", true);
        cardIntent.putExtras(bundle);
        if(objectId != null)
        {
            startActivity(cardIntent);
        }
    }

    // Shortens a count with k/m/b/t suffixes, e.g. 1500 -> "1.5k", 12500 -> "12k"
    static String formatCount(double value, int index)
    {
        // Zero or negative counts render as an empty string rather than "0".
        if(value <= 0.0d)
        {
            return "";
        }
        if(value > 999D)
        {
            boolean isDecimalStart;
            // Keeps whole hundreds and divides by 10, giving the current unit with one decimal,
            // truncated and not rounded: 1999 becomes 19, then 1.9.
            double truncated = (double)((long)value / 100L) / 10D;
            // True when that one decimal is zero, e.g. 2000 gives 2.0, so the integer form "2k" is
            // used.
            isDecimalStart = truncated * 10D % 10D == 0.0D;
            if(truncated < 1000.0D)
            {
                StringBuilder builder = new StringBuilder();
                Object obj;
                // Decimals are kept only for values from 1.0 to 9.9 with a non-zero tenth;
                // anything above 9.99 is shown as an integer.
                if(((truncated > 99.9D) || isDecimalStart || (!isDecimalStart && (truncated > 9.99D))))
                {
                    // The cast applies to truncated before the multiplication, so this yields the
                    // integer part: 99.5 gives 99.
                    obj = (int) truncated * 10 / 10;
                }
                else
                {
                    obj = "" + truncated;
                }
                builder.append(obj).append("").append(unitSuffixes[index]);
                return builder.toString();
            }
            // A thousand or more of the current unit moves up a suffix: 1,500,000 gives 1500.0,
            // and the recursive call turns that into 1.5 at index 1, i.e. "1.5m".
            return formatCount(truncated, index + 1);
        } else
        {
            // Counts from 1 to 999 are printed as plain integers.
            return String.valueOf((int)value);
        }
    }

    /**
     * -1 is Activity.RESULT_OK; commentStatus is always false here. This must run before finish()
     * so the caller receives the data.
     */
    final void returnResult()
    {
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
        // Only attaches the listener. The ad was already requested in onCreate, and interstitialAd
        // exists only when the config flag is on.
        interstitialAd.setAdListener(new ViewCodAdListener(this));
    }

    public void onBackPressed()
    {
        // Back and home both report the result before closing.
        returnResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cod);
        screenWidth = AppUtils.getScreenDimension(1, this);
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
        closeButton.setOnClickListener(new CloseClickListener(this));
        // Offline, neither the card query nor the ad is set up; the error text replaces the
        // spinner.
        if(!AppUtils.isNetworkConnected(this))
        {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            TextView errorText = (TextView) findViewById(R.id.empty);
            progressBar.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setOnClickListener(new RestartClickListener(this, progressBar, errorText));
        }
        else
        {
            int limit = 1;
            currentUser = ParseUser.getCurrentUser();
            // For a guest, likesRelation stays null.
            if(currentUser != null)
            {
                likesRelation = currentUser.getRelation("cardLikesRelation");
            }
            // Calendar fields 2 and 5 used below are MONTH (zero-based, hence +1) and
            // DAY_OF_MONTH, e.g. 7 March gives "3-7" with no zero padding.
            Date currentDate = new Date();
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(currentDate);
            // Card of the day is keyed by "month-day"
            String date = (currentCal.get(2) + 1) + "-" + currentCal.get(5);
            ParseQuery cardQuery = ParseQuery.getQuery("Card");
            cardQuery.whereEqualTo("codAt", date);
            cardQuery.whereEqualTo("deleted", false);
            cardQuery.whereEqualTo("published", true);
            // If several cards share today's codAt, the most recently published one is shown.
            cardQuery.orderByDescending("publishedAt");
            cardQuery.setLimit(limit);
            cardQuery.getFirstInBackground(new CardLoadCallback(this));
            // getCurrentConfig reads the last fetched config, the one SplashActivity refreshes in
            // the background.
            if(ParseConfig.getCurrentConfig().getBoolean("interCodEnabled"))
            {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.ads_inter_cod));
                interstitialAd.loadAd(AppUtils.buildAdRequest());
                loadInterstitialAd();
            }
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

    /**
     * The suffixes are k, m, b and t, so index 3 is the largest unit formatCount can reach.
     */
    static 
    {
        unitSuffixes = (new char[] {
            'k', 'm', 'b', 't'
        });
    }
}
