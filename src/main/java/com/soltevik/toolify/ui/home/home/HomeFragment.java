/*
 * Hosts the home screen. When the view is created, and on activity events 1 and 10, it fetches
 * text types and, if the list is non-empty, replaces the fl_content container with a
 * HomeChannelFragment that gets the list under "p_text_type". A loading dialog covers that request
 * and is dismissed on success and on error. VIP info is requested again on each resume and on
 * those events for logged-in users, and VipInfoCallback stores it in UserManager.
 */
package com.soltevik.toolify.ui.home.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltevik.toolify.base.BaseFragment;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.knkelly.toolify.R;

import app.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import network.ResultCallback;
import network.SchedulerTransformer;

import repository.ProgressHelper;

import kotlin.jvm.internal.Intrinsics;

import event.ActivityEvent;

import app.common.AppUtils;

import user.UserManager;

import annotation.AutoRegister;

import java.util.ArrayList;
import java.util.Collection;

@AutoRegister
public final class HomeFragment extends BaseFragment {
    /**
     * Cleared in onDestroyView; CompositeDisposable.clear() disposes whatever it holds but keeps
     * the set usable.
     */
    public final CompositeDisposable disposables;

    public HomeFragment() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        UserManager.getInstance().isLogin();
        loadChannels();
    }

    @Override
    public void onActivityEvent(ActivityEvent event) {
        Intrinsics.checkNotNullParameter(event, "bean");
        int type = event.type;
        // Types 1 and 10 reload the channels and VIP info; any other event type is ignored here.
        if (type == 1 || type == 10) {
            UserManager.getInstance().isLogin();
            loadChannels();
            refreshVipInfo();
        }
    }

    public final void loadChannels() {
        // Shown before the request starts; both callback paths call dismissCurrent, so the dialog
        // closes whether or not data arrives.
        LoadingDialog.showLoading(requireActivity(), null);
        ProgressHelper progressHelper = this.loadState;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseResponseBean bean = (BaseResponseBean) result;
                Intrinsics.checkNotNullParameter(bean, "responseBean");
                LoadingDialog.dismissCurrent();
                Collection data = (Collection) bean.getData();
                // A null or empty list leaves the current content in place and adds no fragment.
                if (data != null && !data.isEmpty()) {
                    // The activity's fragment manager does the replace, so fl_content is looked up
                    // among the activity's containers.
                    FragmentManager manager = HomeFragment.this.requireActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    ArrayList textTypes = (ArrayList) bean.getData();
                    Fragment fragment = new HomeChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("p_text_type", textTypes);
                    fragment.setArguments(bundle);
                    // show the channel list in the content container
                    transaction.replace(R.id.fl_content, fragment);
                    // The response can arrive after the activity has saved its state, when a plain
                    // commit would throw; this commit goes through, at the cost that the change
                    // may be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(String msg, int errCode) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                LoadingDialog.dismissCurrent();
            }
        };
        progressHelper.api.getTextTypes().compose(new SchedulerTransformer()).subscribe(callback);
        progressHelper.addDisposable(callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP info is re-requested every time onResume runs, after the base call.
        refreshVipInfo();
    }

    /**
     * Only logged-in users trigger a request; the result reaches UserManager through
     * VipInfoCallback.
     */
    public final void refreshVipInfo() {
        UserManager manager = UserManager.getInstance();
        if (!manager.isLogin()) return;
        
        loadState.requestVipInfo(AppUtils.getProChannel(requireActivity()), new VipInfoCallback());
    }
}
