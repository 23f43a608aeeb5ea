package com.zz.zl.com.ui.dialog;

import com.zz.zl.com.R;

/** The gifts a user can send, and their icons. */
public class GiftDialog {

    private static final String[] GIFT_NAMES = {"玫瑰", "爱心", "棒棒糖", "钻戒"};
    private static final int[] GIFT_ICONS = {R.drawable.gift_rose, R.drawable.gift_heart, R.drawable.gift_lollipop, R.drawable.gift_ring};

    /** The icon of the gift whose name the text holds; the rose when it names none. */
    public static int giftIcon(String text) {
        for (int i = 0; i < GIFT_NAMES.length; i++) {
            if (text != null && text.contains(GIFT_NAMES[i])) {
                return GIFT_ICONS[i];
            }
        }
        return GIFT_ICONS[0];
    }
}
