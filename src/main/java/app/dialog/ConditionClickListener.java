/*
 * Handles SelectTypeDialog's two buttons. Both dismiss the dialog; action 0 then reports null to
 * the dialog's callback, and any other action reports the adapter's selectedCondition.
 */
package app.dialog;

import android.view.View;

import app.home.listener.SecondTypeAdapter;

import com.soltevik.toolify.entity.response.HomeConditionBean;

import app.ui.common.ResultCallback;

public final class ConditionClickListener implements View.OnClickListener {

    /**
     * SelectTypeDialog passes 0 for cancel and 1 for done; every nonzero value acts as done.
     */
    public final int action;

    public final SelectTypeDialog dialog;

    public ConditionClickListener(SelectTypeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SelectTypeDialog selectTypeDialog = this.dialog;
                selectTypeDialog.dismiss();
                ResultCallback<HomeConditionBean.Condition> callback = selectTypeDialog.callback;
                if (callback != null) {
                    // A null result marks the choice as cancelled.
                    callback.onResult(null);
                }
                return;
            }
            default: {
                SelectTypeDialog selectTypeDialog = this.dialog;
                selectTypeDialog.dismiss();
                ResultCallback<HomeConditionBean.Condition> callback = selectTypeDialog.callback;
                if (callback != null) {
                    SecondTypeAdapter adapter = selectTypeDialog.adapter;
                    // With no adapter, the callback is not called at all, not even with null.
                    if (adapter != null) {
                        callback.onResult(adapter.selectedCondition);
                    }
                }
                return;
            }
        }
    }
}
