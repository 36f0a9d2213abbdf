/*
 * Shows short, centered toasts whose view is white text on the toast background. One static Toast
 * is created on first use and reused, so each new message replaces the view of the previous one.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.knkelly.toolify.R;

public class ToastUtils {

    public static Toast toast;

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }

        // The Toast keeps the context from the first call; later calls only swap in a view built
        // from their own context.
        if (toast == null) {
            // 初始化，创建Toast
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        // 设置文字及样式
        TextView view = new TextView(context);
        view.setText(message);
        view.setBackgroundResource(R.drawable.bg_toast);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        toast.setView(view);

        toast.show();
    }

    public static void showToastResId(Context context, int resId) {
        if (context == null) {
            return;
        }

        // A null context returns before any resource lookup; otherwise the string is resolved and
        // passed to showToast.
        String message = context.getResources().getString(resId);
        showToast(context, message);
    }
}
