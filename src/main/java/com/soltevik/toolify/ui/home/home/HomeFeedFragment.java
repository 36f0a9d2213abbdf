package com.soltevik.toolify.ui.home.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.base.BaseFragment;
import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.knkelly.toolify.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import repository.ProgressHelper;

import app.home.listener.ConditionAdapter;
import app.home.listener.FeedRefreshClick;
import app.home.listener.FeedRefreshListener;
import app.home.listener.HomeFeedItemListener;
import app.home.listener.HomeListAdapter;

import app.ui.common.BaseListAdapter;

import network.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

import event.ActivityEvent;

import app.common.AppUtils;

import user.UserManager;

import annotation.AutoRegister;

import java.util.ArrayList;

/**
 * One page of the home feed. feedType, taken from the "bean" argument, picks the column labels and
 * the order keys. The two header columns keep separate sort states, and after any toggle at most
 * one of them is non-zero.
 */
@AutoRegister
public final class HomeFeedFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public SmartRefreshLayout refreshLayout;
    public HomeListAdapter listAdapter;
    public RecyclerView timeRecyclerView;
    public String feedType;
    public ConditionAdapter timeAdapter;

    public TextView paramText1;
    public TextView paramText2;

    public LinearLayout paramLayout1;
    public ImageView paramIcon1;
    public LinearLayout paramLayout2;
    public ImageView paramIcon2;

    /**
     * Sort state values, where 0 means the column is unsorted. Both toggles cycle 0 -> STATE_DESC
     * -> STATE_ASC -> 0.
     */
    public final int STATE_DESC;

    public final int STATE_ASC;

    /**
     * ListRequestCallback reads this and adds the VIP placeholder only when a refresh reply
     * arrives while it is 1.
     */
    public int pageNum;

    /**
     * These stay "" when the bean has no conditions or the first condition has no children, and
     * are then sent as "".
     */
    public String selectedConditionId;

    public String selectedChildId;

    public String orderKey;

    public String orderDirection;

    public int sortState1;

    public int sortState2;

    /**
     * Before any toggle, the first column is 0, the second is STATE_DESC, and the direction is
     * "desc".
     */
    public HomeFeedFragment() {
        new Handler(Looper.getMainLooper());
        this.STATE_DESC = 1;
        this.STATE_ASC = 2;
        this.pageNum = 1;
        this.selectedConditionId = "";
        this.selectedChildId = "";
        this.orderKey = "";
        this.orderDirection = "desc";
        this.sortState1 = 0;
        this.sortState2 = 1;
    }

    /**
     * Every branch returns "monthVisited", so the first column orders by the same key whatever
     * feedType is.
     */
    public final String getMonthOrderKey() {
        if (Intrinsics.areEqual(this.feedType, "Regions")) {
            return "monthVisited";
        }
        if (Intrinsics.areEqual(this.feedType, "Source")) {
            return "monthVisited";
        }
        return "monthVisited";
    }

    /**
     * This pairs with the second column's label: "Regions" gives region traffic, "Source" gives
     * source traffic, and anything else gives growth.
     */
    public final String getTrafficOrderKey() {
        if (Intrinsics.areEqual(this.feedType, "Regions")) {
            return "regionTraffic";
        }
        if (Intrinsics.areEqual(this.feedType, "Source")) {
            return "sourceVisited";
        }
        return "growth";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_feed;
    }

    public HomeConditionBean homeCondition;

    public HomeConditionBean.Condition selectedChildCondition;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or a "bean", homeCondition and feedType stay null. That hides the
        // condition row and falls back to the default labels and keys.
        Bundle args = getArguments();
        if (args != null) {
            HomeConditionBean parcelable = (HomeConditionBean) args.getParcelable("bean");
            this.homeCondition = parcelable;
            if (parcelable != null) {
                this.feedType = parcelable != null ? parcelable.getType() : null;
            }
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_time);
        this.timeRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        }
        this.timeAdapter = new ConditionAdapter();
        ConditionAdapter conditionAdapter = this.timeAdapter;
        HomeFeedItemListener selectListener = new HomeFeedItemListener(this, 0);
        Intrinsics.checkNotNullParameter(selectListener, "listener");
        conditionAdapter.selectListener = selectListener;

        RecyclerView timeList = this.timeRecyclerView;
        if (timeList != null) {
            timeList.setAdapter(this.timeAdapter);
        }
        HomeConditionBean homeCondition = this.homeCondition;
        // The condition row is hidden when the list is missing or empty. Nothing is selected then,
        // and the ids keep their previous values.
        if (homeCondition == null || homeCondition.getCondition() == null) {
            RecyclerView recyclerView2 = this.timeRecyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setVisibility(View.GONE);
            }
        } else {
            HomeConditionBean homeConditionBean = this.homeCondition;
            ArrayList<HomeConditionBean.Condition> condition = homeConditionBean != null ? homeConditionBean.getCondition() : null;
            Intrinsics.checkNotNull((Object)condition);
            if (((ArrayList<?>)condition).size() > DEFAULT_INDEX) {
                HomeConditionBean homeConditionBean2 = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> condition2 = homeConditionBean2 != null ? homeConditionBean2.getCondition() : null;
                Intrinsics.checkNotNull((Object)condition2);
                // The first condition is flagged in the same list that is handed to the adapter
                // below, so the adapter sees the flag.
                condition2.get(DEFAULT_INDEX).setSelect(true);
                HomeConditionBean homeConditionBean3 = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> condition3 = homeConditionBean3 != null ? homeConditionBean3.getCondition() : null;
                Intrinsics.checkNotNull((Object)condition3);
                this.selectedConditionId = ((HomeConditionBean.Condition)condition3.get(DEFAULT_INDEX)).getId();
                HomeConditionBean homeConditionBean4 = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> condition4 = homeConditionBean4 != null ? homeConditionBean4.getCondition() : null;
                Intrinsics.checkNotNull((Object)condition4);
                Object obj = condition4.get(DEFAULT_INDEX);
                Intrinsics.checkNotNullExpressionValue(obj, "homeConditionBean?.condition!![0]");
                HomeConditionBean.Condition bean = (HomeConditionBean.Condition) obj;
                ArrayList<HomeConditionBean.Condition> items = bean.getChild();
                boolean z = false;
                // A null or empty child list leaves selectedChildId and selectedChildCondition
                // unchanged.
                if (items == null || items.isEmpty()) {
                    z = true;
                }
                if (!z) {
                    ArrayList<HomeConditionBean.Condition> child = bean.getChild();
                    Intrinsics.checkNotNull((Object)child);
                    this.selectedChildId = ((HomeConditionBean.Condition)child.get(DEFAULT_INDEX)).getId();
                    ArrayList<HomeConditionBean.Condition> child2 = bean.getChild();
                    Intrinsics.checkNotNull((Object)child2);
                    this.selectedChildCondition = (HomeConditionBean.Condition)child2.get(DEFAULT_INDEX);
                }
                ConditionAdapter conditionAdapter2 = this.timeAdapter;
                if (conditionAdapter2 != null) {
                    HomeConditionBean homeConditionBean5 = this.homeCondition;
                    conditionAdapter2.items = homeConditionBean5 != null ? homeConditionBean5.getCondition() : null;
                    conditionAdapter2.notifyDataSetChanged();
                }
                RecyclerView recyclerView3 = this.timeRecyclerView;
                if (recyclerView3 != null) {
                    recyclerView3.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerView recyclerView4 = this.timeRecyclerView;
                if (recyclerView4 != null) {
                    recyclerView4.setVisibility(View.GONE);
                }
            }
        }
        BaseListAdapter timeAdapter2 = this.timeAdapter;
        if (timeAdapter2 != null) {
            timeAdapter2.itemCallback = new HomeFeedItemListener(this, 1);
        }
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        RecyclerView recyclerView5 = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());

        this.listAdapter = new HomeListAdapter();
        recyclerView5.setAdapter(this.listAdapter);
        recyclerView5.setLayoutManager(linearLayoutManager);

        this.paramLayout1 = (LinearLayout) view.findViewById(R.id.ll_params1);
        this.paramIcon1 = (ImageView) view.findViewById(R.id.iv_params1);

        this.paramLayout2 = (LinearLayout) view.findViewById(R.id.ll_params2);
        this.paramIcon2 = (ImageView) view.findViewById(R.id.iv_params2);
        this.paramText1 = (TextView) view.findViewById(R.id.tv_params1);
        this.paramText2 = (TextView) view.findViewById(R.id.tv_params2);

        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(true);
        }

        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        
        if (smartRefreshLayout != null) {
            // one listener handles both refresh and load more
            FeedRefreshListener refreshListener = new FeedRefreshListener(this);
            smartRefreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        }
        BaseListAdapter listAdapter2 = this.listAdapter;
        if (listAdapter2 != null) {
            listAdapter2.itemCallback = new HomeFeedItemListener(this, 2);
        }
        LinearLayout paramLayout1 = this.paramLayout1;
        if (paramLayout1 != null) {
            paramLayout1.setOnClickListener(new FeedRefreshClick(this, 0));
        }
        LinearLayout paramLayout2 = this.paramLayout2;
        if (paramLayout2 != null) {
            paramLayout2.setOnClickListener(new FeedRefreshClick(this, 1));
        }

        // The labels match the order keys: the first column uses getMonthOrderKey and the second
        // uses getTrafficOrderKey.
        if (Intrinsics.areEqual(this.feedType, "Regions")) {
            TextView textView = this.paramText1;
            if (textView != null) {
                textView.setText(getString(R.string.total_traffic));
            }
            TextView textView2 = this.paramText2;
            if (textView2 != null) {
                textView2.setText(getString(R.string.region_traffic));
            }
        } else if (Intrinsics.areEqual(this.feedType, "Source")) {
            TextView textView3 = this.paramText1;
            if (textView3 != null) {
                textView3.setText(getString(R.string.total_traffic));
            }
            TextView textView4 = this.paramText2;
            if (textView4 != null) {
                textView4.setText(getString(R.string.source_traffic));
            }
        } else {
            TextView textView5 = this.paramText1;
            if (textView5 != null) {
                textView5.setText(getString(R.string.monthly_visit));
            }
            TextView textView6 = this.paramText2;
            if (textView6 != null) {
                textView6.setText(getString(R.string.growth));
            }
        }
    }

    @Override // com.soltevik.toolify.base.BaseFragment
    public void onVisible() {
        // feedType is matched here against order-key strings. When none match, the first column is
        // toggled and the month key is used. Each call advances a sort cycle, so from a fresh
        // state the first column goes 0 -> desc on the first call and desc -> asc on the next.
        if (Intrinsics.areEqual(this.feedType, "monthVisited") || 
            Intrinsics.areEqual(this.feedType, "regionTraffic") || 
            Intrinsics.areEqual(this.feedType, "sourceVisited")) {
            toggleSortTwo();
            this.orderKey = getTrafficOrderKey();
        } else {
            toggleSortOne();
            this.orderKey = getMonthOrderKey();
        }
        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override // com.soltevik.toolify.base.BaseFragment
    public void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override // com.soltevik.toolify.base.BaseFragment
    public void onActivityEvent(ActivityEvent bean2) {
        Intrinsics.checkNotNullParameter(bean2, "bean");
        // Event code 13 re-requests VIP info only for a logged-in user, but calls k() on the
        // refresh layout either way.
        if (bean2.type == 13) {
            if (UserManager.getInstance().isLogin()) {
                loadState.requestVipInfo(AppUtils.getProChannel(requireActivity()), new VipInfoCallback());
            }
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    public final void requestList(boolean isRefresh, boolean showToast) {
        // For "Revenue" the order fields are cleared on the fragment itself, not just for this
        // call. The key stays null until onVisible sets it, and toggles restore only the
        // direction.
        if (Intrinsics.areEqual(this.feedType, "Revenue")) {
            this.orderKey = null;
            this.orderDirection = null;
        }
        ProgressHelper progressHelper = this.loadState;
        // pageNum is read here but never advanced.
        int i = this.pageNum;
        String type = this.feedType;
        String selectedConditionId = this.selectedConditionId;
        String selectedChildId = this.selectedChildId;
        String orderKey = this.orderKey;
        String orderDirection = this.orderDirection;
        ListRequestCallback callback = new ListRequestCallback(showToast, this, isRefresh);
        progressHelper.api.getHomeList(i, type, selectedConditionId, selectedChildId, orderKey, orderDirection).compose(new SchedulerTransformer()).subscribe(callback);
        progressHelper.addDisposable(callback);
    }

    // Cycles the first sort column: none -> desc -> asc -> none, and clears the second one.
    public final void toggleSortOne() {
        // For "Revenue" both sort icons are hidden, but the state and the direction below still
        // cycle.
        if (Intrinsics.areEqual(this.feedType, "Revenue")) {
            ImageView icon2 = this.paramIcon2;
            if (icon2 != null) {
                icon2.setVisibility(View.GONE);
            }
            ImageView icon1 = this.paramIcon1;
            if (icon1 != null) {
                icon1.setVisibility(View.GONE);
            }
        }
        int state = this.sortState1;
        if (state == 0) {
            this.sortState1 = this.STATE_DESC;
            this.orderDirection = "desc";
            ImageView icon = this.paramIcon1;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_down);
            }
        } else if (state == this.STATE_DESC) {
            this.sortState1 = this.STATE_ASC;
            this.orderDirection = "asc";
            ImageView icon = this.paramIcon1;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_up);
            }
        } else if (state == this.STATE_ASC) {
            // Going back to unsorted still sets "desc", so a direction is always sent after a
            // toggle. The toggles never touch orderKey.
            this.sortState1 = 0;
            this.orderDirection = "desc";
            ImageView icon = this.paramIcon1;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_null);
            }
        }
        // Resetting the other column means its next toggle starts from 0 and sorts descending.
        this.sortState2 = 0;
        ImageView otherIcon = this.paramIcon2;
        if (otherIcon != null) {
            otherIcon.setImageResource(R.mipmap.ic_sort_null);
        }
    }

    // Cycles the second sort column: none -> desc -> asc -> none, and clears the first one.
    public final void toggleSortTwo() {
        // This works the same as toggleSortOne with the columns swapped.
        if (Intrinsics.areEqual(this.feedType, "Revenue")) {
            ImageView icon2 = this.paramIcon2;
            if (icon2 != null) {
                icon2.setVisibility(View.GONE);
            }
            ImageView icon1 = this.paramIcon1;
            if (icon1 != null) {
                icon1.setVisibility(View.GONE);
            }
        }
        int state = this.sortState2;
        if (state == 0) {
            this.sortState2 = this.STATE_DESC;
            this.orderDirection = "desc";
            ImageView icon = this.paramIcon2;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_down);
            }
        } else if (state == this.STATE_DESC) {
            this.sortState2 = this.STATE_ASC;
            this.orderDirection = "asc";
            ImageView icon = this.paramIcon2;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_up);
            }
        } else if (state == this.STATE_ASC) {
            this.sortState2 = 0;
            this.orderDirection = "desc";
            ImageView icon = this.paramIcon2;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_null);
            }
        }
        this.sortState1 = 0;
        ImageView otherIcon = this.paramIcon1;
        if (otherIcon != null) {
            otherIcon.setImageResource(R.mipmap.ic_sort_null);
        }
    }
}
