/*
 * Shows the profile menu as a list: a header row with the user's name and picture, then fixed rows
 * grouped under "You" and "Us". onActivityCreated rebuilds the twelve rows each time, and
 * onListItemClick maps each row position to an action, so the row order and the switch cases must
 * change together. Rows that need the network show a no_internet toast when offline.
 * onActivityResult refreshes the header after the settings screen reports a profile change.
 */
package com.daldera.lifehacks.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.a.ProfileAdapter;
import com.daldera.lifehacks.appRate.AppRateActivity;
import com.daldera.lifehacks.b.UserItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProfileMenuFragment extends ListFragment {

    public static final String TAG = ProfileMenuFragment.class.getSimpleName();
    protected List menuItems = new ArrayList();
    protected ArrayAdapter adapter;
    protected ParseUser currentUser;
    /**
     * Stored in onCreate; rateApp starts its activity from this stored reference rather than from
     * getActivity().
     */
    private Activity host;
    private ListView listView;

    /**
     * onActivityCreated passes 1 for the user row, 2 for the "You" and "Us" rows and 0 for all the
     * rest.
     */
    private UserItem createMenuItem(String label, ParseFile picture, int viewType) {
        return new UserItem(label, picture, viewType);
    }

    private void openSettings() {
        Intent intent = new Intent(this.getActivity(), SettingsActivity.class);
        // Request code 1 is the one onActivityResult checks for profile changes.
        this.startActivityForResult(intent, 1);
    }

    /**
     * openSuggestion, openContact and openReport send the same "source" and "subject" extras; the
     * callers here always pass the profile string and an empty subject.
     */
    private void openSuggestion(String otherSource, String otherFeed) {
        Intent intent = new Intent(this.getActivity(), SuggestionActivity.class);
        intent.putExtra("source", otherSource);
        intent.putExtra("subject", otherFeed);
        this.startActivity(intent);
    }

    private void openFavorites() {
        Intent intent = new Intent(this.getActivity(), ViewFavoritesCardsActivity.class);
        this.startActivity(intent);
    }

    private void openContact(String otherSource, String otherFeed) {
        Intent intent = new Intent(this.getActivity(), ContactActivity.class);
        intent.putExtra("source", otherSource);
        intent.putExtra("subject", otherFeed);
        this.startActivity(intent);
    }

    private void openCommented() {
        Intent intent = new Intent(this.getActivity(), ViewCommentedCardsActivity.class);
        this.startActivity(intent);
    }

    private void openReport(String otherSource, String otherFeed) {
        Intent intent = new Intent(this.getActivity(), ReportActivity.class);
        intent.putExtra("source", otherSource);
        intent.putExtra("subject", otherFeed);
        this.startActivity(intent);
    }

    /**
     * Opens AppRateActivity with fromPrompt false, the rate_text resource formatted with the app
     * name and empty neutral and negative texts.
     */
    private void rateApp() {
        String appName = this.host.getString(R.string.app_name);
        String rateText = this.host.getString(R.string.rate_text, appName);
        Intent intent = new Intent(this.host, AppRateActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("fromPrompt", false);
        b.putString("text", rateText);
        b.putString("rateItText", this.host.getString(R.string.rateItText));
        b.putString("neutral", "");
        b.putString("negative", "");
        intent.putExtras(b);
        this.host.startActivity(intent);
    }

    private void shareApp() {
        String appName = this.getString(R.string.app_name_full);
        String packageName = this.getActivity().getPackageName();
        String shareBody = this.getString(R.string.share_app, appName);
        // The share text is the share_app message followed by the Play Store page for this
        // package.
        String shareText = shareBody + " " + Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.SUBJECT", shareBody);
        sendIntent.putExtra("android.intent.extra.TEXT", shareText);
        this.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Logs the user out, finishes the host activity and starts the login screen from
     * ParseLoginBuilder with three intent flags added.
     */
    private void logOut() {
        ParseUser.logOut();
        Intent intent = (new ParseLoginBuilder(this.getActivity())).build();
        intent.addFlags(268435456);
        intent.addFlags(32768);
        intent.addFlags(65536);
        this.getActivity().finish();
        this.startActivity(intent);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions follow the row order in onActivityCreated: 0 (the header), 2 ("You") and 5
        // ("Us") have no case and do nothing, and position 6, for example, is "Share this app".
        switch(position) {
            case 1:
                this.openSettings();
                break;
            case 3:
                this.openFavorites();
                break;
            case 4:
                this.openCommented();
                break;
            case 6:
                this.shareApp();
                break;
            case 7:
                // Cases 7 to 10 need the network and only show a no_internet toast when it is
                // down.
                if (!AppUtils.isNetworkConnected(this.getActivity())) {
                    AppUtils.showStringToast(R.string.no_internet, this.getActivity());
                } else {
                    this.openSuggestion(this.getString(R.string.profile), "");
                }
                break;
            case 8:
                if (!AppUtils.isNetworkConnected(this.getActivity())) {
                    AppUtils.showStringToast(R.string.no_internet, this.getActivity());
                } else {
                    this.openReport(this.getString(R.string.profile), "");
                }
                break;
            case 9:
                if (!AppUtils.isNetworkConnected(this.getActivity())) {
                    AppUtils.showStringToast(R.string.no_internet, this.getActivity());
                } else {
                    this.rateApp();
                }
                break;
            case 10:
                if (!AppUtils.isNetworkConnected(this.getActivity())) {
                    AppUtils.showStringToast(R.string.no_internet, this.getActivity());
                } else {
                    this.openContact(this.getString(R.string.profile), "");
                }
                break;
            case 11:
                this.logOut();
        }

    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // A logged-in user is required here, since the user's name and picture are read straight
        // away.
        currentUser = ParseUser.getCurrentUser();
        // The rows are built anew each time the view is.
        this.menuItems.clear();
        this.menuItems.add(this.createMenuItem(currentUser.getString("name"), currentUser.getParseFile("picture"), 1));
        this.menuItems.add(this.createMenuItem("Settings", null, 0));
        this.menuItems.add(this.createMenuItem("You", null, 2));
        this.menuItems.add(this.createMenuItem("Favorites", null, 0));
        this.menuItems.add(this.createMenuItem("Commented", null, 0));
        this.menuItems.add(this.createMenuItem("Us", null, 2));
        this.menuItems.add(this.createMenuItem("Share this app", null, 0));
        this.menuItems.add(this.createMenuItem("Suggest something", null, 0));
        this.menuItems.add(this.createMenuItem("Report a problem", null, 0));
        this.menuItems.add(this.createMenuItem("Rate your experience", null, 0));
        this.menuItems.add(this.createMenuItem("Contact Us", null, 0));
        this.menuItems.add(this.createMenuItem("Log out", null, 0));
        // The first run creates the ProfileAdapter; later runs pass the refilled list to setItems.
        if(this.listView.getAdapter() == null) {
            this.adapter = new ProfileAdapter(this.listView.getContext(), this.menuItems);
            this.listView.setAdapter(adapter);
        } else {
            ((ProfileAdapter)this.adapter).setItems(this.menuItems);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from the settings screen with profileInfoChanged set updates the header,
        // and it reloads the user to change row 0 in place.
        if(requestCode == 1 && resultCode == -1 && data.getBooleanExtra("profileInfoChanged", false)) {
            ParseUser user = ParseUser.getCurrentUser();
            ((UserItem) this.menuItems.get(0)).setPicture(user.getParseFile("picture"));
            ((UserItem) this.menuItems.get(0)).setLabel(user.getString("name"));
            this.adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        this.host = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Kept for onActivityCreated, which sets or updates this list's adapter.
        listView = (ListView) rootView.findViewById(android.R.id.list);
        return rootView;
    }
}
