/*
 * Static helpers that read package and manifest data through PackageManager and keep results in
 * static fields, so after the first successful lookup later calls return the stored value and
 * ignore the Context passed in. Version name and code make up the display string. The APP_CHANNEL
 * meta-data entry feeds the channel, pro-channel and meta-channel lookups, and the app key is
 * chosen by channel name. Without a Context, resolveContext falls back to App.instance and then to
 * the current Application found by reflection.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.soltevik.toolify.App;
import com.soltevik.toolify.entity.HomeActivityBean;

import app.cache.CacheKey;
import cache.DataCache;

import java.lang.reflect.Method;

public class AppUtils {

    public static String channelName;

    public static String proChannel;
    public static String metaChannel;

    public static String versionName;

    public static int versionCode;

    public static String displayVersion;

    /**
     * Formats the version as name(code), so name 2.1 and code 35 give "2.1(35)". A null context
     * returns an empty string and nothing is stored.
     */
    public static String getDisplayVersion(Context context) {
        if (displayVersion != null)
            return displayVersion;

        if (context == null) {
            return "";
        }
        displayVersion = getVersionName(context) + "(" + getVersionCode(context) + ")";
        return displayVersion;
    }

    /**
     * Reports whether the named package is installed and enabled. An empty name, a null context or
     * an unknown package all give false.
     */
    public static boolean isPackageEnabled(Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null)
            return false;

        int status = 0;
        try {
            status = context.getPackageManager().getApplicationInfo(packageName, 0).enabled ? 1 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            status = 0;
        }

        return status == 1;
    }

    /**
     * A stored code of 0 or less counts as unset, so a failed lookup is tried again on the next
     * call.
     */
    public static int getVersionCode(Context context) {
        if (versionCode > 0)
            return versionCode;

        if (context == null) {
            return 0;
        }

        int code = 0;

        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
            versionCode = code;
            return code;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Stores the first version name it reads. A null context or a missing package returns an empty
     * string that is not stored.
     */
    public static String getVersionName(Context context) {
        if (versionName != null)
            return versionName;

        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionName = name;
            return name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }

    }

    /**
     * Reads APP_CHANNEL from the manifest meta-data, replaces one specific value with a fixed
     * alias, and stores the result. An empty stored value triggers a fresh lookup.
     */
    public static String getChannelName(Context context) {
        if (!TextUtils.isEmpty(channelName))
            return channelName;

        Context ctx = resolveContext(context);

        if (ctx == null) {
            return "";
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        String channel = appInfo.metaData.getString("APP_CHANNEL");
        if (channel.equals("google")) {
            channel = "ZMotion";
        }

        channelName = channel;
        return channelName;
    }

    /**
     * Maps the same APP_CHANNEL value to a pro channel. Four known values each get their own name,
     * and every other value takes the last branch. The result is stored separately from
     * channelName.
     */
    public static String getProChannel(Context context) {
        if (!TextUtils.isEmpty(proChannel))
            return proChannel;

        Context ctx = resolveContext(context);

        if (ctx == null) {
            return "";
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        String channel = appInfo.metaData.getString("APP_CHANNEL");
        if (channel.equals("google")) {
            channel = "zmotion_pro";
        } else if (channel.equals("SoraAi")) {
            channel = "sora_ai_pro";
        } else if (channel.equals("PiAi")) {
            channel = "pi_ai_pro";
        }else if (channel.equals("Toolify")) {
            channel = "toolify_ai_pro";
        } else {
            channel = "zmotion_lite_pro";
        }
        proChannel = channel;
        return proChannel;
    }


    /**
     * Chooses a key from the getChannelName result. Only three channel names have one; any other
     * channel gives an empty string.
     */
    public static String getAppKey(Context context) {
        String channel = getChannelName(context);
        switch (channel) {
            case "SoraAi":
                return "YOUR_SORAAI_APP_KEY";
            case "ZMotionLite":
                return "YOUR_ZMOTIONLITE_APP_KEY";
            case "Toolify":
                return "YOUR_TOOLIFY_APP_KEY";
        }
        return "";
    }

    /**
     * Only a null argument is replaced, first by App.instance and then by the reflection lookup,
     * which can itself return null.
     */
    public static Context resolveContext(Context context) {
        if (context == null) {
            context = App.instance;
            if (context == null) {
                context = AppUtils.getApplicationByReflection();
            }
        }
        return context;
    }

    /**
     * Returns the raw APP_CHANNEL value with no mapping. A null context, any thrown error or a
     * missing entry give the fixed fallback channel instead.
     */
    public static String getMetaChannel(Context context) {
        if (!TextUtils.isEmpty(metaChannel))
            return metaChannel;

        if (context == null) {
            return "zmotion";
        }

        String channel = "";
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("APP_CHANNEL");
            metaChannel = channel;
        } catch (Throwable ignore) {
            return "zmotion";
        }

        if (channel == null) {
            return "zmotion";
        }
        return channel;
    }


    /**
     * Calls the framework's static ActivityThread.currentApplication through reflection. Any
     * failure is logged and returned as null.
     */
    public static Application getApplicationByReflection() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            return (Application) method.invoke(null, (Object[]) null);
        } catch (Throwable throwable) {
            Log.e("Logger", "getApplicationByReflection" + throwable.getLocalizedMessage());
            return null;
        }
    }


    /**
     * The home banner the backend offers (config "banner"), once loaded; null without one.
     */
    public static HomeActivityBean getBanner(Activity activity) {
        return new DataCache().get(CacheKey.BANNER);
    }
}
