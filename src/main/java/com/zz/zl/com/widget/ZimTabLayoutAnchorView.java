/*
 * Builds two equal-width text tabs in code, album at 0 and info at 1, and colours the selected
 * one. A tap recolours first and then passes the position to the listener, if one is set.
 */
package com.zz.zl.com.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The profile's two tabs, album and info; the selected one is highlighted. */
public class ZimTabLayoutAnchorView extends LinearLayout {

    /** Told which tab was tapped. */
    public interface TabItemClickListener {
        void selectTab(int position);
    }

    private final TextView[] tabs = new TextView[2];
    private TabItemClickListener listener;

    public ZimTabLayoutAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] titles = {"相册", "资料"};
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy, because the click lambda needs an effectively final value.
            int position = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setOnClickListener(v -> {
                setSelectItem(position);
                if (listener != null) {
                    listener.selectTab(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly between the two tabs.
            addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Tab 0 starts highlighted. The listener is not told about this.
        setSelectItem(0);
    }

    public void setOnItemClickListener(TabItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only changes colours and never calls the listener. A position outside 0..1 leaves both tabs
     * grey.
     */
    public void setSelectItem(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.parseColor("#FF4F8C") : Color.parseColor("#666666"));
        }
    }
}
