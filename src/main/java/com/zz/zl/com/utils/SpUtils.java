/*
 * Wraps one private SharedPreferences file, opened through the application context so that any
 * Context, even a short-lived activity, reaches the same store without being held. Every put
 * writes with apply, so a value can be read at once from memory but may not be on disk yet if the
 * process dies. put picks the typed setter from the value's runtime class.
 */
package com.zz.zl.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and user data: one SharedPreferences file, reached with any Context.
 */
public class SpUtils {

    private static final String FILE_NAME = "zim_chat";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /** Stores the value under the type it has; any other object is stored as its text. */
    public static void put(Context context, String key, Object value) {
        // The checks go Integer, Long, Boolean, then text. A Double is saved as a string (1.5
        // becomes "1.5") and must be read with getString, because reading it with getInt throws
        // ClassCastException. A null value is saved as "null".
        if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(context, key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else {
            putString(context, key, String.valueOf(value));
        }
    }
}
