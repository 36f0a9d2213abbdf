package com.soltevik.toolify.base;

import androidx.core.content.ContextCompat;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.toolify.widget.CxIndicatorView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

import app.ui.common.ChannelPagerAdapter;
import app.ui.common.ChannelTab;
import app.ui.common.ChannelTabSelectedListener;

/**
 * Builds tabs, pager and indicator from loadChannels(); tab views, colours and bold state are set
 * per position.
 */
public abstract class ChannelsFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CxIndicatorView indicatorView;

    // Defines a list of channel data module.
    public List<ChannelTab> channels;


    // The initial tab indicates the position of the index.
    public int initialPosition = -1;

    @Override
    public int getLayoutId() {
        return com.knkelly.toolify.R.layout.fragment_channel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(com.knkelly.toolify.R.id.tab_layout);
        viewPager = view.findViewById(com.knkelly.toolify.R.id.view_pager);
        indicatorView = view.findViewById(com.knkelly.toolify.R.id.indicator);

        // Load channel data with subclass implementation
        channels = loadChannels();
        // A null or empty list leaves the pager without an adapter and the tabs unconfigured.
        if (channels == null || channels.isEmpty()) {
            return;
        }

        if (!TextUtils.isEmpty(null) && channels.size() > 0) {
            Objects.requireNonNull(channels.get(0));
            throw null;
        }

        ChannelPagerAdapter adapter = new ChannelPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Set up the pager and tableLayout, and add channels; Title.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setupWithViewPager(viewPager);
        ChannelTabSelectedListener tabSelectedListener = new ChannelTabSelectedListener(this);
        // Added only if an equal listener is not already present, so repeated setup does not
        // register it twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // configureTab reads channels.get(i), so the tab count created from the adapter must not
        // exceed channels.size().
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                configureTab(tab, i);
            }
        }
        indicatorView.setupWithTabLayout(tabLayout);
        indicatorView.setupWithViewPager(viewPager);
        // Only 1 to size-1 is applied; 0 is the default page and -1 means unset. With 3 channels,
        // initialPosition 2 jumps to the last page without animation.
        if (initialPosition > 0 && initialPosition < channels.size()) {
            viewPager.setCurrentItem(initialPosition, false);
            indicatorView.setCurrentItem(initialPosition);
        }

    }

    /**
     * Subclasses implement this method to provide channel data.
     *
     * @return Channel list for tabs, list item type should be ChannelTab
     */
    public abstract List<ChannelTab> loadChannels();


    public void onTabSelected(TabLayout.Tab tab, int position) {

    }

    public void onTabUnselected(TabLayout.Tab tab, int position) {

    }

    /**
     * Replaces the tab's view with item_tab showing the channel title, using cx_ff when selected
     * and cx_80_ff otherwise.
     */
    public void configureTab(TabLayout.Tab tab, int position) {
        ChannelTab channelTab = channels.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(com.knkelly.toolify.R.layout.item_tab, (ViewGroup) getView(), false);
        TextView tvTab = view.findViewById(com.knkelly.toolify.R.id.tv_tab);
        tvTab.setText(channelTab.title);

        int selectedColor = ContextCompat.getColor(getContext(), com.knkelly.toolify.R.color.cx_ff);
        int unselectedColor = ContextCompat.getColor(getContext(), com.knkelly.toolify.R.color.cx_80_ff);

        // ColorStateList picks the first matching state set, so the empty catch-all must stay
        // last.
        ColorStateList textColor = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{},
                },
                new int[]{
                        selectedColor,
                        unselectedColor,
                });
        tvTab.setTextColor(textColor);
        tab.setCustomView(view);
        // With no valid initialPosition, tab 0 gets onTabSelected and is the only bold tab; with
        // one, nothing is bolded here.
        if (!(initialPosition > 0 && initialPosition < channels.size())) {
            if (position == 0) {
                onTabSelected(tab, 0);
            }
            setTabBold(tab, position == 0);
        }
    }

    public void setTabBold(TabLayout.Tab tab, boolean isBold) {
        View tabView = tab.getCustomView();
        // No-op when the tab has no custom view.
        if (tabView == null) return;
        TextView tvTab = tabView.findViewById(com.knkelly.toolify.R.id.tv_tab);
        tvTab.getPaint().setFakeBoldText(isBold);
    }
}
