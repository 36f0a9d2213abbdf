package com.soltevik.toolify.ui.home.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltevik.toolify.base.BaseFragment;
import com.soltevik.toolify.entity.BaseResponseBean;
import com.knkelly.toolify.R;

import app.dialog.LoadingDialog;

import disposable.DisposableManager;

import network.ResultCallback;
import network.SchedulerTransformer;

import request.ProgressHelper;

import kotlin.jvm.internal.Intrinsics;

import event.ActivityEvent;

import util.AppUtils;

import user.UserManager;

import annotation.AutoRegister;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The home screen shell. It loads the text types and hosts a HomeChannelFragment built from them
 * in fl_content.
 */
@AutoRegister
public final class HomeFragment extends BaseFragment {
    public final DisposableManager disposables;

    public HomeFragment() {
        this.disposables = new DisposableManager();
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
    public void onEvent(ActivityEvent bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        int index = bean.code;
        // Event codes 1 and 10 rebuild the channel fragment and refresh VIP info.
        if (index == 1 || index == 10) {
            UserManager.getInstance().isLogin();
            loadChannels();
            refreshVipInfo();
        }
    }

    public final void loadChannels() {
        // The dialog is dismissed on both success and error.
        LoadingDialog.show(X(), null);
        ProgressHelper progressHelper = this.progressHelper;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseResponseBean bean = (BaseResponseBean) result;
                Intrinsics.checkNotNullParameter(bean, "responseBean");
                LoadingDialog.dismiss();
                Collection data = (Collection) bean.getData();
                // A null or empty list leaves the current content in place. Each non-empty reply
                // creates a fresh HomeChannelFragment carrying the whole type list.
                if (data != null && !data.isEmpty()) {
                    FragmentManager manager = HomeFragment.this.X().q();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                    ArrayList textTypes = (ArrayList) bean.getData();
                    Fragment fragment = new HomeChannelFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("p_text_type", textTypes);
                    fragment.b0(bundle);
                    // show the channel list in the content container
                    transaction.f(R.id.fl_content, fragment, null, 2);
                    transaction.e();
                }
            }

            @Override
            public void onError(String msg, int errCode) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                LoadingDialog.dismiss();
            }
        };
        progressHelper.api.getTextTypes().a(new SchedulerTransformer()).b(callback);
        progressHelper.addCallback(callback);
    }

    @Override
    public void I() {
        super.I();
        this.disposables.clear();
    }

    @Override
    public void O() {
        super.O();
        // VIP info is re-requested every time O() runs, after the base call.
        refreshVipInfo();
    }

    /**
     * No request is sent unless the user is logged in. ListRequestCallback relies on the stored
     * VIP info to decide whether to add the placeholder.
     */
    public final void refreshVipInfo() {
        UserManager manager = UserManager.getInstance();
        if (!manager.isLogin()) return;
        
        progressHelper.requestVipInfo(AppUtils.getToken(X()), new VipInfoCallback());
    }
}
