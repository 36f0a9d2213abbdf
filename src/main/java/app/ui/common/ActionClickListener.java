/*
 * Routes a click to one of seven closing actions, chosen by the constructor that built the
 * listener. Each constructor stores a fixed action number and its target, and onClick switches on
 * that number and casts the target back. Activities are finished and dialogs are dismissed, and
 * some dialogs then report a result through their ResultCallback. Overload choice follows the
 * static type of the argument, so an activity passed as a BaseActivity always gets action 0.
 */
package app.ui.common;

import android.view.View;

import com.soltevik.toolify.entity.response.HomeListBean;
import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.login.LoginActivity;

import app.dialog.AppDetailDialog;
import app.dialog.DiscountDialog;
import app.dialog.SubmitDialog;

import app.util.DensityUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(BaseActivity baseActivity) {
        this.action = 0;
        this.target = baseActivity;
    }

    public ActionClickListener(BaseDialog baseDialog) {
        this.action = 1;
        this.target = baseDialog;
    }

    public ActionClickListener(AppDetailDialog appDetailDialog) {
        this.action = 2;
        this.target = appDetailDialog;
    }

    public ActionClickListener(DiscountDialog discountDialog) {
        this.action = 3;
        this.target = discountDialog;
    }

    public ActionClickListener(SubmitDialog submitDialog) {
        this.action = 4;
        this.target = submitDialog;
    }

    public ActionClickListener(MineActivity mineActivity) {
        this.action = 5;
        this.target = mineActivity;
    }

    public ActionClickListener(LoginActivity loginActivity) {
        this.action = 6;
        this.target = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) this.target;
                baseActivity.finish();
                return;
            case 1:
                BaseDialog baseDialog = (BaseDialog) this.target;
                // Mirrors setCanceledOnTouchOutside, so a tap on the dialog background is ignored
                // when cancel-on-outside-touch is off.
                if (baseDialog.cancelableOnTouchOutside) {
                    baseDialog.dismiss();
                }
                return;
            case 2:
                AppDetailDialog appDetailDialog = (AppDetailDialog) this.target;
                appDetailDialog.dismiss();
                ResultCallback<HomeListBean> resultCallback = appDetailDialog.selectionListener;
                if (resultCallback != null) {
                    // The listener receives null instead of an item, and it is called only after
                    // the dialog is already dismissed.
                    resultCallback.onResult(null);
                }
                return;
            case 3:
                DiscountDialog discountDialog = (DiscountDialog) this.target;
                // The dialog is dismissed first. Then DensityUtils.adaptScreen runs, and TRUE is reported
                // only if a callback is set.
                discountDialog.dismiss();
                DensityUtils.adaptScreen(discountDialog.getContext());
                ResultCallback<Boolean> confirmCallback = discountDialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.onResult(Boolean.TRUE);
                }
                return;
            case 4:
                SubmitDialog submitDialog = (SubmitDialog) this.target;
                submitDialog.dismiss();
                return;
            case 5:
                MineActivity mineActivity = (MineActivity) this.target;
                mineActivity.finish();
                return;
            // Only the LoginActivity constructor sets an action above 5, and action is final, so
            // this branch always holds a LoginActivity.
            default:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.finish();
                // finish() only schedules teardown, so the finishing activity can still start
                // HomeActivity. This happens only when entryType is 1.
                if (loginActivity.entryType == 1) {
                    HomeActivity.launch(loginActivity, loginActivity.homeExtra);
                }
                return;
        }
    }
}
