package com.daldera.lifehacks.view;

import android.util.Log;
import android.view.View;

import com.daldera.lifehacks.a.FilterAdapter;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class PlacesLoadCallback extends FindCallback {
    final FilterFragment fragment;

    PlacesLoadCallback(FilterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The spinner is hidden on both success and error. Rows are appended to placeItems, not
     * replaced. The first result creates the adapter, and later ones go through setItems.
     * Errors are only logged.
     */
    @Override
    public void done(List places, ParseException e) {
        this.fragment.progressBar.setVisibility(View.GONE);
        if (e == null) {
            this.fragment.parsedPlaces = places;
            for (ParseObject p : (List<ParseObject>) this.fragment.parsedPlaces) {
                this.fragment.placeItems.add(this.fragment.createPlaceItem(p));
            }

            if (this.fragment.listView.getAdapter() == null) {
                this.fragment.adapter = new FilterAdapter(this.fragment.listView.getContext(), this.fragment.placeItems);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                return;
            }

            ((FilterAdapter) this.fragment.adapter).setItems(this.fragment.placeItems);
            return;
        }
        Log.d(FilterFragment.TAG, "Error: " + e.getMessage());
    }
}
