/*
 * Shows a scrollable row of channel tabs, each backed by a HomeFeedFragment, and a header whose
 * title and description follow the selected tab. onViewCreated turns the HomeConditionBean list
 * passed in the arguments into ChannelTab entries before calling super.onViewCreated, and
 * loadChannels hands back a copy of that list. The header is never set directly: title and
 * description are posted as ActivityEvent types 2 and 3 through ActivityStack, and onActivityEvent
 * writes them into titleView (parsed as HTML) and descView. Type 13 requests VIP info for a
 * logged-in user.
 */
package com.soltevik.toolify.ui.home.home;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.toolify.base.ChannelsFragment;
import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.soltevik.toolify.widget.ZmotionTextViewDemibold;
import com.google.android.material.tabs.TabLayout;
import com.knkelly.toolify.R;

import app.home.listener.HomeChannelMineClick;
import app.home.listener.HomeChannelVipClick;
import app.home.listener.VipInfoListCallback;

import java.util.ArrayList;
import java.util.List;

import event.ActivityEvent;

import kotlin.collections.CollectionsKt;

import app.common.AppUtils;
import app.common.ClickUtils;

import app.util.DensityUtils;

import user.UserManager;

import stack.ActivityStack;

import annotation.AutoRegister;

import app.ui.common.ChannelTab;

@AutoRegister
public final class HomeChannelFragment extends ChannelsFragment {
    /**
     * Read from the arguments; stays null when there are no arguments, and then no tabs are built.
     */
    public ArrayList<HomeConditionBean> conditions;
    public ArrayList<ChannelTab> feedTabs;
    public TextView descView;
    public ImageView mineIcon;
    public TextView titleView;
    public ImageView vipProIcon;

