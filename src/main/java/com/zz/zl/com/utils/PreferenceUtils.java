package com.zz.zl.com.utils;

import android.content.Context;

/** Reads of the saved values, from the same store as SpUtils. */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return SpUtils.getString(context, key, defValue);
    }
}
