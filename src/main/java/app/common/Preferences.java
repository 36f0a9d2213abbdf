/*
 * Typed wrapper over one SharedPreferences file, opened once from the App singleton when this
 * class loads. getPref chooses the typed getter from the runtime type of the default value, and
 * putPref chooses the matching putter from the type of the value. Any other object is stored as a
 * Gson JSON string and read back into the class of the default. removePref opens the same file
 * through a Context passed to it.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltevik.toolify.App;

import kotlin.jvm.internal.Intrinsics;

public final class Preferences {
    public static final Preferences INSTANCE = null;
    /**
     * Needs App.getInstance() to be non-null when this class first loads, because the file is
     * opened in the static initializer.
     */
    public static final SharedPreferences prefs = App.getInstance().getSharedPreferences("toolify_data", Context.MODE_PRIVATE);

    /**
     * 获取Pref中保存的内容
     *
     * @param key 键
     * @return 属性值，若无则返回默认值
     */
    public static final <T> T getPref(String key, T defaultVal) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The default decides the stored type: a default of 5 reads an int and 5L reads a long.
        // The default must match the type putPref stored under that key, or the typed getter
        // throws ClassCastException.
        Object result;
        if (defaultVal instanceof Long) {
            result = prefs.getLong(key, (long) defaultVal);
        } else if (defaultVal instanceof Integer) {
            result = prefs.getInt(key, (int) defaultVal);
        } else if (defaultVal instanceof Boolean) {
            result = prefs.getBoolean(key, (boolean) defaultVal);
        } else if (defaultVal instanceof Float) {
            result = prefs.getFloat(key, (float) defaultVal);
        } else if (defaultVal instanceof String) {
            result = prefs.getString(key, (String) defaultVal);
        } else {
            // Other defaults are read as JSON. A missing or empty entry, a null default or a null
            // parse result all return the default unchanged. A null default always lands here,
            // because instanceof is false for null.
            String json = prefs.getString(key, "");
            if (!TextUtils.isEmpty(json) && null != defaultVal) {
                result = GsonHolder.createGson().fromJson(json, defaultVal.getClass());
                if (result == null) {
                    return defaultVal;
                }
            } else {
                return defaultVal;
            }
        }

        return (T) result;
    }

    /**
     * 保存内容到Pref中
     *
     * @param key   键
     * @param value 属性值
     */
    public static final void putPref(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        // Each branch opens its own editor, and the single apply() at the end writes the change
        // asynchronously.
        String json;
        SharedPreferences.Editor editor;
        if (value instanceof Long) {
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putLong(key, (long) value);
        } else if (value instanceof Integer) {
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putFloat(key, (float) value);
        } else if (value instanceof String) {
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putString(key, (String) value);
        } else {
            // Other objects are serialized with Gson, so getPref can restore them only when given
            // a default of the same class.
            json = GsonHolder.createGson().toJson(value);
            Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
            editor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putString(key, json);
        }
        editor.apply();
    }

    /**
     * 删除Pref中的指定 key
     */
    public static final void removePref(Context context, String key) {
        // A null context is ignored. Otherwise the key is removed asynchronously from the same
        // file that prefs uses.
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("toolify_data", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).apply();
    }


    public static final void putPayDiscountShown(long areaId, boolean shown) {
        // Stores one boolean per area id; area 12, for example, writes the key
        // pay_discount_show_12.
        putPref("pay_discount_show_" + areaId, shown);
    }

}
