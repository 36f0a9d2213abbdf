/*
 * Pages the fragments held in the channels list of ChannelsFragment. The count is the list size
 * and page N shows the fragment of entry N. The list is read on each call, not copied.
 */
package app.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltevik.toolify.base.ChannelsFragment;

public class ChannelPagerAdapter extends FragmentPagerAdapter {
    public final ChannelsFragment channelsFragment;

    public ChannelPagerAdapter(ChannelsFragment channelsFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.channelsFragment = channelsFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return this.channelsFragment.channels.get(position).fragment;
    }

    @Override
    public int getCount() {
        return this.channelsFragment.channels.size();
    }
}
