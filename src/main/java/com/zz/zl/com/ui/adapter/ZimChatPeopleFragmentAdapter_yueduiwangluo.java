package com.zz.zl.com.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class ZimChatPeopleFragmentAdapter_yueduiwangluo extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {
    private TextView addressView;

    public ZimChatPeopleFragmentAdapter_yueduiwangluo(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_navappoint_recycler_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        addressView = helper.getView(R.id.tvAddress);
        TimeDiff timeDiff = null;
        String timeReleaseSquare = item.getCreateTime();
        if (!TextUtils.isEmpty(timeReleaseSquare)) {
            timeDiff = TimeUtils.getTimeDiff(timeReleaseSquare);
        }

        if (timeDiff != null) {
            if (timeDiff.getDays() >= 365) {
                timeReleaseSquare = timeDiff.getDays() / 365 + "年前";
            } else if (timeDiff.getDays() >= 30) {
                timeReleaseSquare = timeDiff.getDays() / 30 + "月前";
            } else if (timeDiff.getDays() >= 1) {
                timeReleaseSquare = timeDiff.getDays() + "天前";
            } else if (timeDiff.getHours() >= 1) {
                timeReleaseSquare = timeDiff.getHours() + "小时前";
            } else if (timeDiff.getMinutes() < 2) {//计算发表时间
                timeReleaseSquare = "刚刚";
            } else {
                timeReleaseSquare = timeDiff.getMinutes() + "分钟前";
            }

        } else {
            timeReleaseSquare = "";
        }

        String text = "<font color='#b1b1b1'><small>" + item.getTypeName() + "</small></font>     ";
        String itemContent;
        // Only the trailing marker is dropped; the same character elsewhere in the text stays.
        if (item.getContent().endsWith("^")) {
            itemContent = item.getContent().substring(0, item.getContent().length() - 1);
        } else if (item.getContent().endsWith("(")) {
            itemContent = item.getContent().substring(0, item.getContent().length() - 1);
        } else if (item.getContent().endsWith("&")) {
            itemContent = item.getContent().substring(0, item.getContent().length() - 1);
        } else {
            itemContent = item.getContent();
        }
        String content = text + itemContent;
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvIntroduce,Html.fromHtml(content))
                .setText(R.id.tvDateTime, item.getTime())
                .setText(R.id.leadTime,timeReleaseSquare)
                .setText(R.id.tvForMoney,item.getForMoney())
                .addOnClickListener(R.id.btnMyCommissioned)
                .addOnClickListener(R.id.ivHeadPhoto)
                .addOnClickListener(R.id.llayout);

        ImageView headPhoto = helper.getView(R.id.ivHeadPhoto);

        String dists = SpUtils.getString(mContext,
                "appoint_" + item.getName() + "km" + item.getCreateTime(), "what");
        if (TextUtils.equals(dists, "what")) {
            float f = 8.0f + new Random().nextInt(15);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//一位小数
            String result = decimalFormat.format(f);
            SpUtils.putString(mContext,
                    "appoint_" + item.getName() + "km" + item.getCreateTime(), result + "km");
        }

        String imgUrl = item.getPhoto();
        if (imgUrl != null) {
            AppUtils.loadImage(headPhoto, mContext, item.getPhoto());
        }

        Button mycommission = helper.getView(R.id.btnMyCommissioned);
        String location = SpUtils.getString(mContext, "location_" + item.getName() + "_" + item.getCreateTime(), "");
        if (location.equals("")) {
            helper.setText(R.id.tvAddress,item.getAddress());
        } else {
            helper.setText(R.id.tvAddress,SpUtils.getString(mContext, "location_" + item.getName() + "_" + item.getCreateTime(), ""));
        }

        boolean answer = SpUtils.getBoolean(mContext, "answer_" + item.getUserid() + item.getCreateTime(), false);
        if (answer) {
            int i = (int) TimeUtils.getDurationSeconds(item.getCreateTime()) / 40;
            SpUtils.putInt(mContext, "appoint_index_" + item.getUserid(), i + 1);
            mycommission.setBackgroundResource(R.drawable.shape_item_yuehui_btn2);
            mycommission.setText("已应约");
        } else {
            mycommission.setBackgroundResource(R.drawable.shape_item_yuehui_btn);
            mycommission.setText("应约");
        }

        if ((TextUtils.isEmpty(addressView.getText().toString()) || addressView.getText().toString().equals(""))) {
            addressView.setText("任意地点都可以");
            mycommission.setBackgroundResource(answer ? R.drawable.shape_item_yuehui_btn2 : R.drawable.shape_item_yuehui_btn);
        }
    }
}
