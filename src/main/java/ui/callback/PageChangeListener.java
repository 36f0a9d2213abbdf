/*
 * Keeps the home tab strip in step with its pager by selecting the tab at the same position as the
 * newly selected page.
 */
package ui.callback;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.toolify.ui.home.HomeActivity;

/**
 * Selects the bottom tab of the page the home pager moved to.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeActivity activity;

    public PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        // getTabAt gives null for a position outside the tabs, and a tab that is already selected
        // is left alone.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
