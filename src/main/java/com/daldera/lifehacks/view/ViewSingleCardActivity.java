/*
 * Shows one card opened through a link, together with its paged comment list. onCreate takes a
 * link token from the intent's data URI. It then shows a no-card message, shows an offline
 * message, or queries the "Card" class for the published, undeleted card whose friendly_link
 * matches, handing the result to SingleCardLoadCallback. Comments are fetched in pages of pageSize
 * by loadComments: first from initComments, then from the CardPageListener scroll listener through
 * loadCommentPage, with CardCommentsFindCallback receiving each page and its offset. These
 * listener and callback classes receive this activity and use its package-visible fields, so
 * cardId, commentTotal and cardLoader must be set before initComments runs.
 */
package com.daldera.lifehacks.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.CommentAdapter;
import com.daldera.lifehacks.a.EndlessScrollListener;
import com.daldera.lifehacks.b.CardActions;
import com.daldera.lifehacks.b.CommentItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewSingleCardActivity extends AppCompatActivity {
    public static final String TAG = ViewSingleCardActivity.class.getSimpleName();

    //for formatting the like and comment totals
    private static char[] UNITS = new char[]{'k', 'm', 'b', 't'};

    protected ParseRelation likesRelation;
    protected ParseRelation commentsRelation;
    protected CardActions cardLoader;
    protected ParseUser user;
    /**
     * Passed to CommentAdapter in onCreate as the adapter's data.
     */
    protected List comments = new ArrayList();
    protected ArrayAdapter commentAdapter;

    protected Button closeButton;
    protected Button shareButton;
    protected Button downloadButton;
    protected Button menuButton;
    protected ImageView cardImage;
    protected ImageView cardMaskImage;
    protected TextView cardText;
    protected TextView likeText;
    protected CheckBox likeButton;
    protected TextView commentText;
    protected ImageView commentButton;
    protected EditText commentInput;
    protected Button commentSubmitButton;
    protected ProgressBar commentProgress;
    protected ProgressBar commentListProgress;
    protected TextView noCommentText;
    protected List items;

    /**
     * Object id of the card; every comment query filters on it, so it must be set before
     * loadComments is called.
     */
    String cardId;
    int position;

    int likeTotal;
    int likeSelect;
    int commentTotal;

    protected LinearLayout bottomRightContainer;

    // number of items a page has
    int pageSize = 10; 

    boolean likeChanged = false;
    boolean commentChanged = false;

    private ListView commentList;
    /**
     * Created during field initialisation with this activity, then attached to the comment list in
     * onCreate.
     */
    protected EndlessScrollListener scrollListener = new CardPageListener(this);

    CommentItem wrapComment(ParseObject object) {
        return new CommentItem(object);
    }

    /**
     * Queries one page of undeleted comments for cardId, newest first, with each comment's user
     * included in the result. setSkip(offset) together with setLimit(pageSize) selects rows offset
     * to offset+pageSize-1 of that ordering, and the same offset is passed on to the callback.
     */
    private void loadComments(int offset) {

        ParseQuery query = ParseQuery.getQuery("Comment");
        query.whereEqualTo("cardId", cardId);
        query.whereEqualTo("deleted", Boolean.valueOf(false));
        query.orderByDescending("createdAt");
        query.include("user");

        // page size / offset
        query.setLimit(pageSize);
        query.setSkip(offset);

        query.findInBackground(new CardCommentsFindCallback(this, offset));
    }

    /**
     * Shortens a positive count. Zero or below gives an empty string, and counts up to 999 are
     * shown as truncated integers. Above 999, hundreds is the count in thousands cut to one
     * decimal, because the long division drops the rest. For example, 1500 gives 1.5 and shows
     * "1.5k", 2000 gives 2.0 and shows "2k", and 12345 gives 12.3, which is above 9.99, so only
     * "12k" is kept. At 1000 thousands or more it recurses with the next unit: 1500000 gives
     * 1500.0, and formatCount(1500.0, 1) returns "1.5m".
     */
    static String formatCount(double count, int digits) {
        String str = "";
        if (count <= 0) {
            str = "";
        } else if (count > 999) {
            double hundreds = (long)count / 100 / (double)10;
            // True when hundreds has no tenths digit, as with 2.0; the integer part is then shown
            // alone.
            boolean roundUp = hundreds * 10 % 10 == 0 ? true : false;
            if (hundreds < 1000) {
                if (hundreds > 99.9 || roundUp || (!roundUp && hundreds > 9.99)) {
                    str = ((int)hundreds * 10 / 10) + "" + UNITS[digits];
                } else {
                    str = hundreds + "" + UNITS[digits];
                }
            } else {
                return formatCount(hundreds, digits+1);
            }
        } else {
            // it's less than 1000
            str = String.valueOf((int)count);
        }
        return str;
    }

    void loadCommentPage(int page) {
        // Pages start at 1: page 1 gives offset 0, and page 3 gives offset 20 with pageSize 10.
        final int offset = (page - 1) * pageSize;
        // Only pages after the first show the loading toast.
        if (offset > 1) {
            AppUtils.showStringToast(R.string.loading_more, this);
        }
        loadComments(offset);
    }

    /**
     * With no comments, the list spinner is swapped for the empty message and no query is made.
     * The submit listener is bound only when cardLoader already holds a card; cardLoader itself
     * must be set before this call, because it is dereferenced unconditionally.
     */
    final void initComments() {
        if (commentTotal == 0) {
            commentListProgress.setVisibility(View.GONE);
            noCommentText.setVisibility(View.VISIBLE);
        } else {
            // load initial
            loadComments(0);
        }

        final ParseObject object = cardLoader.getCard();
        if (object != null) {
            commentSubmitButton.setOnClickListener(new CommentSubmitListener(this, object));
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing SplashActivity in the task, and
     * NO_ANIMATION suppresses the transition.
     */
    final void returnToHome() {
        // return to home page
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void setCommentAdapter(ListAdapter adapter) {
        getCommentList().setAdapter(adapter);
    }

    protected ListView getCommentList() {
        if (commentList == null) {
            commentList = (ListView) findViewById(R.id.commentList);
        }
        return commentList;
    }

    // override back key pressed
    @Override
    public void onBackPressed() {
        // Finishes without starting SplashActivity, so back returns to whatever started this
        // activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_view_single_card);

        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.activity_view_single_card_header, null);

        ListView listView = getCommentList();
        // The header layout becomes the list's first row, so the card and its comments scroll
        // together.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(scrollListener);

        // intent
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // String.valueOf turns a missing URI into "null". That contains neither marker, so the
        // split below leaves one part and the no-card branch is taken.
        String dataString = String.valueOf(data);
        Log.d(TAG, "action: " + action);
        Log.d(TAG, "data: " + data);

        String[] parts;

        if (dataString.contains("foxykards://")) {
            parts = dataString.split("card/");
            if (parts.length > 1) {
                int p = parts[1].indexOf("?target_url");
                if(p != -1){
                    parts[1] = parts[1].substring(0, p);
                }
            }
        }else{
            parts = dataString.split("lifehack/");
        }
        // Null when no marker was found; that case is caught below by parts.length < 2.
        String linkToken = parts.length > 1 ? parts[1] : null;
        Log.d(TAG, "friendly_link: " + linkToken);

        user = ParseUser.getCurrentUser();
        position = AppUtils.getScreenDimension(1, this);

        closeButton = (Button) findViewById(android.R.id.closeButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        downloadButton = (Button) findViewById(R.id.downloadButton);
        menuButton = (Button) findViewById(R.id.menuButton);
        cardImage = (ImageView) findViewById(R.id.cardImage);
        cardMaskImage = (ImageView) findViewById(R.id.cardImageMask);
        cardText = (TextView) findViewById(R.id.cardText);
        likeText = (TextView) findViewById(R.id.likeText);
        likeButton = (CheckBox) findViewById(R.id.likeButton);
        commentText = (TextView) findViewById(R.id.commentText);
        commentButton = (ImageView) findViewById(R.id.commentButton);
        commentInput = (EditText) findViewById(R.id.commentFormText);
        commentSubmitButton = (Button) findViewById(R.id.commentFormButton);
        commentProgress = (ProgressBar) findViewById(R.id.commentProgress);
        commentListProgress = (ProgressBar) findViewById(R.id.commentListProgress);
        noCommentText = (TextView) findViewById(R.id.noComment);
        bottomRightContainer = (LinearLayout) findViewById(R.id.bottom_right_container);

        menuButton.setVisibility(View.INVISIBLE);

        // load placeholder
        Picasso.with(this)
                .load(R.drawable.card_placeholder)
                .placeholder(R.drawable.card_placeholder)
                .into(cardImage);
        // The placeholder is loaded, but the image view starts out invisible.
        cardImage.setVisibility(View.INVISIBLE);

        // adapter for comments
        commentAdapter = new CommentAdapter(getCommentList().getContext(), comments);
        setCommentAdapter(commentAdapter);

        // handle close button
        closeButton.setOnClickListener(new CloseCardListener(this));

        // There are three outcomes: no token, no network (tap the text to restart), or a card
        // query.
        if (parts.length < 2) {
            cardText.setText(R.string.no_card_found);

            // Hide Progress bar
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setVisibility(View.GONE);
            commentListProgress.setVisibility(View.GONE);

        } else if (!AppUtils.isNetworkConnected(this)) {
            // not connected to internet

            cardText.setText(R.string.no_internet_tap);
            // Hide Progress bar
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            progressBar.setVisibility(View.GONE);
            commentListProgress.setVisibility(View.GONE);
            // setup listener to restart the activity upon tap

            cardText.setOnClickListener(new RestartActivityListener(this));

        } else {
            //  Look for matching friendly_link token
            ParseQuery query = ParseQuery.getQuery("Card");

            query.whereEqualTo("friendly_link", linkToken);
            query.whereEqualTo("deleted", Boolean.valueOf(false));
            query.whereEqualTo("published", Boolean.valueOf(true));

            // getFirstInBackground only returns the first match; the limit keeps the query to one
            // row.
            query.setLimit(1);  // We will get only 1 result
            // kick off the query in the background
            query.getFirstInBackground(new SingleCardLoadCallback(this));


            // check which position to put the like and comment text based on the image content height
            LayoutPositionListener layoutListener = new LayoutPositionListener(this);
            // Registered only when a card is queried; the listener receives the activity so it can
            // place the like and comment text after the image is laid out.
            cardImage.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast shown through AppUtils, such as the loading-more one, so it does not
        // outlive the activity.
        AppUtils.cancelToast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes this activity and starts SplashActivity. Other items do nothing, but true is
        // still returned for every item.
        if (id == android.R.id.home) {
            this.finish();
            returnToHome();
        }
        return true;
    }
}
