package com.zz.zl.com.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the messages tab's views and clicks. */
public class ZimNavMessageFragment_yueduiwangluo_ViewBinding<T extends ZimNavMessageFragment_yueduiwangluo> implements Unbinder {

    private T target;
    private final View[] clickViews;

    public ZimNavMessageFragment_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.mUnderTv = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mUnderTv'", TextView.class);
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.msg_contact);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mUnderTv = null;
        ClickBinding.unbind(clickViews);
        target = null;
    }
}
