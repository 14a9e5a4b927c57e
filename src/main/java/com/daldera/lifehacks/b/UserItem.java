/*
 * Holds a label and a position for a user list row, plus either a count and a selected flag or a
 * picture.
 */
package com.daldera.lifehacks.b;

import com.parse.ParseFile;

public class UserItem {

    private String label;
    private ParseFile picture;
    private int count;
    private int position;
    private boolean selected;

    /**
     * With this constructor, picture stays null.
     */
    public UserItem(String label, int count, int position, boolean selected) {
        this.label = label;
        this.count = count;
        this.position = position;
        this.selected = selected;
    }

    /**
     * With this constructor, count stays 0 and selected stays false.
     */
    public UserItem(String text, ParseFile picture, int position) {
        this.label = text;
        this.picture = picture;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setPicture(ParseFile picture) {
        this.picture = picture;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ParseFile getPicture() {
        return picture;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
