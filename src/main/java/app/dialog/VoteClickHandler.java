/*
 * Handles AppDetailDialog's upvote button as a one-argument Kotlin function. A first vote sets the
 * dialog's voted flag, stores true under "detail_like_" plus the entry's name, selects the submit
 * icon and shows a success toast. Any later click only shows an already-voted toast. The stored
 * key lets AppDetailDialog restore the voted state the next time it opens for the same name.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.soltevik.toolify.entity.response.HomeListBean;
import com.knkelly.toolify.R;

import kotlin.jvm.internal.Intrinsics;

import app.common.Preferences;
import app.common.ToastUtils;

public final class VoteClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AppDetailDialog dialog;

    public VoteClickHandler(AppDetailDialog dialog) {
        // Arity 1, matching Function1.
        super(1);
        this.dialog = dialog;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        AppDetailDialog detailDialog = this.dialog;
        // voted blocks a repeat vote in this dialog and, through the stored preference, in later
        // dialogs for the same name.
        if (detailDialog.voted) {
            Context context = detailDialog.getContext();
            Context detailContext = this.dialog.getContext();
            int toastStringResource = R.string.already_voted;
            ToastUtils.showToast(context, detailContext.getString(toastStringResource));
        } else {
            // Set before the icon is updated, because the icon's selected state is read from this
            // flag.
            detailDialog.voted = true;
            HomeListBean homeListBean = detailDialog.listBean;
            String detailName = homeListBean != null ? homeListBean.getName() : null;
            // Same key AppDetailDialog reads to restore voted. With a null listBean, the name
            // passed to Intrinsics.stringPlus is null.
            Preferences.putPref(Intrinsics.stringPlus("detail_like_", detailName), Boolean.TRUE);
            AppDetailDialog votedDialog = this.dialog;
            ImageView imageView = votedDialog.submitIcon;
            if (imageView != null) {
                imageView.setSelected(votedDialog.voted);
            }
            Context context = this.dialog.getContext();
            Context detailContext = this.dialog.getContext();
            int toastStringResource = R.string.voted_successfully;
            ToastUtils.showToast(context, detailContext.getString(toastStringResource));
        }
    }

    /**
     * Casts the argument to View, so any other type throws ClassCastException; always returns
     * kotlin.Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object object) {
        invoke((View) object);
        return kotlin.Unit.INSTANCE;
    }
}
