/*
 * Shows one card whose content, counts and like state arrive in the starting intent's extras, and
 * reports changes back to the caller. onCreate reads the extras and builds a CardActions loader,
 * including the user when one is signed in. It then fills the views, wires listener classes that
 * receive this activity, and loads comments only when the network is connected. Comments are paged
 * by loadComments, first from initComments and then through BundlePageListener and
 * loadCommentPage, with BundleCardListCallback receiving each page and its offset. Back and Up
 * both go through returnResult, which either sets a result bundle for the caller or, when opened
 * with "fromCod", starts MainActivity instead.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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

import com.daldera.lifehacks.MainActivity;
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

public class ViewSingleCardActivityBundle extends AppCompatActivity {
    public static final String TAG = ViewSingleCardActivityBundle.class.getSimpleName();

    //for formatting the like and comment totals
    private static char[] UNITS = new char[]{'k', 'm', 'b', 't'};

    /**
     * Extras of the starting intent; onCreate requires them to be present and to hold an
     * "objectId" entry.
     */
    protected Bundle extras;

    protected ParseRelation likesRelation;
    protected ParseRelation commentsRelation;
    protected CardActions cardLoader;
    protected ParseUser user;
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

    String cardId;
    /**
     * Taken from the "position" extra and sent back unchanged in the result bundle.
     */
    private int position;

    int likeTotal;
    int likeSelect;
    int commentTotal;
    /**
     * Initial like state from the "selected" extra (default false), used to set the like checkbox.
     */
    private boolean liked;

    protected LinearLayout bottomRightContainer;

    // number of items a page has
    int pageSize = 10;

    /**
     * Both flags are sent back in the result bundle as "likeStatus" and "commentStatus". They
     * start false, so the caller sees false unless a listener sets them.
     */
    boolean likeStatus = false;
    boolean commentStatus = false;
    /**
     * From the "fromCod" extra; chooses between returning a result and starting MainActivity.
     */
    private boolean returnToMain;
    private ListView commentList;
    protected EndlessScrollListener scrollListener = new BundlePageListener(this);

    CommentItem wrapComment(ParseObject object) {
        return new CommentItem(object);
    }

    /**
     * Fetches one page of undeleted comments for cardId, newest first, with users included.
     * setSkip(offset) plus setLimit(pageSize) picks the page, and the offset also goes to the
     * callback.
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

        query.findInBackground(new BundleCardListCallback(this, offset));
    }

    /**
     * Shortens a count: 0 or less gives "", and 999 gives "999". For 3400, hundreds is 34/10.0 =
     * 3.4, giving "3.4k". For 250999, hundreds is 250.9, which is above 99.9, so the decimal is
     * dropped and "250k" is returned. For 2500000000, the first pass gives 2500000.0 and recurses
     * with digits 1; that pass gives 2500.0 and recurses with digits 2; the last pass gives 2.5
     * and returns "2.5b".
     */
    static String formatCount(double count, int digits) {
        String str = "";
        if (count <= 0) {
            str = "";
        } else if (count > 999) {
            double hundreds = (long)count / 100 / (double)10;
            // True when hundreds is a whole number, in which case only its integer part is shown.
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
        // Page 1 maps to offset 0, page 2 to offset 10, and so on.
        final int offset = (page - 1) * pageSize;
        if (offset > 1) {
            AppUtils.showStringToast(R.string.loading_more, this);
        }
        loadComments(offset);
    }

    /**
     * With zero comments, the empty message is shown and no query is made. A signed-out user gets
     * a disabled comment form with an explanatory text instead of a submit listener. cardLoader is
     * always set in onCreate before this runs, but getCard may still return null, in which case no
     * listener is bound.
     */
    private void initComments() {
            if (commentTotal == 0) {
                commentListProgress.setVisibility(View.GONE);
                noCommentText.setVisibility(View.VISIBLE);
            } else {
                // load initial
                loadComments(0);
            }
            if (user == null) {
                commentInput.setText(R.string.no_user_comment);
                commentInput.setEnabled(false);
                commentSubmitButton.setEnabled(false);
            } else {
                final ParseObject object = cardLoader.getCard();
                if (object != null) {
                    commentSubmitButton.setOnClickListener(new BundleCommentSubmitListener(this, object));
                }
            }
    }

    /**
     * Must run before finish so the result reaches the caller. The bundle carries the like and
     * comment flags, likeSelect, both totals and position. When returnToMain is true, no result is
     * set and MainActivity is started instead.
     */
    final void returnResult() {
        if (!returnToMain) {
            // return to parent
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("likeStatus", likeStatus);
            bundle.putBoolean("commentStatus", commentStatus);
            bundle.putInt("likeSelect", likeSelect);
            bundle.putInt("likeTotal", likeTotal);
            bundle.putInt("commentTotal", commentTotal);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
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
        // The result is set before finish, so the caller receives it.
        returnResult();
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
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(scrollListener);

        // get bundle from intent
        extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with them.
        cardId = extras.getString("objectId");

        user = ParseUser.getCurrentUser();
        // A signed-out user gets a CardActions without a user, and likesRelation and
        // commentsRelation stay null.
        if (user != null) {
            likesRelation = user.getRelation("cardLikesRelation");
            commentsRelation = user.getRelation("cardCommentsRelation");
            cardLoader = new CardActions(cardId, user, this);
        } else {
            cardLoader = new CardActions(cardId, this);
        }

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

        bottomRightContainer.setVisibility(View.VISIBLE);
        commentAdapter = new CommentAdapter(getCommentList().getContext(), comments);
        setCommentAdapter(commentAdapter);


        returnToMain = extras.getBoolean("fromCod", false);
        position = extras.getInt("position");

        liked = extras.getBoolean("selected", false);
        // Counts missing from the extras default to 0, which formatCount renders as an empty
        // string.
        likeTotal = extras.getInt("likes");
        commentTotal = extras.getInt("comments");
        cardText.setText(extras.getString("content"));

        // set like and comment text
        likeText.setText(formatCount(likeTotal, 0));
        commentText.setText(formatCount(commentTotal, 0));

        // "background" holds an image URL when "background_image" is true, and a hex colour string
        // otherwise.
        if (extras.getBoolean("background_image")) {
            // background color for image
            cardImage.setBackgroundColor(0x50000000+Integer.parseInt("000000", 16));
            Picasso.with(this)
                    .load(extras.getString("background"))
                    .placeholder(R.drawable.card_placeholder)
                    .fit()
                    .centerCrop()
                    .into(cardImage);
        } else {

            String cardImageUrl = extras.getString("background");

            Picasso.with(this)
                    .load(R.drawable.card_placeholder)
                    .placeholder(R.drawable.card_placeholder)
                    .into(cardImage);

            // default card background color
            cardImage.setBackgroundColor(Integer.parseInt(cardImageUrl, 16) - 0x1000000);
        }

        likeButton.setChecked(liked);
        likeButton.setOnClickListener(new SingleCardBundleLikeToggleListener(this));
        downloadButton.setOnClickListener(new SingleCardBundleDownloadListener(this));
        shareButton.setOnClickListener(new BundleShareTitleListener(this));
        menuButton.setOnClickListener(new SingleCardBundleOptionsListener(this));
        closeButton.setOnClickListener(new SingleCardBundleCloseListener(this));

        // layout listener to set like/comment text position
        BundleLayoutListener layoutListener = new BundleLayoutListener(this);
        // Registered whether or not the device is online, so the like and comment text is
        // positioned in both cases.
        cardImage.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Offline, comments are never queried: the message replaces the list spinner and the
        // comment form is disabled.
        if (AppUtils.isNetworkConnected(this)) {
            initComments();
        } else {
            noCommentText.setText(R.string.no_internet);
            noCommentText.setVisibility(View.VISIBLE);
            commentInput.setEnabled(false);
            commentSubmitButton.setEnabled(false);
            commentListProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast shown through AppUtils so it does not outlive the activity.
        AppUtils.cancelToast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves like back, setting the result first and then finishing. Every item
            // returns true, including unhandled ones.
            returnResult();
            this.finish();
        }
        return true;
    }
}
