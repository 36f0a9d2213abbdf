package app.home.listener;

import network.ResultCallback;
import user.UserManager;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores whatever data the VIP response carries, including null. Errors are ignored and leave the
 * stored value unchanged.
 */
public final class VipInfoCallback extends ResultCallback {
    @Override
    public void onError(String str, int i2) {
        Intrinsics.checkNotNullParameter(str, "msg");
    }

    @Override
    public void onSuccess(Object obj) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        Intrinsics.checkNotNullParameter(baseResponseBean, "listBaseResponseBean");
        UserManager.getInstance().setVipInfo((VIPInfo) baseResponseBean.getData());
    }
}
