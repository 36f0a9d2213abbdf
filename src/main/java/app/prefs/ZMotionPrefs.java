/*
 * Reads and writes typed values in the private "zmotion" SharedPreferences file. The type used is
 * chosen from the runtime class of the default or value passed in: Long, Integer, Boolean and
 * Float map to the matching typed call, and everything else goes through strings, with values that
 * are not Strings written as JSON.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltevik.toolify.App;

import app.common.GsonHolder;

public final class ZMotionPrefs {
    public static final ZMotionPrefs INSTANCE = null;
    /**
     * This is read once at class load, so App must exist before first use.
     */
    public static final SharedPreferences prefs = App.getInstance().getSharedPreferences("zmotion", Context.MODE_PRIVATE);

    public static final String getMatchCountry() {
        // Returns the stored country string, or "US" when the key has never been written.
        return (String) getPref("matchat_country", "US");
    }

    /**
     * The boxed class of the default fixes the type that is read, so 5 and 5L differ. If putPref
     * stored an Integer, getPref(key, 5L) calls getLong, and SharedPreferences throws
     * ClassCastException for a value stored under another type. A default of any other class, such
     * as a list, fails the String cast below.
     */
    public static final <T> T getPref(String key, T defaultValue) {
        SharedPreferences sharedPreferences = prefs;
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, ((Number) defaultValue).longValue()));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, ((Number) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, ((Number) defaultValue).floatValue()));
        }
        return (T) sharedPreferences.getString(key, (String) defaultValue);
    }

    public static final void putPref(String key, Object value) {
        SharedPreferences sharedPreferences = prefs;
        SharedPreferences.Editor editor;
        if (value instanceof Long) {
            editor = sharedPreferences.edit();
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Integer) {
            editor = sharedPreferences.edit();
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            editor = sharedPreferences.edit();
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor = sharedPreferences.edit();
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            String stringValue;
            if (value instanceof String) {
                editor = sharedPreferences.edit();
                stringValue = (String) value;
            } else {
                // Other objects are stored as JSON.
                stringValue = GsonHolder.createGson().toJson(value);
                editor = sharedPreferences.edit();
            }
            editor.putString(key, stringValue);
        }
        // apply() writes to disk asynchronously, but the new value is visible to getPref at once.
        editor.apply();
    }
}