    @Override
    public void configureTab(TabLayout.Tab tab, int position) {
        super.configureTab(tab, position);
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.tv_tab);
        // Each tab label gets 20dp of horizontal padding, converted by DensityUtils.dp2px, and no
        // vertical padding.
        int horizontalPadding = DensityUtils.dp2px(getContext(), 20.0f);
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_channel;
    }

    @Override
    public List<ChannelTab> loadChannels() {
        // toList returns a new list, so callers cannot change feedTabs through it; feedTabs is set
        // in onViewCreated before super runs.
        return CollectionsKt.toList(this.feedTabs);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the list under key p_text_type; if the key is missing, conditions stays null
            // and feedTabs stays empty.
            this.conditions = (ArrayList) arguments.getParcelableArrayList("p_text_type", HomeConditionBean.class);
            this.feedTabs = new ArrayList<>();
            ArrayList<HomeConditionBean> beans = this.conditions;
            if (beans != null) {
                for (Object item : beans) {
                    // Null beans are kept: they still get a tab, with a null title and a null
                    // condition.
                    HomeConditionBean conditionBean = (HomeConditionBean) item;
                    ChannelTab channelTab = new ChannelTab();
                    channelTab.title = conditionBean != null ? conditionBean.getType() : null;
                    // Each tab gets its own HomeFeedFragment, which receives its bean under the
                    // "bean" argument.
                    HomeFeedFragment homeFeedFragment = new HomeFeedFragment();
                    Bundle feedArguments = new Bundle();
                    feedArguments.putParcelable("bean", conditionBean);
                    homeFeedFragment.setArguments(feedArguments);
                    channelTab.fragment = homeFeedFragment;
                    channelTab.condition = conditionBean;
                    ArrayList<ChannelTab> list = this.feedTabs;
                    if (list != null) {
                        list.add(channelTab);
                    }
                }
            }
        }
        // Runs only after feedTabs is fully built, so the list is complete by the time the
        // parent's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
        this.vipProIcon = view.findViewById(R.id.ic_vip_pro);
        this.mineIcon = view.findViewById(R.id.ic_mine);
        this.titleView = view.findViewById(R.id.tv_home_title);
        this.descView = view.findViewById(R.id.tv_home_desc);
        ArrayList<ChannelTab> tabs = this.feedTabs;
        // Sets the first header from tab 0 by the same rule as onTabSelected: with no conditions
        // the title comes from the bean's type, otherwise from the first condition's handle.
        if (tabs != null && !tabs.isEmpty()) {
            String desc;
            ChannelTab channelTab = this.feedTabs.get(0);
            HomeConditionBean bean = channelTab != null ? channelTab.condition : null;
            // A null bean also takes this branch; it posts null title and desc, and
            // onActivityEvent ignores null data, so the header keeps its layout text.
            if ((bean != null ? bean.getCondition() : null) == null || bean.getCondition().isEmpty()) {
                String type = bean != null ? bean.getType() : null;
                if (type == null) {
                    type = "";
                }
                String titleText = bean != null ? bean.getTitleText(type) : null;
                ActivityStack.post(new ActivityEvent(2, titleText));
                String typeDesc = bean != null ? bean.getDesc() : null;
                ActivityStack.post(new ActivityEvent(3, typeDesc));
            } else {
                String handleText = "";
                String handle = bean.getCondition().get(0).getHandle();
                if (handle != null) {
                    handleText = handle;
                }
                String handleTitle = bean.getTitleText(handleText);
                ActivityStack.post(new ActivityEvent(2, handleTitle));
                if (bean != null) {
                    desc = bean.getDesc();
                } else {
                    desc = null;
                }
                ActivityStack.post(new ActivityEvent(3, desc));
            }
        }

        ImageView vipView = this.vipProIcon;
        if (vipView != null) {
            ClickUtils.setDebouncedClickListener(vipView, new HomeChannelVipClick(this));
        }
        ImageView mineView = this.mineIcon;
        if (mineView != null) {
            ClickUtils.setDebouncedClickListener(mineView, new HomeChannelMineClick(this));
        }
        // Tabs scroll sideways instead of being squeezed to the screen width, so any number of
        // channels stays readable.
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab, int position) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        ZmotionTextViewDemibold textView = (ZmotionTextViewDemibold) customView.findViewById(R.id.tv_tab);
        // Selected tabs show 16sp with the typeface applied, and unselected tabs go back to 15sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.applyFont(true);
        ArrayList<ChannelTab> tabs = this.feedTabs;
        // Guards against a position beyond the built list, including a null or empty feedTabs; the
        // text styling above is applied in every case.
        if ((tabs == null || tabs.isEmpty()) || position >= this.feedTabs.size()) {
            return;
        }

        ChannelTab channelTab = this.feedTabs.get(position);

        HomeConditionBean bean = (channelTab != null) ? channelTab.condition : null;

        boolean hasConditions =
                (bean != null && bean.getCondition() != null && !bean.getCondition().isEmpty());

        if (!hasConditions) {
            String type = (bean != null) ? bean.getType() : null;
            String titleForTab = (bean != null) ? bean.getTitleText(type != null ? type : "") : null;
            ActivityStack.post(new ActivityEvent(2, titleForTab));
            String subtitle = (bean != null) ? bean.getDesc() : null;
            ActivityStack.post(new ActivityEvent(3, subtitle));
            return;
        }

        // The header uses the tab's first condition, as onViewCreated does.
        String handle = bean.getCondition().get(0).getHandle();
        // A null handle becomes an empty string before getTitleText.
        String titleRender = bean.getTitleText((handle != null) ? handle : "");

        ActivityStack.post(new ActivityEvent(2, titleRender));

        String descText = bean.getDesc();
        ActivityStack.post(new ActivityEvent(3, descText));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab, int position) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        ZmotionTextViewDemibold textView = (ZmotionTextViewDemibold) customView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.applyFont(false);
    }

    @Override
    public void onActivityEvent(ActivityEvent activityEvent) {

        // Boxed Integer, so a null event gives a null type and falls through with no action.
        Integer type = null;
        if (activityEvent != null) {
            type = activityEvent.type;
        }
        TextView textView;
        // Type 2 sets the title; otherwise type 3 sets the description and type 13 requests VIP
        // info, and any other type is ignored.
        if (type == null || type != 2) {
            if ((type != null && type == 3)) {
                Object subtitle = activityEvent.data;
                if (subtitle == null) {
                    return;
                }

                textView = this.descView;
                if (textView == null) {
                    return;
                }
                // The data's toString is shown as plain text.
                textView.setText(subtitle.toString());
            }

            if ((type != null && type == 13)) {
                if (UserManager.getInstance().isLogin()) {
                    // The channel string comes from the host activity through
                    // AppUtils.getProChannel; requireActivity throws if the fragment is not
                    // attached.
                    loadState.requestVipInfoList(AppUtils.getProChannel(requireActivity()), new VipInfoListCallback());
                }
            }
        } else {
            Object titleText = activityEvent.data;
            if (titleText == null) {
                return;
            }

            textView = this.titleView;
            if (textView == null) {
                return;
            }
            // The title is parsed as HTML, so markup from getTitleText shows as styled text; null
            // data returned earlier and left the old title in place.
            textView.setText(Html.fromHtml(titleText.toString()));
        }

    }

}
