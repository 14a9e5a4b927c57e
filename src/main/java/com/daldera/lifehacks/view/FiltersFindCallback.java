/*
 * Receives the filter rows queried by FiltersFragment.loadFilters. It stores them on the fragment,
 * turns each into a FilterItem and binds the items to the list view. The first result creates and
 * sets a FilterAdapter; later results hand the list to the adapter already set. The progress bar
 * is hidden whatever the outcome.
 */
package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.a.FilterAdapter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class FiltersFindCallback extends FindCallback {

        final FiltersFragment filtersFragment;

        FiltersFindCallback(FiltersFragment filtersFragment) {
            this.filtersFragment = filtersFragment;
        }

        @Override
        public void done(List objects, ParseException e) {
            filtersFragment.progressBar.setVisibility(View.GONE);
            if (e == null) {
                filtersFragment.parseObjects = objects;
                // Items are appended to the fragment's existing filterItems list, in the query's
                // ascending name order.
                for (ParseObject object : (List<ParseObject>) filtersFragment.parseObjects) {
                    filtersFragment.filterItems.add(filtersFragment.createFilterItem(object));
                }

                if (filtersFragment.listView.getAdapter() == null) {
                    filtersFragment.adapter = new FilterAdapter(filtersFragment.listView.getContext(), filtersFragment.filterItems);
                    filtersFragment.listView.setAdapter(filtersFragment.adapter);
                } else {
                    ((FilterAdapter) filtersFragment.adapter).setItems(filtersFragment.filterItems);
                }
            } else {
                // On error the list keeps whatever it showed before.
                Log.d(FiltersFragment.TAG, "Error: " + e.getMessage());
            }
        }
}
