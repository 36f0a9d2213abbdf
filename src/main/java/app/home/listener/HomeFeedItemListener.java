package app.home.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import event.ActivityEvent;
import app.dialog.SelectTypeDialog;
import stack.ActivityStack;
import app.ui.common.BaseListAdapter;
import app.ui.common.OnItemClickListener;
import app.ui.common.ResultCallback;

import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.soltevik.toolify.entity.response.HomeListBean;
import com.soltevik.toolify.ui.home.home.HomeFeedFragment;
import com.soltevik.toolify.ui.web.WebActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Kind 1 handles a click on a time-filter condition. Any other kind opens a list item's website.
 * onResult ignores kind and opens the child type dialog.
 */
public final class HomeFeedItemListener implements ResultCallback, OnItemClickListener {
    public final int kind;
    public final HomeFeedFragment fragment;

    public HomeFeedItemListener(HomeFeedFragment fragment, int i2) {
        this.kind = i2;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object obj, int i2) {
        List list;
        switch (this.kind) {
            case 1:
                HomeFeedFragment fragment = this.fragment;
                HomeConditionBean.Condition condition = (HomeConditionBean.Condition) obj;
                int defaultIndex = HomeFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseListAdapter baseListAdapter = fragment.timeAdapter;
                if (baseListAdapter != null) {
                    list = baseListAdapter.items;
                } else {
                    list = null;
                }
                // A missing adapter or an empty list ignores the click, leaving all selection
                // state and ids unchanged.
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    int i3 = 0;
                    boolean z;
                    // Marks only the clicked item as selected; z is left true when the loop ends.
                    while (true) {
                        z = true;
                        if (i3 >= size) {
                            break;
                        }
                        HomeConditionBean.Condition condition2 = (HomeConditionBean.Condition) list.get(i3);
                        // An index outside the list clears every item, but the clicked condition's
                        // id is still stored below.
                        if (i2 != i3) {
                            z = false;
                        }
                        condition2.setSelect(z);
                        i3++;
                    }
                    fragment.selectedConditionId = condition.getId();
                    Collection child = condition.getChild();
                    // Because z is true after the loop, the first child is selected only when the
                    // condition has children. Otherwise the previous child selection is kept.
                    if (child != null && !child.isEmpty() ? true : !z) {
                        ArrayList<HomeConditionBean.Condition> child2 = condition.getChild();
                        Intrinsics.checkNotNull(child2);
                        fragment.selectedChildId = child2.get(0).getId();
                        ArrayList<HomeConditionBean.Condition> child3 = condition.getChild();
                        Intrinsics.checkNotNull(child3);
                        fragment.selectedChildCondition = child3.get(0);
                    }
                    RecyclerView.Adapter<?> adapter = fragment.timeAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    HomeConditionBean homeCondition = fragment.homeCondition;
                    String str = null;
                    if (homeCondition != null) {
                        String handle = condition.getHandle();
                        // When a home condition is present, the handle must be non-null or this
                        // throws.
                        Intrinsics.checkNotNull(handle);
                        str = homeCondition.getTitleText(handle);
                    }
                    // The title and description events are posted even when homeCondition is null,
                    // and then carry null.
                    ActivityStack.post(new ActivityEvent(2, (Object) str));
                    HomeConditionBean homeCondition2 = fragment.homeCondition;
                    String desc = homeCondition2 != null ? homeCondition2.getDesc() : null;
                    ActivityStack.post(new ActivityEvent(3, (Object) desc));
                    SmartRefreshLayout refreshLayout = fragment.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                        return;
                    }
                    return;
                }
                return;
            default:
                Fragment fragment2 = this.fragment;
                HomeListBean homeListBean = (HomeListBean) obj;
                int index = HomeFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // A null bean or an empty website does nothing. Otherwise the website is passed as
                // the "url" extra.
                if (!TextUtils.isEmpty(homeListBean != null ? homeListBean.getWebsite() : null)) {
                    Context context = fragment2.requireActivity();
                    String website = homeListBean != null ? homeListBean.getWebsite() : null;
                    int i4 = WebActivity.UNSET;
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", website);
                    context.startActivity(intent);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        HomeFeedFragment fragment = this.fragment;
        HomeConditionBean.Condition condition2 = (HomeConditionBean.Condition) obj;
        int defaultIndex = HomeFeedFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A new dialog is built on every result, and the current child selection is marked before
        // items are set.
        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(fragment.requireActivity());
        HomeConditionBean.Condition condition3 = fragment.selectedChildCondition;
        selectTypeDialog.adapter.selectedCondition = condition3;
        // Without children the dialog keeps its own items, and without a name it keeps its own
        // title.
        if (condition2 != null && condition2.getChild() != null) {
            SecondTypeAdapter secondTypeAdapter2 = selectTypeDialog.adapter;
            secondTypeAdapter2.items = condition2.getChild();
            secondTypeAdapter2.notifyDataSetChanged();
        }
        if (condition2 != null && !TextUtils.isEmpty(condition2.getName())) {
            selectTypeDialog.titleView.setText(condition2.getName());
        }
        // The dialog's choice goes to PurchaseActionListener kind 0, which updates this fragment
        // and renames condition2.
        selectTypeDialog.callback = new PurchaseActionListener(fragment, condition2);
        selectTypeDialog.show();
    }
}
