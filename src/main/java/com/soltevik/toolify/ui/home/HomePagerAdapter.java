/*
 * Feeds the home pager straight from HomeActivity.tabs: the page count is the list size and each
 * page is that entry's fragment, so the list must be filled before the adapter is attached, and
 * page positions follow list order.
 */
package com.soltevik.toolify.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public final HomeActivity activity;

    // Number of pages.
    @Override
    public int getCount() {
        return activity.tabs.size();
    }

    // Page fragment at the given position.
    @Override
    public Fragment getItem(int position) {
        return activity.tabs.get(position).fragment;
    }

    public HomePagerAdapter(HomeActivity homeActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = homeActivity;
    }
}
