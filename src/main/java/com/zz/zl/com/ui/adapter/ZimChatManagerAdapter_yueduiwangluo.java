package com.zz.zl.com.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.List;

public class ZimChatManagerAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    private boolean inProgress;

    public ZimChatManagerAdapter_yueduiwangluo(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_chat_manager_recycler_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        if (Integer.parseInt(SpUtils.getString(mContext, "type_" + item.getUserid(), "1")) != 1) {
            item.setType(Integer.parseInt(SpUtils.getString(mContext, "type_" + item.getUserid(), "1")));
        }

        if (item.getType() == 0) {
            helper.setImageResource(R.id.ivType, R.drawable.nh_yueduiwangluo);
        } else if (item.getType() == 1) {
            helper.setImageResource(R.id.ivType, R.drawable.n6_yueduiwangluo);
        } else if (item.getType() == 2) {
            helper.setImageResource(R.id.ivType, R.drawable.nx_yueduiwangluo);
        } else if (item.getType() == 3) {
            helper.setImageResource(R.id.ivType, R.drawable.np_yueduiwangluo);
        } else if (item.getType() == 4) {
            helper.setImageResource(R.id.ivType, R.drawable.ne_yueduiwangluo);
        }else if (item.getType() == 5) {
            helper.setImageResource(R.id.ivType, R.drawable.sport);
        }
        else if (item.getType() == 6) {
            helper.setImageResource(R.id.ivType, R.drawable.mr);
        }
        else if (item.getType() == 7) {
            helper.setImageResource(R.id.ivType, R.drawable.nd_yueduiwangluo);
        }
        else if (item.getType() == 8) {
            helper.setImageResource(R.id.ivType, R.drawable.ms_yueduiwangluo);
        }
        else if (item.getType() == 9) {
            helper.setImageResource(R.id.ivType, R.drawable.ny_yueduiwangluo);
        }

        String s = SpUtils.getString(mContext, "content_" + item.getUserid(), "");
        helper.setText(R.id.tvTypeName, AppUtils.getTypeName(item.getType()))
                .setText(R.id.tvContentDate, item.getTime())
                .setText(R.id.tvContentAddress, item.getAddress())
                .addOnClickListener(R.id.llMyPublish);

        if (TextUtils.isEmpty(s)) {
            helper.setText(R.id.tvContent, item.getContent());
        } else {
            helper.setText(R.id.tvContent,s);
        }

        if (inProgress) {
            helper.setGone(R.id.tvTypeState,true);
            helper.setText(R.id.tvTypeState,"进行中");
        } else {
            helper.setGone(R.id.tvTypeState, false);
        }
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }
}
