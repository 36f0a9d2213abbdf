package app.prefs;

import android.content.SharedPreferences;

import com.soltevik.toolify.App;

import app.common.GsonHolder;

public final class ZMotionPrefs {
    public static final ZMotionPrefs INSTANCE = null;
    /**
     * This is read once at class load, so App must exist before first use. Mode 0 is private.
     */
    public static final SharedPreferences prefs = App.getInstance().getSharedPreferences("zmotion", 0);

    public static final String getMatchCountry() {
        // Returns "US" when nothing is stored.
        return (String) getPref("matchat_country", "US");
    }

    /**
     * The stored type is chosen by defaultValue's class. A key must be read with the type it was
     * written with, or SharedPreferences throws ClassCastException. Any other default is cast to
     * String.
     */
    public static final <T> T getPref(String str, T defaultValue) {
        SharedPreferences sharedPreferences = prefs;
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(str, ((Number) defaultValue).longValue()));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(str, ((Number) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(str, ((Number) defaultValue).floatValue()));
        }
        return (T) sharedPreferences.getString(str, (String) defaultValue);
    }

    public static final void putPref(String str, Object obj) {
        SharedPreferences sharedPreferences = prefs;
        SharedPreferences.Editor editor;
        // These checks mirror getPref. Anything else, Double included, is stored as a string and
        // must be read back with a String default.
        if (obj instanceof Long) {
            editor = sharedPreferences.edit();
            editor.putLong(str, ((Number) obj).longValue());
        } else if (obj instanceof Integer) {
            editor = sharedPreferences.edit();
            editor.putInt(str, ((Number) obj).intValue());
        } else if (obj instanceof Boolean) {
            editor = sharedPreferences.edit();
            editor.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            editor = sharedPreferences.edit();
            editor.putFloat(str, ((Number) obj).floatValue());
        } else {
            String stringValue;
            if (obj instanceof String) {
                editor = sharedPreferences.edit();
                stringValue = (String) obj;
            } else {
                // Other objects are stored as JSON.
                stringValue = GsonHolder.createGson().toJson(obj);
                editor = sharedPreferences.edit();
            }
            editor.putString(str, stringValue);
        }
        // apply writes to disk in the background, but reads right after already see the new value.
        editor.apply();
    }
}
