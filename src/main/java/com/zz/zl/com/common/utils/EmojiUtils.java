package com.zz.zl.com.common.utils;

import android.content.Context;
import android.text.SpannableString;

/** Message text made ready for a TextView. */
public class EmojiUtils {

    public static SpannableString toSpannable(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
