package app.ui.common;

import com.soltevik.toolify.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

public class ChannelTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ChannelsFragment fragment;

    public ChannelTabSelectedListener(ChannelsFragment channelsFragment) {
        this.fragment = channelsFragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Selecting and unselecting forward the tab and its position, then switch bold on or off.
     * Reselecting does nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.onTabSelected(tab, tab.getPosition());
        this.fragment.setTabBold(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        this.fragment.onTabUnselected(tab, tab.getPosition());
        this.fragment.setTabBold(tab, false);
    }
}
