package com.daldera.lifehacks.a;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.view.CardFeedFragment;
import com.daldera.lifehacks.view.CategoriesFragment;
import com.daldera.lifehacks.view.FilterFragment;
import com.daldera.lifehacks.view.FiltersFragment;
import com.daldera.lifehacks.view.ProfileMenuFragment;
import com.parse.ParseUser;

import java.util.Locale;

/**
 * A pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    protected Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Positions 0 to 4 map to the five tabs, and any other position returns null. The tab order
     * here must match getPageTitle and getTabIcon.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CardFeedFragment();
                break;
            case 1:
                fragment = new CategoriesFragment();
                break;
            case 2:
                fragment = new FilterFragment();
                break;
            case 3:
                fragment = new FiltersFragment();
                break;
            case 4:
                fragment = new ProfileMenuFragment();
                break;
        }
        return fragment;
    }

    @Override
    // Leave out the last (profile) tab when no user is logged in
    public int getCount() {
        return ParseUser.getCurrentUser() != null ? 5 : 4;
    }

    /**
     * Titles follow the same order as getItem; unknown positions return null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return context.getString(R.string.title_section1);
            case 1:
                return context.getString(R.string.title_section2);
            case 2:
                return context.getString(R.string.title_section3);
            case 3:
                return context.getString(R.string.title_section4);
            case 4:
                return context.getString(R.string.title_section5);
        }
        return null;
    }

    // set resource icon to corresponding tab header
    public int getTabIcon(int position) {
        // Position 0 and any unmatched position use the cards icon.
        int icon = R.drawable.ic_tab_cards;

        switch (position) {
            case 1:
                icon = R.drawable.ic_tab_categories;
                break;
            case 2:
                icon = R.drawable.ic_tab_places;
                break;
            case 3:
                icon = R.drawable.ic_tab_supplies;
                break;
            case 4:
                icon = R.drawable.ic_tab_profile;
                break;
        }
        return icon;
    }
}
