/*
 * A loading dialog with a text and an endlessly spinning icon. showLoading replaces whatever
 * dialog the static instance holds, and dismissCurrent closes it. show() starts the spin and
 * dismiss() clears it, so the animation runs only while the dialog is showing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.knkelly.toolify.R;

import app.ui.common.BaseDialog;

public class LoadingDialog extends BaseDialog {

    /**
     * The dialog last opened by showLoading; dismissCurrent sets it back to null.
     */
    public static LoadingDialog instance;
    public TextView textView;
    public ImageView loadingView;

    public LoadingDialog(Context context) {
        super(context);

        this.textView = findViewById(R.id.tv_text);
        this.loadingView = findViewById(R.id.iv_loading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading_default;
    }

    @Override
    public void dismiss() {
        // Stops the infinite rotation started in show() before the dialog goes away.
        loadingView.clearAnimation();
        super.dismiss();
    }

    public static void dismissCurrent() {
        if (instance!=null){
            instance.dismiss();
        }
        // Reset even when no dialog existed, so state stays consistent for the next showLoading.
        instance=null;
    }

    public static void showLoading(Context context, String loadingText) {
        String customText = loadingText;
        // An earlier dialog is closed and dropped first, so repeated calls replace the loader
        // instead of stacking several.
        if (instance != null) {
            if (instance.isShowing()) {
                instance.dismiss();
            }
            instance=null;
        }
        instance = new LoadingDialog(context);

        // Without a text of its own, the default loading text is shown.
        String loadText = TextUtils.isEmpty(customText) ? context.getString(R.string.loading) : customText;
        instance.textView.setVisibility(View.VISIBLE);
        instance.textView.setText(loadText);
        instance.show();
    }

    @Override
    public void show() {
        super.show();

        // Pivots at the view's centre (0.5, 0.5) and makes one full turn every 2000 ms.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);//停留在最后动画的状态
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());//线性匀速旋转
        loadingView.startAnimation(animation);
    }
}
