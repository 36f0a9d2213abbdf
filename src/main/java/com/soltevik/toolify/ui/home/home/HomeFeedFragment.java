/*
 * Shows one feed of list rows in a pull-to-refresh layout, with a horizontal row of condition
 * chips above it and two sortable column headers. onViewCreated reads the parcelable "bean"
 * argument to set feedType and the default condition and child ids, wires the adapters and
 * listener objects, and labels the headers by feedType. onVisible picks a sort column and order
 * key, then calls autoRefresh on the layout. requestList sends pageNum, feedType, both ids,
 * orderKey and orderDirection to getHomeList, and ListRequestCallback writes the result back into
 * listAdapter. Both toggle methods write the shared orderDirection and reset each other's sort
 * state, so the last toggle called decides the direction.
 */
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

@AutoRegister
public final class HomeFeedFragment extends BaseFragment {
    /**
     * Used as the index of the preselected condition and child, and as the bound in the size
     * check, so conditions.size() > DEFAULT_INDEX just means the list is non-empty.
     */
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
     * Sort states are 0 for unsorted, STATE_DESC (1) for descending and STATE_ASC (2) for
     * ascending; both constants are assigned in the constructor, so they are per-instance finals
     * rather than compile-time constants.
     */
    public final int STATE_DESC;

    public final int STATE_ASC;

    /**
     * Starts at 1 and is read, not changed, by requestList; ListRequestCallback treats a refresh
     * at pageNum 1 as the first page, where a VIP placeholder row may be appended.
     */
    public int pageNum;

    /**
     * Keeps its initial value when there are no conditions; otherwise it holds the first
     * condition's id from onViewCreated and goes out with every list request.
     */
    public String selectedConditionId;

    public String selectedChildId;

    /**
     * Sent to getHomeList as it is; onVisible overwrites it, and requestList sets it to null for
     * the Revenue feed.
     */
    public String orderKey;

    /**
     * Written by both toggle methods and set to null by requestList for the Revenue feed; it stays
     * null until a toggle runs again.
     */
    public String orderDirection;

    /**
     * Column one starts unsorted while column two starts at STATE_DESC, so a first toggleSortTwo
     * moves column two straight to ascending, while a first toggleSortOne moves column one to
     * descending.
     */
    public int sortState1;

    public int sortState2;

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
     * Returns "monthVisited" for Regions, Source and any other feedType, null included.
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
     * Maps feedType to the key for the second column: Regions gives regionTraffic, Source gives
     * sourceVisited, and any other value gives growth. areEqual accepts null, so a null feedType
     * also gives growth.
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

    /**
     * Set only from the "bean" argument; it stays null when arguments or the bean are missing, and
     * the condition row is then hidden.
     */
    public HomeConditionBean homeCondition;

