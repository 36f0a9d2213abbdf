package app.ui.common;

import com.soltevik.toolify.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

public class ChannelTabSelectedListener implements TabLayout.d_2 {
    public final ChannelsFragment fragment;

    public ChannelTabSelectedListener(ChannelsFragment channelsFragment) {
        this.fragment = channelsFragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    /**
     * Selecting and unselecting forward the tab and tab.d, then switch bold on or off. Method a
     * does nothing.
     */
    @Override
    public void c(TabLayout.f_2 tab) {
        this.fragment.onTabSelected(tab, tab.d);
        this.fragment.setTabBold(tab, true);
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        this.fragment.onTabUnselected(tab, tab.d);
        this.fragment.setTabBold(tab, false);
    }
}
