/*
 * Shows a name and a photo for each entity in a dialog list, loading the photo through GlideUtils.
 * It registers item_lot_bx so that its taps reach the host through the adapter's child-click
 * callback.
 */
package com.zz.zl.com.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.GlideUtils;

import java.util.List;

public class ZimDialogLotAdapter extends BaseQuickAdapter<ZimGirlBean,BaseViewHolder> {
    public ZimDialogLotAdapter(List<ZimGirlBean> data){
        super(R.layout.item_dialog_lot_yueduiwangluo,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {

        helper.setText(R.id.item_dialog_tv,item.getName());

        GlideUtils.load(mContext,item.getPhotoUrl(),
                helper.getView(R.id.item_dialog_iv));

        helper.addOnClickListener(R.id.item_lot_bx);
    }
}
