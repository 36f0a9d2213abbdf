package subscription;

import com.soltevik.toolify.entity.BaseResponseBean;
import com.soltevik.toolify.entity.response.VIPInfo;

import app.dialog.LoadingDialog;
import event.ActivityEvent;
import network.ResultCallback;
import stack.ActivityStack;
import user.UserManager;

/**
 * The VIP state after a purchase was checked again: stored; an active VIP tells the screens
 * (event 13) and closes the pay screen.
 */
public class PurchaseCallback extends ResultCallback<BaseResponseBean<VIPInfo>> {
    public final StatusObserver observer;

    public PurchaseCallback(StatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(BaseResponseBean<VIPInfo> result) {
        LoadingDialog.dismissCurrent();
        UserManager.getInstance().setVipInfo(result.getData());
        if (result.getData() != null && result.getData().isViping()) {
            ActivityStack.post(new ActivityEvent(13));
            observer.activity.finish();
        }
    }

    @Override
    public void onError(String msg, int code) {
        LoadingDialog.dismissCurrent();
    }
}
