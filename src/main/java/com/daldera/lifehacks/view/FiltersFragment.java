/*
 * List fragment that shows rows of one class as filters for the card feed. Once its view exists,
 * it loads the rows through FiltersFindCallback, online or from the local pin in offline mode, and
 * may add a banner ad chosen by remote config. With no network and no offline mode, it instead
 * shows a tappable empty view that retries. Tapping a row passes the key, label, row name and id
 * to the host's DataPassListener and moves the pager to page 0.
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

public class FiltersFragment extends ListFragment {

    public static final String TAG = FiltersFragment.class
            .getSimpleName();
    /**
     * Set in onViewCreated from ParseUser.getCurrentUser(), which gives null when nobody is logged
     * in.
     */
    protected ParseUser currentUser;
    // The ArrayAdapter to bind parsed objects to the ListView
    protected ArrayAdapter adapter;
    /**
     * Raw rows from the last successful query, set by FiltersFindCallback.
     */
    protected List parseObjects;
    /**
     * FilterItems built from parseObjects; their positions match the list rows, which
     * onListItemClick relies on.
     */
    protected List filterItems = new ArrayList();
    ViewPager pager;
    DataPassListener dataListener;
    ProgressBar progressBar;
    TextView emptyView;
    /**
     * These views are looked up in onCreateView and used by the callbacks and listeners in this
     * package.
     */
    ListView listView;
    /**
     * Created in addBannerAd; AdRefreshRunnable reloads this view after a failed load.
     */
    AdView adView;
    private LinearLayout topAdLayout;
    private LinearLayout bottomAdLayout;
    private AdRequest adRequest;
    // The filtered class, the key the card feed filters by and the label passed with it.
    String className = "Supply";
    String key = "supply";
    String label = "With";
    /**
     * Builds the list item for one row; every query result passes through here.
     */
    FilterItem createFilterItem(ParseObject filterObject) {
        return new FilterItem(filterObject);
    }

    /**
     * Asks for rows of className that are not marked deleted, sorted by name ascending. Results
     * arrive asynchronously in FiltersFindCallback.
     */
    final void loadFilters() {
        ParseQuery filterQuery = ParseQuery.getQuery(className);
        filterQuery.whereEqualTo("deleted",false);
        filterQuery.orderByAscending("name");
        // Offline, the list is read from the pin of the same class name that SplashActivity fills.
        if (AppUtils.isOfflineMode(getActivity())) {
            filterQuery.fromPin(className);
        }
        filterQuery.findInBackground(new FiltersFindCallback(this));
    }
    /**
     * A pos of "bottom" uses the bottom unit id and layout; any other value, including "top", uses
     * the top ones.
     */
    private void addBannerAd(String pos) {
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adRequest = AppUtils.buildAdRequest();
        LinearLayout layout;
        if (pos.equals("bottom")) {
            adView.setAdUnitId(getString(R.string.ads_filter_bottom));
            layout = bottomAdLayout;
        }else {
            adView.setAdUnitId(getString(R.string.ads_filter_top));
            layout = topAdLayout;
        }
        layout.addView(adView);

        // FiltersAdListener then shows the layout on a load, or hides it and retries on a failure.
        adView.loadAd(adRequest);
        adView.setAdListener(new FiltersAdListener(this, layout));
    }
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // position indexes filterItems directly, so the adapter must show the items in the same
        // order.
        dataListener.onDataPass(key, label, ((FilterItem) filterItems.get(position)).getName(), ((FilterItem) filterItems.get(position)).getId());
        pager.setCurrentItem(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Single choice mode keeps at most one filter row checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement DataPassListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            dataListener = (DataPassListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DataPassListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_filters, container, false);
        // The pager is found in the activity's view tree, not in this fragment's layout.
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
        // Loading is tried when there is a connection or offline mode is on; only when neither
        // holds does the retry view appear.
        if (!AppUtils.isNetworkConnected(getActivity()) && !AppUtils.isOfflineMode(getActivity())) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new FiltersRetryClickListener(this));
        } else {

            loadFilters();
            // The banner appears only when the bannerFilterEnabled flag from
            // ParseConfig.getCurrentConfig() is true. bannerFilterPosition defaults to "top".
            if (ParseConfig.getCurrentConfig().getBoolean("bannerFilterEnabled")) {
                addBannerAd(ParseConfig.getCurrentConfig().getString("bannerFilterPosition", "top"));

            }

        }
    }


}
