/*
 * Shows a list of image URLs, loading each into ivshowImg through GlideUtils and passing taps on
 * the image to the adapter's child-click listener.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.utils.GlideUtils;

import java.util.List;

public class ZimShowImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ZimShowImgAdapter(List<String> data) {
        super(R.layout.item_showimg_recycler_layout_yueduiwangluo,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.load(mContext, item, helper.getView(R.id.ivshowImg));
        helper.addOnClickListener(R.id.ivshowImg);
    }
}
