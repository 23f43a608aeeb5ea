/*
 * Builds its whole content in the constructor: a white ListView backed by an ArrayAdapter over the
 * given strings, one simple text row per item. A tap forwards the parent, view, position and id to
 * the listener unchanged and then dismisses. So the position the listener gets is the index into
 * the items list, and the listener must not be null.
 */
package com.zz.zl.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of choices; picking one tells the listener and closes the dialog. */
public class ListDialog extends Dialog {

    /** Told which choice was picked. */
    public interface OnItemSelectListener extends AdapterView.OnItemClickListener {
    }

    public ListDialog(Context context, int themeResId, OnItemSelectListener listener, List<String> items) {
        super(context, themeResId);
        ListView list = new ListView(context);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(parent, view, position, id);
            dismiss();
        });
        setContentView(list);
    }
}
