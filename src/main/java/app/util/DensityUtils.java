package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltevik.toolify.ui.home.mine.MineActivity;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.soltevik.toolify.ui.web.WebActivity;

import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import user.UserManager;

/**
 * Sizes, number formats and small screen helpers.
 */
public final class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A count in short form: 950 → "950", 12345 → "12.35K", 2500000 → "2.5M", 3.1e9 → "3.1B".
     */
    public static String formatNumber(Number number) {
        double value = number.doubleValue();
        double abs = Math.abs(value);
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        while (abs >= 999.995 && unit < units.length - 1) {
            abs /= 1000;
            value /= 1000;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return text + units[unit];
    }

    /** A price with two decimals, e.g. 4.5f → "4.50". */
    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void handleClick(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Applies the app's AutoSize density again to the context's screen (a dialog or a web page can
     * reset it).
     */
    public static void adaptScreen(Context context) {
        if (context instanceof Activity) {
            AutoSize.autoConvertDensityOfGlobal((Activity) context);
        }
    }

    /**
     * Opens the page a deep link names: a web page for toolify://web?url=…, the user's page for
     * toolify://mine (login first when logged out). Other links, and a web link without a url, are ignored.
     */
    public static void handleUri(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        String url = "toolify".equals(scheme) && "web".equals(uri.getHost()) ? uri.getQueryParameter("url") : null;
        if (!TextUtils.isEmpty(url)) {
            WebActivity.open(activity, url);
        } else if ("toolify".equals(scheme) && "mine".equals(uri.getHost())) {
            if (UserManager.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, MineActivity.class));
            } else {
                LoginActivity.Companion.start(activity, 2, null);
            }
        }
    }
}
