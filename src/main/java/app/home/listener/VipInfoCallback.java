/*
 * Response handler that caches the VIP info from a successful response in UserManager, replacing
 * the previous value even with null. On error it only checks that msg is non-null and changes
 * nothing.
 */
package app.home.listener;

import network.ResultCallback;
import user.UserManager;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;

import kotlin.jvm.internal.Intrinsics;

public final class VipInfoCallback extends ResultCallback {
    @Override
    public void onError(String msg, int code) {
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    @Override
    public void onSuccess(Object response) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) response;
        Intrinsics.checkNotNullParameter(baseResponseBean, "listBaseResponseBean");
        UserManager.getInstance().setVipInfo((VIPInfo) baseResponseBean.getData());
    }
}
