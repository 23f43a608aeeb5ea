/*
 * Fills the view fields of a moment-list row holder from its inflated layout, then clears them
 * again. The constructor looks up each view by id in the given source through the Finder and
 * checks it against the field's type. So building this binding is what makes the holder's fields
 * usable. unbind nulls the same sixteen fields and drops the holder. It may run only once, because
 * a second call throws.
 */
package com.zz.zl.com.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds a moment row's views. */
public class ZimDynamicRecommendViewHolderBinding<T extends ZimDynamicAdapter.RecommendViewHolder> implements Unbinder {

    /**
     * The holder whose fields were filled. unbind sets it to null, and that null marks the binding
     * as spent.
     */
    private T target;

    public ZimDynamicRecommendViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails when an id is missing from the layout or its view has
        // another type. So any layout used with this holder must contain all sixteen views with
        // these exact types.
        target.onlyOneImage = finder.findRequiredViewAsType(source, R.id.onlyOneImage, "field 'onlyOneImage'", ImageView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", LinearLayout.class);
        target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
        target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
        target.likeIcon = finder.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", ImageView.class);
        target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
        target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.mAttention = finder.findRequiredViewAsType(source, R.id.attention, "field 'mAttention'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.llLiked = finder.findRequiredViewAsType(source, R.id.ll_liked, "field 'llLiked'", LinearLayout.class);
        target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
        target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
        target.tvSayHi = finder.findRequiredViewAsType(source, R.id.tvSayHi, "field 'tvSayHi'", TextView.class);
        target.topic = finder.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
        target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Guards against a second call, because once target is null the bindings are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.onlyOneImage = null;
        target.name = null;
        target.topInfo = null;
        target.photo = null;
        target.likeNum = null;
        target.likeIcon = null;
        target.fl_dynamic_photo = null;
        target.tvNumber = null;
        target.mAttention = null;
        target.time = null;
        target.llLiked = null;
        target.comment = null;
        target.play = null;
        target.tvSayHi = null;
        target.topic = null;
        target.btn_layout = null;
        // Dropped after its fields so the holder is no longer referenced here and any later unbind
        // trips the guard above.
        target = null;
    }
}
