package com.zz.zl.com.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.zz.zl.com.R;

import java.util.List;

/** The album's photo grid: a tap previews a photo, a long tap offers to delete it. */
public class ZimImagePickerAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public ZimImagePickerAdapter(List<ImageItem> data) {
        super(R.layout.item_image_picker_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        Glide.with(mContext).load(item.path).centerCrop().into((ImageView) helper.getView(R.id.iv_img));
        helper.addOnClickListener(R.id.iv_img).addOnLongClickListener(R.id.iv_img);
    }
}
