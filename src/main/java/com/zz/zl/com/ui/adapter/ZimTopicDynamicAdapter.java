/*
 * Shows topics as cards with the topic name and its background picture, loaded with rounded
 * corners of radius 5 through GlideUtils; a tap on the card container ll_topic is reported as a
 * child click.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimTopicEntity;
import com.zz.zl.com.utils.GlideUtils;

import java.util.List;

public class ZimTopicDynamicAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {
    public ZimTopicDynamicAdapter(List<ZimTopicEntity.DataBean> dataList) {
        super(R.layout.item_topic_yueduiwangluo, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {
        helper.setText(R.id.item_topic_tv, item.getName());
        GlideUtils.loadRoundedImage(mContext, mContext, item.getBgPic(), helper.getView(R.id.item_topic_iv), 5);
        helper.addOnClickListener(R.id.ll_topic);

    }
}