    /**
     * First child of the first condition, or null when that condition has no children.
     */
    public HomeConditionBean.Condition selectedChildCondition;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // With no arguments or no bean, feedType stays null, so the labels take the monthly visit
        // and growth branch and both order-key getters return their default keys.
        Bundle args = getArguments();
        if (args != null) {
            HomeConditionBean conditionBean = (HomeConditionBean) args.getParcelable("bean");
            this.homeCondition = conditionBean;
            if (conditionBean != null) {
                this.feedType = conditionBean != null ? conditionBean.getType() : null;
            }
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_time);
        this.timeRecyclerView = recyclerView;
        if (recyclerView != null) {
            // Condition chips scroll horizontally, with items laid out left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        }
        this.timeAdapter = new ConditionAdapter();
        ConditionAdapter conditionAdapter = this.timeAdapter;
        // The same listener class is built with 0 here, 1 for the chip item callback and 2 for the
        // feed item callback, each time with this fragment.
        HomeFeedItemListener selectListener = new HomeFeedItemListener(this, 0);
        Intrinsics.checkNotNullParameter(selectListener, "listener");
        conditionAdapter.selectListener = selectListener;

        RecyclerView timeList = this.timeRecyclerView;
        if (timeList != null) {
            timeList.setAdapter(this.timeAdapter);
        }
        HomeConditionBean homeCondition = this.homeCondition;
        // The row is hidden when there is no bean or the bean has no condition list.
        if (homeCondition == null || homeCondition.getCondition() == null) {
            RecyclerView conditionRow = this.timeRecyclerView;
            if (conditionRow != null) {
                conditionRow.setVisibility(View.GONE);
            }
        } else {
            HomeConditionBean bean = this.homeCondition;
            ArrayList<HomeConditionBean.Condition> conditions = bean != null ? bean.getCondition() : null;
            Intrinsics.checkNotNull(conditions);
            // For a non-empty list, the first condition is marked selected, and its id, plus its
            // first child's id if there is one, become the request filters before the adapter is
            // given the list. Example: conditions [A with children [A1], B] give
            // selectedConditionId = A.id and selectedChildId = A1.id.
            if (conditions.size() > DEFAULT_INDEX) {
                HomeConditionBean beanToFlag = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> conditionsToFlag = beanToFlag != null ? beanToFlag.getCondition() : null;
                Intrinsics.checkNotNull(conditionsToFlag);
                conditionsToFlag.get(DEFAULT_INDEX).setSelect(true);
                HomeConditionBean beanForId = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> conditionsForId = beanForId != null ? beanForId.getCondition() : null;
                Intrinsics.checkNotNull(conditionsForId);
                this.selectedConditionId = conditionsForId.get(DEFAULT_INDEX).getId();
                HomeConditionBean beanForChild = this.homeCondition;
                ArrayList<HomeConditionBean.Condition> conditionsForChild = beanForChild != null ? beanForChild.getCondition() : null;
                Intrinsics.checkNotNull(conditionsForChild);
                Object firstItem = conditionsForChild.get(DEFAULT_INDEX);
                Intrinsics.checkNotNullExpressionValue(firstItem, "homeConditionBean?.condition!![0]");
                HomeConditionBean.Condition firstCondition = (HomeConditionBean.Condition) firstItem;
                ArrayList<HomeConditionBean.Condition> items = firstCondition.getChild();
                boolean noChildren = false;
                // A null or empty child list leaves selectedChildId at its initial value and
                // selectedChildCondition null.
                if (items == null || items.isEmpty()) {
                    noChildren = true;
                }
                if (!noChildren) {
                    ArrayList<HomeConditionBean.Condition> childrenForId = firstCondition.getChild();
                    Intrinsics.checkNotNull(childrenForId);
                    this.selectedChildId = childrenForId.get(DEFAULT_INDEX).getId();
                    ArrayList<HomeConditionBean.Condition> childrenForCondition = firstCondition.getChild();
                    Intrinsics.checkNotNull(childrenForCondition);
                    this.selectedChildCondition = childrenForCondition.get(DEFAULT_INDEX);
                }
                ConditionAdapter adapter = this.timeAdapter;
                if (adapter != null) {
                    HomeConditionBean beanForAdapter = this.homeCondition;
                    // The adapter gets the bean's own list, so the setSelect(true) made above on
                    // its first item is seen by the adapter.
                    adapter.items = beanForAdapter != null ? beanForAdapter.getCondition() : null;
                    adapter.notifyDataSetChanged();
                }
                RecyclerView conditionRow = this.timeRecyclerView;
                if (conditionRow != null) {
                    conditionRow.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty condition list hides the row and keeps both ids at their initial
                // values.
                RecyclerView conditionRow = this.timeRecyclerView;
                if (conditionRow != null) {
                    conditionRow.setVisibility(View.GONE);
                }
            }
        }
        BaseListAdapter timeListAdapter = this.timeAdapter;
        if (timeListAdapter != null) {
            timeListAdapter.itemCallback = new HomeFeedItemListener(this, 1);
        }
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Default vertical layout for the feed rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());

        this.listAdapter = new HomeListAdapter();
        listView.setAdapter(this.listAdapter);
        listView.setLayoutManager(linearLayoutManager);

        this.paramLayout1 = (LinearLayout) view.findViewById(R.id.ll_params1);
        this.paramIcon1 = (ImageView) view.findViewById(R.id.iv_params1);

        this.paramLayout2 = (LinearLayout) view.findViewById(R.id.ll_params2);
        this.paramIcon2 = (ImageView) view.findViewById(R.id.iv_params2);
        this.paramText1 = (TextView) view.findViewById(R.id.tv_params1);
        this.paramText2 = (TextView) view.findViewById(R.id.tv_params2);

        SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
        if (smartRefreshLayout != null) {
            // Both pull-down refresh and pull-up load more are turned on, so each gesture reaches
            // the listener set below.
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
        BaseListAdapter feedAdapter = this.listAdapter;
        if (feedAdapter != null) {
            feedAdapter.itemCallback = new HomeFeedItemListener(this, 2);
        }
        // The two header layouts get click listeners built with 0 for the first column and 1 for
        // the second.
        LinearLayout paramLayout1 = this.paramLayout1;
        if (paramLayout1 != null) {
            paramLayout1.setOnClickListener(new FeedRefreshClick(this, 0));
        }
        LinearLayout paramLayout2 = this.paramLayout2;
        if (paramLayout2 != null) {
            paramLayout2.setOnClickListener(new FeedRefreshClick(this, 1));
        }

        // Regions labels the headers total traffic and region traffic, Source labels them total
        // traffic and source traffic, and any other value or null labels them monthly visit and
        // growth.
        if (Intrinsics.areEqual(this.feedType, "Regions")) {
            TextView firstLabel = this.paramText1;
            if (firstLabel != null) {
                firstLabel.setText(getString(R.string.total_traffic));
            }
            TextView secondLabel = this.paramText2;
            if (secondLabel != null) {
                secondLabel.setText(getString(R.string.region_traffic));
            }
        } else if (Intrinsics.areEqual(this.feedType, "Source")) {
            TextView firstLabel = this.paramText1;
            if (firstLabel != null) {
                firstLabel.setText(getString(R.string.total_traffic));
            }
            TextView secondLabel = this.paramText2;
            if (secondLabel != null) {
                secondLabel.setText(getString(R.string.source_traffic));
            }
        } else {
            TextView firstLabel = this.paramText1;
            if (firstLabel != null) {
                firstLabel.setText(getString(R.string.monthly_visit));
            }
            TextView secondLabel = this.paramText2;
            if (secondLabel != null) {
                secondLabel.setText(getString(R.string.growth));
            }
        }
    }

    /**
     * Runs each time BaseFragment reports the fragment visible. If feedType equals monthVisited,
     * regionTraffic or sourceVisited, column two is toggled and the traffic key is used; otherwise
     * column one and the month key are used. Each call advances the sort state, so from a fresh
     * fragment in the else branch the first call gives sortState1 1 and desc, and the second gives
     * 2 and asc. The direction and key are both set before autoRefresh is called.
     */
    @Override // com.soltevik.toolify.base.BaseFragment
    public void onVisible() {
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
    public void onActivityEvent(ActivityEvent event) {
        Intrinsics.checkNotNullParameter(event, "bean");
        // Event code 13 re-requests VIP info only for a logged-in user, but calls autoRefresh() on
        // the refresh layout either way.
        if (event.type == 13) {
            if (UserManager.getInstance().isLogin()) {
                // The VipInfoCallback stores the result in UserManager, where ListRequestCallback
                // later checks it before adding the VIP placeholder row.
                loadState.requestVipInfo(AppUtils.getProChannel(requireActivity()), new VipInfoCallback());
            }
            SmartRefreshLayout smartRefreshLayout = this.refreshLayout;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * isRefresh and showToast are only passed on to ListRequestCallback, which chooses between
     * replacing and appending rows and decides whether errors toast. For the Revenue feed,
     * orderKey and orderDirection are sent as null.
     */
    public final void requestList(boolean isRefresh, boolean showToast) {
        if (Intrinsics.areEqual(this.feedType, "Revenue")) {
            this.orderKey = null;
            this.orderDirection = null;
        }
        ProgressHelper progressHelper = this.loadState;
        int page = this.pageNum;
        String type = this.feedType;
        String selectedConditionId = this.selectedConditionId;
        String selectedChildId = this.selectedChildId;
        String orderKey = this.orderKey;
        String orderDirection = this.orderDirection;
        ListRequestCallback callback = new ListRequestCallback(showToast, this, isRefresh);
        // The request runs through SchedulerTransformer before the callback subscribes, and the
        // callback is then registered with the helper through addDisposable.
        progressHelper.api.getHomeList(page, type, selectedConditionId, selectedChildId, orderKey, orderDirection).compose(new SchedulerTransformer()).subscribe(callback);
        progressHelper.addDisposable(callback);
    }

    // Cycles the first sort column: none -> desc -> asc -> none, and clears the second one.
    public final void toggleSortOne() {
        // For the Revenue feed both sort icons are hidden, but the state below still cycles and
        // orderDirection is still written.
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
        // A state other than 0, 1 or 2 changes neither direction nor icon here, but the second
        // column is still cleared below.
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
            this.sortState1 = 0;
            this.orderDirection = "desc";
            ImageView icon = this.paramIcon1;
            if (icon != null) {
                icon.setImageResource(R.mipmap.ic_sort_null);
            }
        }
        // Resetting sortState2 to 0 means the next toggleSortTwo starts that column at descending.
        // For example, toggleSortOne and then toggleSortTwo leave orderDirection at desc.
        this.sortState2 = 0;
        ImageView otherIcon = this.paramIcon2;
        if (otherIcon != null) {
            otherIcon.setImageResource(R.mipmap.ic_sort_null);
        }
    }

    // Cycles the second sort column: none -> desc -> asc -> none, and clears the first one.
    public final void toggleSortTwo() {
        // Revenue is handled as in toggleSortOne: both icons are hidden while the state still
        // changes.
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
        // A state other than 0, 1 or 2 leaves this column alone, but the first column is still
        // cleared below.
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
        // Clearing the first column means the next toggleSortOne starts that column at descending,
        // whatever state it was in before.
        this.sortState1 = 0;
        ImageView otherIcon = this.paramIcon1;
        if (otherIcon != null) {
            otherIcon.setImageResource(R.mipmap.ic_sort_null);
        }
    }
}
