/*
 * Passes the VIP info from a successful response to UserManager.setVipInfo, even when the response
 * data is null, and ignores errors.
 */
package com.soltevik.toolify.ui.home.home;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;

import network.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import user.UserManager;

public final class VipInfoCallback extends ResultCallback {
    @Override
    public void onSuccess(Object data) {
        BaseResponseBean bean = (BaseResponseBean) data;
        Intrinsics.checkNotNullParameter(bean, "loginBeanBaseResponseBean");
        VIPInfo vipInfo = (VIPInfo) bean.getData();
        UserManager.getInstance().setVipInfo(vipInfo);
    }

    /**
     * A failed request leaves whatever VIP info UserManager already holds unchanged.
     */
    @Override
    public void onError(String msg, int errCode) {
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
