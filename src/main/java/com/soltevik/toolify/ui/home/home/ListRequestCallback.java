/*
 * Handles the result of one feed page request for HomeFeedFragment. A refresh replaces the
 * adapter's list and, on page 1, adds a VIP placeholder row for users with no VIP info or no
 * active VIP. A load-more appends the new rows to the existing list. Both outcomes end with
 * RefreshUtils.finishRefresh on the fragment's layout, and errors show a toast only when showToast
 * was set.
 */
package com.soltevik.toolify.ui.home.home;

import app.util.RefreshUtils;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.HomeListBean;
import com.soltevik.toolify.entity.response.VIPInfo;

import network.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.home.listener.HomeListAdapter;

import app.common.ToastUtils;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class ListRequestCallback extends ResultCallback {
    /**
     * showToast and refresh are fixed at construction from the arguments of requestList.
     */
    public final boolean showToast;
    public final HomeFeedFragment fragment;
    public final boolean refresh;

    public ListRequestCallback(boolean showToast, HomeFeedFragment fragment, boolean refresh) {
        this.showToast = showToast;
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onError(String msg, int errCode) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (this.showToast) {
            ToastUtils.showToast(this.fragment.getContext(), msg);
        }
        RefreshUtils.finishRefresh(this.fragment.refreshLayout, false);
    }

    @Override
    public void onSuccess(Object data) {
        BaseResponseBean bean = (BaseResponseBean) data;
        // list is the response list itself and is handed to the adapter, so the placeholder added
        // below lives in that list.
        ArrayList list = bean != null ? (ArrayList) bean.getData() : null;
        int rows = list != null ? list.size() : 0;

        if (this.refresh) {
            // Example: a refresh at page 1 returning 20 rows for a user without active VIP shows
            // 21 items, with the placeholder last.
            if (this.fragment.pageNum == 1) {
                VIPInfo vipInfo = UserManager.getInstance().getVipInfo();
                if (vipInfo == null || !vipInfo.isViping()) {
                    HomeListBean vipPlaceholder = new HomeListBean();
                    vipPlaceholder.setVipView(true);
                    // A null list gets no placeholder, and the adapter is then given null items.
                    if (list != null) {
                        list.add(vipPlaceholder);
                    }
                }
            }
            HomeListAdapter homeListAdapter = this.fragment.listAdapter;
            if (homeListAdapter != null) {
                homeListAdapter.items = list;
                homeListAdapter.notifyDataSetChanged();
            }
        } else {
            HomeListAdapter homeListAdapter = this.fragment.listAdapter;
            if (homeListAdapter != null) {
                List items = homeListAdapter.items;
                // When the adapter has no items yet, the new list is taken as it is; otherwise the
                // new rows go into the current list in place.
                if (items == null) {
                    homeListAdapter.items = list;
                } else if (list != null) {
                    items.addAll(list);
                }
                homeListAdapter.notifyDataSetChanged();
            }
        }

        // Only the backend's rows count, not the placeholder: fewer than 20 means no more pages.
        boolean hasMore = rows >= 20;
        // With 19 rows, hasMore is false and true is passed; with 20 rows, false is passed. On a
        // first page the added placeholder does not change this.
        RefreshUtils.finishRefresh(this.fragment.refreshLayout, !hasMore);
    }
}
