/*
 * Shows a list of fee entries, binding each entry's name and info text into the fee item layout
 * through BaseQuickAdapter.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimHandFeeEntity;

import java.util.List;

public class ZimHandleFeeAdapter extends BaseQuickAdapter<ZimHandFeeEntity, BaseViewHolder> {

    public ZimHandleFeeAdapter(List<ZimHandFeeEntity> list) {
        super(R.layout.item_fee_recycler_yueduiwangluo, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimHandFeeEntity item) {

        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // text.
        helper.setText(R.id.nameText, item.getName())
                .setText(R.id.infoText, item.getInfo());

    }
}
