/*
 * Item-click and result handler for the home feed's lists, with behavior chosen by kind. Kind 1
 * handles the fragment's timeAdapter conditions: it marks the clicked one as the only selected
 * item and records its id. When the condition has children, it also records the first child as the
 * selected child. It then redraws the list, posts the condition's title and description as
 * ActivityEvents and asks the feed to refresh. Any other kind opens a feed item's website in
 * WebActivity. onResult shows a SelectTypeDialog of a condition's children, and
 * PurchaseActionListener kind 0 handles the pick.
 */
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

public final class HomeFeedItemListener implements ResultCallback, OnItemClickListener {
    /**
     * 1 handles condition clicks from timeAdapter; any other value handles feed item clicks.
     * onResult does not look at it.
     */
    public final int kind;
    public final HomeFeedFragment fragment;

    public HomeFeedItemListener(HomeFeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int position) {
        List list;
        switch (this.kind) {
            case 1:
                HomeFeedFragment fragment = this.fragment;
                HomeConditionBean.Condition condition = (HomeConditionBean.Condition) item;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With a null timeAdapter or an empty list the click is ignored: nothing is
                // selected and no refresh runs.
                BaseListAdapter baseListAdapter = fragment.timeAdapter;
                if (baseListAdapter != null) {
                    list = baseListAdapter.items;
                } else {
                    list = null;
                }
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    int index = 0;
                    boolean selected;
                    // Marks only the clicked item as selected; selected is left true when the loop
                    // ends.
                    while (true) {
                        selected = true;
                        if (index >= size) {
                            break;
                        }
                        HomeConditionBean.Condition listCondition = (HomeConditionBean.Condition) list.get(index);
                        if (position != index) {
                            selected = false;
                        }
                        listCondition.setSelect(selected);
                        index++;
                    }
                    // The clicked id is stored even when the condition has no children;
                    // selectedChildId then keeps its earlier value.
                    fragment.selectedConditionId = condition.getId();
                    Collection children = condition.getChild();
                    // Because selected is true after the loop, the first child is selected only when
                    // the condition has children. Otherwise the previous child selection is kept.
                    if (children != null && !children.isEmpty() ? true : !selected) {
                        // Both selectedChildId and selectedChildCondition point at child 0;
                        // onResult later hands selectedChildCondition to its dialog's adapter.
                        ArrayList<HomeConditionBean.Condition> childrenForId = condition.getChild();
                        Intrinsics.checkNotNull(childrenForId);
                        fragment.selectedChildId = childrenForId.get(0).getId();
                        ArrayList<HomeConditionBean.Condition> childrenForCondition = condition.getChild();
                        Intrinsics.checkNotNull(childrenForCondition);
                        fragment.selectedChildCondition = childrenForCondition.get(0);
                    }
                    // The full redraw makes the select flags set in the loop visible on every row.
                    RecyclerView.Adapter<?> adapter = fragment.timeAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    HomeConditionBean homeCondition = fragment.homeCondition;
                    String titleText = null;
                    if (homeCondition != null) {
                        // The title is looked up in the fragment's homeCondition by this
                        // condition's handle; checkNotNull throws if the handle is null.
                        String handle = condition.getHandle();
                        Intrinsics.checkNotNull(handle);
                        titleText = homeCondition.getTitleText(handle);
                    }
                    // The title is posted under event code 2 and the description under 3; both are
                    // posted even when their text is null.
                    ActivityStack.post(new ActivityEvent(2, titleText));
                    HomeConditionBean descCondition = fragment.homeCondition;
                    String desc = descCondition != null ? descCondition.getDesc() : null;
                    ActivityStack.post(new ActivityEvent(3, desc));
                    // The refresh is asked for only after the selection fields and both events are
                    // updated.
                    SmartRefreshLayout refreshLayout = fragment.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    return;
                }
                return;
            default:
                Fragment hostFragment = this.fragment;
                HomeListBean homeListBean = (HomeListBean) item;
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // A null item or an empty website does nothing.
                if (!TextUtils.isEmpty(homeListBean != null ? homeListBean.getWebsite() : null)) {
                    Context context = hostFragment.requireActivity();
                    String website = homeListBean != null ? homeListBean.getWebsite() : null;
                    // The website goes to WebActivity as the "url" extra.
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", website);
                    context.startActivity(intent);
                    return;
                }
                return;
        }
    }

    /**
     * The result is the parent condition whose children are offered. A null result still shows the
     * dialog, without its items or title being set here.
     */
    @Override
    public void onResult(Object result) {
        HomeFeedFragment fragment = this.fragment;
        HomeConditionBean.Condition parentCondition = (HomeConditionBean.Condition) result;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(fragment.requireActivity());
        // The current child selection is given to the dialog's adapter as its selectedCondition.
        selectTypeDialog.adapter.selectedCondition = fragment.selectedChildCondition;
        if (parentCondition != null && parentCondition.getChild() != null) {
            SecondTypeAdapter typeAdapter = selectTypeDialog.adapter;
            // The adapter takes the parent's child list itself and is redrawn.
            typeAdapter.items = parentCondition.getChild();
            typeAdapter.notifyDataSetChanged();
        }
        if (parentCondition != null && !TextUtils.isEmpty(parentCondition.getName())) {
            selectTypeDialog.titleView.setText(parentCondition.getName());
        }
        // The dialog's choice goes to PurchaseActionListener kind 0, which updates this fragment
        // and renames parentCondition.
        selectTypeDialog.callback = new PurchaseActionListener(fragment, parentCondition);
        selectTypeDialog.show();
    }
}
