/*
 * Selects the action bar tab matching the page swiped to, mirroring onTabSelected, which moves the
 * pager.
 */
package com.daldera.lifehacks;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {


    final MainActivity activity;


    PageChangeListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.actionBar.setSelectedNavigationItem(i);
    }
}
