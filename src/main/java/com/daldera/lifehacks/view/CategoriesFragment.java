/*
 * Configures FiltersFragment for categories by setting its Parse class name, key and label fields
 * in the constructor.
 */
package com.daldera.lifehacks.view;

/**
 * List of Category filters (tab 1), like the Supply list. Tapping one passes it to the host
 * activity and moves the pager to page 0.
 */
public class CategoriesFragment extends FiltersFragment {

    public CategoriesFragment() {
        className = "Category";
        key = "category";
        label = "What";
    }
}
