package com.zz.zl.com.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the appointments tab's views. */
public class ZimChatPeopleFragment_yueduiwangluo_ViewBinding<T extends ZimChatPeopleFragment_yueduiwangluo> implements Unbinder {

    private T target;

    public ZimChatPeopleFragment_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.appointRecycler = finder.findRequiredViewAsType(source, R.id.appointRecycler, "field 'appointRecycler'", RecyclerView.class);
        target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.ivEditMarry = finder.findRequiredViewAsType(source, R.id.ivEditMarry, "field 'ivEditMarry'", ImageView.class);
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.mImgShield = finder.findRequiredViewAsType(source, R.id.img_shield, "field 'mImgShield'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.appointRecycler = null;
        target.city = null;
        target.ivEditMarry = null;
        target.swipeRefreshLayout = null;
        target.tvTip = null;
        target.mImgShield = null;
        target = null;
    }
}
