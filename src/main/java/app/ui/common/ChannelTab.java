/*
 * Holds the tab title, page fragment and condition data of one channel.
 */
package app.ui.common;

import androidx.fragment.app.Fragment;

import com.soltevik.toolify.entity.response.HomeConditionBean;

public final class ChannelTab {
    public String title;
    public Fragment fragment;
    public HomeConditionBean condition;
}
