/*
 * Holds the display data of one filter row, copied from a ParseObject once in the constructor.
 * Later changes to that object are not seen. The label starts equal to the name, and only getters
 * read the fields afterwards.
 */
package com.daldera.lifehacks.b;

import com.parse.ParseObject;

/**
 * One row of a filter list (Category, Place or Supply): the object's id and name, the name as
 * the row label and the object's "cards" total as the count.
 */
public class FilterItem {

    private String id;
    private String name;
    private String label;
    private int count;
    private boolean selected;

    /**
     * Rows start unselected; a missing "cards" value counts as 0.
     */
    public FilterItem(ParseObject filter) {
        id = filter.getObjectId();
        name = filter.getString("name");
        label = name;
        count = filter.getInt("cards");
        selected = false;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
