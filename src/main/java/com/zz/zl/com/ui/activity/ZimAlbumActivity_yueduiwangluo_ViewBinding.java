/*
 * Binds the album's recycler view and view pager at construction and routes taps on the back and
 * photo-add views to the activity's onClick; unbind clears both fields and the click bindings.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the album's views and clicks. */
final class ZimAlbumActivity_yueduiwangluo_ViewBinding<T extends ZimAlbumActivity_yueduiwangluo> implements Unbinder {

    private T target;
    /**
     * Views returned by ClickBinding.bind, kept so unbind can hand the same views back to
     * ClickBinding.unbind.
     */
    private final View[] clickViews;

    ZimAlbumActivity_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.back, R.id.photo_add);
    }

    @Override
    public void unbind() {
        // Throws on a second call, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.mViewPager = null;
        ClickBinding.unbind(clickViews);
        target = null;
    }
}
