package cn.trinea.android.common.util;

/** Replacement for trinea android-common's string helper (not served). */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
