/*
 * Shows image URLs with 5dp rounded corners and a delete icon on every row. Taps on the image and
 * on the delete icon are reported to the child-click listener as separate clicks, so the host can
 * tell them apart by view id.
 */
package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.common.utils.DimenUtils;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.RoundedCornersTransform;

import java.util.List;

public class ZimShowImgAdapter4 extends BaseQuickAdapter<String, BaseViewHolder> {

    public ZimShowImgAdapter4(List<String> data) {
        super(R.layout.item_showimg_recycler_layout4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        // Uses the activity field, so setActivity must run before any row binds; the 5dp radius is
        // converted to pixels for that activity's screen density.
        RoundedCornersTransform transform = new RoundedCornersTransform(activity, DimenUtils.dpToPx(activity, 5.0F));
        iv_delete.setVisibility(View.VISIBLE);
        GlideUtils.loadWithTransform(mContext, transform,item, helper.getView(R.id.ivshowImg));
        helper.addOnClickListener(R.id.ivshowImg);
        helper.addOnClickListener(R.id.iv_delete);
    }

    Activity activity;
    public void setActivity(Activity activity) {
        this.activity=activity;
    }
}
