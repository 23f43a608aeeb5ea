package com.zz.zl.com.ui.fragment;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the moments tab's views. */
public class ZimNavDynamicFragment_yueduiwangluo_ViewBinding<T extends ZimNavDynamicFragment_yueduiwangluo> implements Unbinder {

    private T target;

    public ZimNavDynamicFragment_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dynamicScroll = finder.findRequiredViewAsType(source, R.id.dynamic_scroll, "field 'dynamicScroll'", ScrollView.class);
        target.dynamicTopic = finder.findRequiredViewAsType(source, R.id.dynamic_topic, "field 'dynamicTopic'", RecyclerView.class);
        target.lookMore = finder.findRequiredViewAsType(source, R.id.dynamic_lookMore, "field 'lookMore'", TextView.class);
        target.mImgShield = finder.findRequiredViewAsType(source, R.id.img_shield, "field 'mImgShield'", ImageView.class);
        target.ivEdit = finder.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.city = null;
        target.refreshLayout = null;
        target.dynamicScroll = null;
        target.dynamicTopic = null;
        target.lookMore = null;
        target.mImgShield = null;
        target.ivEdit = null;
        target = null;
    }
}
