/*
 * Binds each place entity to a row: the address shows only when it is non-empty, the title follows
 * a flag fixed at construction, and the photo loads through Glide with a fallback drawable. Taps
 * on the photo go to the host through the adapter's child-click callback.
 */
package com.zz.zl.com.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimChatPlaceEntity;

import java.util.List;


public class ZimChatPlaceFragmentAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPlaceEntity,BaseViewHolder> {


    /**
     * Unboxed in convert, so it must be non-null. True shows the title on every row, and false
     * hides it on every row.
     */
    private Boolean showTitle;

    public ZimChatPlaceFragmentAdapter_yueduiwangluo(List<ZimChatPlaceEntity> data,Boolean showTitle) {
        super(R.layout.item_chat_place_recycler_yueduiwangluo, data);
        this.showTitle = showTitle;

    }


    @Override
    protected void convert(BaseViewHolder helper, ZimChatPlaceEntity item) {
        //这个地点有地址就显示
        if (TextUtils.isEmpty(item.getAddress())) {
            // setGone with false makes the view GONE, so a null or empty address takes no space in
            // the row.
            helper.setGone(R.id.tvPlaceAddress, false);
        } else {
            helper.setGone(R.id.tvPlaceAddress, true);
        }

        //根据标志显示标题
        if (showTitle) {
            helper.setGone(R.id.tvTitle, true);
        } else {
            helper.setGone(R.id.tvTitle, false);
        }

        ImageView ivPlaceBg = helper.getView(R.id.ivPlaceBg);
        Glide.with(mContext).load(item.getPhoto()).dontAnimate().error(R.drawable.defult_bg).into(ivPlaceBg);

        helper.setText(R.id.tvPlaceInfo, item.getSerialName())
                .setText(R.id.tvPlaceAddress, item.getAddress())
                .setText(R.id.tvTitle, item.getSerialName())
                .addOnClickListener(R.id.ivPlaceBg);
    }
}
