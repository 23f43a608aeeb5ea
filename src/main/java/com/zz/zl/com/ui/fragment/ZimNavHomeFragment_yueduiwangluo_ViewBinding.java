package com.zz.zl.com.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the home tab's list, refresh layout, free-trial entry and type filter. */
public class ZimNavHomeFragment_yueduiwangluo_ViewBinding<T extends ZimNavHomeFragment_yueduiwangluo> implements Unbinder {
    protected T target;

    public ZimNavHomeFragment_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
        target.mTextType = finder.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
        target.mImgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tiyan = null;
        target.mTextType = null;
        target.mImgType = null;
        target = null;
    }
}
