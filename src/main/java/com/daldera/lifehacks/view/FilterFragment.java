/*
 * Lists Place objects that are not deleted, sorted by name; a tap passes the chosen place to the
 * host activity and moves the pager to page 0. onViewCreated starts loadPlaces, whose
 * PlacesLoadCallback fills placeItems and the adapter, and it may add one banner ad at the top or
 * bottom, as ParseConfig decides. With neither a network nor offline mode, it shows the empty view
 * with a RetryClickListener instead. The host must implement DataPassListener, which onAttach
 * checks, and its layout must contain a ViewPager with the id pager.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.DataPassListener;
import com.daldera.lifehacks.b.FilterItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseConfig;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends ListFragment {

    public static final String TAG = FilterFragment.class.getSimpleName();
    ViewPager pager;
    DataPassListener dataPassListener;
    ProgressBar progressBar;
    TextView emptyView;
    ListView listView;
    AdView adView;
    protected List parsedPlaces;
    protected List placeItems = new ArrayList();
    protected ParseUser currentUser;
    protected ArrayAdapter adapter;
    private AdRequest adRequest;
    private LinearLayout topAdLayout, bottomAdLayout;

    FilterItem createPlaceItem(ParseObject place) {
        return new FilterItem(place);
    }

    /**
     * Called from onViewCreated and again by RetryClickListener; in offline mode it reads from the
     * local pin "Place" instead of the server.
     */
    final void loadPlaces() {
        ParseQuery query = ParseQuery.getQuery("Place");

        query.whereEqualTo("deleted", false);
        query.orderByAscending("name");

        if (AppUtils.isOfflineMode(getActivity()))
            query.fromPin("Place");

        query.findInBackground(new PlacesLoadCallback(this));

    }

    /**
     * Any position other than "bottom" uses the top slot and the top ad unit. The listener
     * receives the holder so it can show or hide it.
     */
    private void loadAd(String position) {
        LinearLayout holder;

        // adView is replaced on each call, and ReloadAdRunnable reloads whichever AdView this
        // field holds.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adRequest = AppUtils.buildAdRequest();

        if (position.equals("bottom")) {
            adView.setAdUnitId(getString(R.string.ads_filter_bottom));
            holder = bottomAdLayout;
        } else {
            adView.setAdUnitId(getString(R.string.ads_filter_top));
            holder = topAdLayout;
        }

        holder.addView(adView);

        adView.loadAd(adRequest);

        adView.setAdListener(new FilterAdListener(this, holder));

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Sends the keys "place" and "Where" plus the row's name and objectId.
        dataPassListener.onDataPass("place", "Where", ((FilterItem) placeItems.get(position)).getName(), ((FilterItem) placeItems.get(position)).getId());

        pager.setCurrentItem(0);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // listView is assigned in onCreateView, which runs before onActivityCreated.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The exception is rethrown with a message that names the activity lacking the
            // interface.
            dataPassListener = (DataPassListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
            + " must implement DataPassListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters, container, false);

        // Looked up in the host activity's view tree, not this fragment's, so the pager must
        // belong to the activity.
        pager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        progressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        topAdLayout = (LinearLayout) rootView.findViewById(R.id.adLayoutTop);
        bottomAdLayout = (LinearLayout) rootView.findViewById(R.id.adLayoutBottom);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        currentUser = ParseUser.getCurrentUser();

        if (AppUtils.isNetworkConnected(getActivity()) || AppUtils.isOfflineMode(getActivity())) {
            loadPlaces();
            if (ParseConfig.getCurrentConfig().getBoolean("bannerFilterEnabled")) {
                // The position defaults to "top" when the key is missing from ParseConfig.
                String adPosition = ParseConfig.getCurrentConfig().getString("bannerFilterPosition", "top");
                loadAd(adPosition);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The retry listener reuses this fragment's progressBar and emptyView.
            emptyView.setOnClickListener(new RetryClickListener(this));
        }

    }
}
