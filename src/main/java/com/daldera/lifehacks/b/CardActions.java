/*
 * Groups the actions a card screen offers: downloading the card image, reporting the card, showing
 * its sources, copying or sharing its link, and liking it. Its package-private fields are state
 * shared with helper classes in this package. ImageDownloadTask reads context, title and fileName
 * and writes image and progressDialog. The report listeners read card, cardId, user and context,
 * and SourcesCallback reads context. Actions that need a signed-in user show a toast and stop when
 * user is null, and the constructor used decides which of card, user and the like relation exist.
 */
package com.daldera.lifehacks.b;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

public class CardActions {

    android.content.Context context;
    ParseUser user;
    /**
     * A card built from an id holds only that object id; showReportDialog and showSourceDialog
     * replace it when given a non-null card.
     */
    ParseObject card;
    String cardId;
    Bitmap image;
    /**
     * ImageDownloadTask creates and shows this before each download and dismisses it when the
     * download finishes.
     */
    ProgressDialog progressDialog;
    String fileName;
    String title;
    private String imageUrl;
    private ParseRelation commentsRelation;
    private ParseRelation likesRelation;

    public CardActions(android.content.Context context) {
        this.context = context;
    }

    public CardActions(String cardId, Context context) {
        this.context = context;
        this.cardId = cardId;
        // createWithoutData gives a pointer to the existing Card with no fields fetched, which is
        // enough for relations and report pointers.
        this.card = ParseObject.createWithoutData("Card", cardId);
    }

    public CardActions(Context context, ParseUser user) {
        this.context = context;
        this.user = user;
    }

    public CardActions(String cardId, ParseUser user, Context context) {

        this.cardId = cardId;
        this.user = user;
        this.context = context;
        this.card = ParseObject.createWithoutData("Card", cardId);
        // The relations come from the user, so they stay null when user is null; this is the only
        // constructor that sets them, and toggleLike relies on likesRelation.
        if (this.user != null) {
            likesRelation = this.user.getRelation("cardLikesRelation");
            commentsRelation = this.user.getRelation("cardCommentsRelation");
        }
    }

    public ParseObject getCard() {
        return card;
    }

    public void downloadImage(int number, String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
        // fileName is the friendly string, a dash and the card number, so number 12 gives
        // "<lifehack_friendly>-12"; it also replaces an empty title.
        fileName = context.getString(R.string.lifehack_friendly) + "-" + number;
        this.title = this.title.equals("") ? fileName : this.title;
        // Login is checked before the URL, so a signed-out user sees the login toast even for a
        // card without an image.
        if (user == null)
            AppUtils.showStringToast(R.string.login_to_download, context);
        else if (this.imageUrl.equals(""))
            AppUtils.showStringToast(R.string.download_no, context);
        else
            new ImageDownloadTask(this)
                    .execute(this.imageUrl);
    }

    public void showReportDialog(ParseObject card) {

        // A null argument keeps the card and id set at construction.
        if (card != null) {
            this.card = card;
            this.cardId = card.getObjectId();
        }
        if (user == null)
            AppUtils.showStringToast(R.string.login_to_report, context);
        else {
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(context);
            View content =
                    LayoutInflater.from(context).inflate(R.layout.card_report, null);
            final Spinner spinner = (Spinner) content.findViewById(R.id.spinner);
            final EditText reportText = (EditText) content.findViewById(R.id.editText);
            alertDialogBuilder.setTitle(R.string.report);
            // The positive button gets no listener here. ReportDialogListener attaches one once
            // the dialog shows, so a click skips the default handler and the dialog stays open
            // until the report passes validation.
            alertDialogBuilder
                    .setView(content)
                    .setPositiveButton(R.string.report, null)
                    .setNegativeButton(R.string.cancel, null);
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.setOnShowListener(new ReportDialogListener(this, dialog, spinner, reportText));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    public void copyLink(String friendlyLink) {

        String link = "http://www.lifetips.example/lifehack/" + friendlyLink;
        // API levels below 11 lack ClipData and android.content.ClipboardManager, so the older
        // text-only clipboard is used there.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(link);
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    ClipData.newPlainText(context.getString(R.string.lifehack), link);
            clipboard.setPrimaryClip(clip);
        }
        AppUtils.showStringToast(R.string.copy_link, context);
    }

    public void shareCard(String title, String friendlyLink) {

        String shareTitle = context.getString(R.string.share_checkout);
        // The shared text is the title, the card link and a closing string, separated by single
        // spaces.
        String shareContent = title + " "
                + "http://www.lifetips.example/lifehack/" + friendlyLink + " "
                + context.getString(R.string.share_lifehack);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // Wrapping the intent in a chooser asks the user to pick a target app each time instead of
        // using a default.
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * isLiked is the new state: true adds the card to the user's likes relation and passes +1 for
     * "likes", false removes it and passes -1. In both branches user.saveEventually() runs before
     * card.saveEventually().
     */
    public void toggleLike(boolean isLiked) {

        if (user == null)
            AppUtils.showStringToast(R.string.login_to_like, context);
        else {
            if (isLiked) {
                likesRelation.add(this.card);
                user.saveEventually();
                // increment sends the change as an amount applied on save, rather than writing a
                // total computed from the local count.
                card.increment("likes", 1);
                card.saveEventually();
            } else {
                likesRelation.remove(this.card);
                user.saveEventually();
                card.increment("likes", -1);
                card.saveEventually();
            }
        }
    }

    public void downloadCardImage() {

        // Unlike downloadImage, the image URL, title and number are read from the card's own
        // fields, so the card must carry its data and not just an id.
        imageUrl = getCard().getString("image");
        title = getCard().getString("title");
        fileName =
                context.getString(R.string.lifehack_friendly)
                        + "-" + getCard().getInt("number");
        title = title.equals("") ? fileName : title;
        if (user == null)
            AppUtils.showStringToast(R.string.login_to_download, context);
        else if (imageUrl.equals(""))
            AppUtils.showStringToast(R.string.download_no, context);
        else
            new ImageDownloadTask(this)
                    .execute(imageUrl);
    }

    /**
     * Unlike reporting, this dialog needs no signed-in user.
     */
    public void showSourceDialog(ParseObject card) {

        if (card != null) {
            this.card = card;
            this.cardId = card.getObjectId();
        }
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(context);
        View content =
                LayoutInflater.from(context).inflate(R.layout.card_source, null);
        final TextView cardNameView = (TextView) content.findViewById(R.id.card_name);
        final TextView imageNameView = (TextView) content.findViewById(R.id.image_name);
        final TextView moreNameView = (TextView) content.findViewById(R.id.more_name);
        final ProgressBar progressBar = (ProgressBar) content.findViewById(R.id.progressBar);
        final TableLayout layout = (TableLayout) content.findViewById(R.id.sources);
        // Sources are matched by the card's id string in a cardId field, not by a pointer.
        ParseQuery query = ParseQuery.getQuery("Source");
        query.whereEqualTo("cardId", this.cardId);
        // The query runs in the background while the dialog is shown right away; SourcesCallback
        // fills the views and hides the progress bar when the results arrive.
        query.findInBackground(
                new SourcesCallback
                        (this, progressBar, layout, cardNameView, imageNameView, moreNameView)
        );
        alertDialogBuilder.setTitle(R.string.source);

        alertDialogBuilder.setView(content);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
