/*
 * Shows address search results with a name and an address on each row. The check icon is visible
 * only on rows whose entry is flagged as selected, and row taps go to the adapter's child-click
 * listener.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimSearchMapAddressEntity;

import java.util.List;

public class ZimSearchMapAddressAdapter extends BaseQuickAdapter<ZimSearchMapAddressEntity,BaseViewHolder> {

    public ZimSearchMapAddressAdapter(List<ZimSearchMapAddressEntity> data) {
        super(R.layout.item_search_map_recycler,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimSearchMapAddressEntity item) {
        helper.addOnClickListener(R.id.llSearchMap)
                .setText(R.id.tvMapName,item.getName())
                .setText(R.id.tvMapAddress,item.getAddress());
        // Visibility is set in both branches so a recycled row never keeps an old check mark.
        if (item.isSelect()){
            helper.setVisible(R.id.ivClick,true);
        }else {
            helper.setVisible(R.id.ivClick,false);

        }

    }
}
