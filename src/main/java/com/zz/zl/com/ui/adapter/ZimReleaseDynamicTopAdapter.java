/*
 * Lists topics on the release screen as one text label per topic. The label is tinted gray_d4 when
 * the topic's click flag is set and gray_A4 otherwise, and taps on it go to the adapter's
 * child-click listener.
 */
package com.zz.zl.com.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimTopicEntity;

import java.util.List;

public class ZimReleaseDynamicTopAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {
    public ZimReleaseDynamicTopAdapter(List<ZimTopicEntity.DataBean> dataList) {
        super(R.layout.item_topic_release_yueduiwangluo, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {
        helper.setText(R.id.item_release_tv, item.getName()).addOnClickListener(R.id.item_release_tv);
        TextView tv = helper.getView(R.id.item_release_tv);
        // The color is set in both branches so a recycled row never keeps the previous topic's
        // color.
        if (item.isClick()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_d4));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_A4));
        }
    }


}
