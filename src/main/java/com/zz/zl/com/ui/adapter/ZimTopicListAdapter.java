/*
 * Lists topics with their name and post count, with taps on the row container reported as child
 * clicks. The count gets the suffix 条动态, so a count of 12 reads 12条动态.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimTopicEntity;

import java.util.List;

public class ZimTopicListAdapter extends BaseQuickAdapter<ZimTopicEntity.DataBean, BaseViewHolder> {

    public ZimTopicListAdapter(List<ZimTopicEntity.DataBean> dataList) {
        super(R.layout.item_topic_list_yueduiwangluo, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimTopicEntity.DataBean item) {
        helper.setText(R.id.item_topic_list_topic, item.getName())
                .setText(R.id.item_topic_list_number, item.getCount() + "条动态")
                .addOnClickListener(R.id.item_ll_topic);
    }
}
