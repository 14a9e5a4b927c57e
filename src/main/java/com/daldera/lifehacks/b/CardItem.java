package com.daldera.lifehacks.b;

import com.google.android.gms.ads.AdRequest;
import com.parse.iu;

/**
 * A list entry built either from a card or as a positioned item carrying an ad.
 */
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
    private iu card;
    private int comments;

    /**
     * Entries built here leave card, friendlyLink, image and backgroundMedium null and number,
     * likes and comments at 0.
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
     * Position is always 0 for card-built entries; highlight sets only the initial state, and
     * likes and comments are later changed through the setters.
     */
    public CardItem(iu card, boolean highlight) {
        this.card = card;
        title = card.h("title");
        friendlyLink = card.h("friendly_link");
        id = card.w();
        content = card.h("content");
        background = card.h("background");
        backgroundMedium = card.h("background_medium");
        hasBackgroundImage = card.n("background_image");
        image = card.h("image");
        number = card.l("number");
        likes = card.l("likes");
        comments = card.l("comments");
        position = 0;
        highlighted = highlight;
    }

    public iu getCard() {
        return card;
    }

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
