/*
 * Holds the values a card list shows for one card, either copied once from a Card ParseObject or
 * given directly. Nothing reads back from the ParseObject after construction, so the setters
 * change only this copy.
 */
package com.daldera.lifehacks.b;

import com.google.android.gms.ads.AdRequest;
import com.parse.ParseObject;

public class CardItem {

    private AdRequest ad;
    private String friendlyLink;
    private String image;
    private String background;
    private String backgroundMedium;
    private String id;
    private String title;
    private String content;
    private boolean hasBackgroundImage;
    private int position;
    private boolean highlighted;
    private int number;
    private int likes;
    private ParseObject card;
    private int comments;

    /**
     * Builds an item from explicit values and carries an AdRequest. card, friendlyLink, image,
     * backgroundMedium, number, likes and comments keep their defaults of null or zero, and
     * highlighted starts false.
     */
    public CardItem(int position, String id, String title, String content,
                    String background, boolean hasBackgroundImage, AdRequest ad) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.position = position;
        this.hasBackgroundImage = hasBackgroundImage;
        this.background = background;
        this.ad = ad;
        this.highlighted = false;
    }

    /**
     * Copies each field from the matching key of the Card object, for example friendly_link into
     * friendlyLink and background_image into hasBackgroundImage. position is fixed at 0 and ad
     * stays null, and missing keys give Parse's defaults of null, 0 or false.
     */
    public CardItem(ParseObject card, boolean highlight) {
        this.card = card;
        title = card.getString("title");
        friendlyLink = card.getString("friendly_link");
        id = card.getObjectId();
        content = card.getString("content");
        background = card.getString("background");
        backgroundMedium = card.getString("background_medium");
        hasBackgroundImage = card.getBoolean("background_image");
        image = card.getString("image");
        number = card.getInt("number");
        likes = card.getInt("likes");
        comments = card.getInt("comments");
        position = 0;
        highlighted = highlight;
    }

    public ParseObject getCard() {
        return card;
    }

    /**
     * Setters such as this one change only the local copy; the Card object keeps its stored value.
     */
    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getId() {
        return id;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getContent() {
        return this.content;
    }

    public String getBackground() {
        return this.background;
    }

    public String getBackgroundMedium() {
        return backgroundMedium;
    }

    public boolean hasBackgroundImage() {
        return hasBackgroundImage;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getPosition() {
        return position;
    }

    public AdRequest getAd() {
        return ad;
    }

    public String getFriendlyLink() {
        return friendlyLink;
    }

    public String getImage() {
        return image;
    }

    public int getNumber() {
        return number;
    }
}
