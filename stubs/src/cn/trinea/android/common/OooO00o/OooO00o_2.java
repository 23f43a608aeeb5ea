package cn.trinea.android.common.OooO00o;

/** Replacement for trinea android-common's string helper (not served), under the name the code calls. */
public class OooO00o_2 {

    /** True for null or "". */
    public static boolean OooO00o(String text) {
        return text == null || text.length() == 0;
    }
}
