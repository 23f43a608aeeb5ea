/*
 * Binds the views of a home recommendation row to the fields of a
 * ZimHomeAdapter.RecommendViewHolder, and clears them again, in the ButterKnife binder style. The
 * constructor finds each view by id in source through the Finder and stores it on the holder.
 * unbind nulls the same eleven fields and drops the holder. The two lists must stay in step: a
 * field bound here but not cleared in unbind keeps its view referenced.
 */
package com.zz.zl.com.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zz.zl.com.R;
import com.zz.zl.com.widget.ZimRoundRectImageView;

public class ZimHomeRecommendViewHolderBinding<T extends ZimHomeAdapter.RecommendViewHolder> implements Unbinder {
    protected T target;

    public ZimHomeRecommendViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view is not
        // of the given class; the quoted field name is used in that error message.
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ZimRoundRectImageView.class);
        target.topInfo = finder.findRequiredViewAsType(source, R.id.top_info, "field 'topInfo'", RelativeLayout.class);
        target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
        target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.status_txt = finder.findRequiredViewAsType(source, R.id.status_txt, "field 'status_txt'", TextView.class);
        target.btn_layout = finder.findRequiredViewAsType(source, R.id.btn_layout, "field 'btn_layout'", RelativeLayout.class);
        target.btn_layout_txt = finder.findRequiredViewAsType(source, R.id.btn_layout_txt, "field 'btn_layout_txt'", TextView.class);
        target.bottom_km = finder.findRequiredViewAsType(source, R.id.bottom_km, "field 'bottom_km'", TextView.class);
        target.km_view = finder.findRequiredViewAsType(source, R.id.km_view, "field 'km_view'", RelativeLayout.class);
        target.ic_img = finder.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call already cleared the holder reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.name = null;
        target.photo = null;
        target.topInfo = null;
        target.line = null;
        target.status = null;
        target.status_txt = null;
        target.btn_layout = null;
        target.btn_layout_txt = null;
        target.bottom_km = null;
        target.km_view = null;
        target.ic_img = null;

        this.target = null;
    }
}
