/*
 * Renders a list of posts with BaseQuickAdapter: convert fills each row from a DataBean, while the
 * name, age and avatar come from the signed-in user's saved preferences, so every row shows the
 * same author. Each row shows an image only when the post has a photo URL, plus the post's age and
 * its comment count, and taps on the row area are reported as child clicks.
 */
package com.zz.zl.com.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimDynamicListEntity;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.AppUtils;

import java.util.List;

public class ZimDynamicListAdapter extends BaseQuickAdapter<ZimDynamicListEntity.DataBean, BaseViewHolder> {

    public ZimDynamicListAdapter(List<ZimDynamicListEntity.DataBean> list) {
        super(R.layout.item_dynamic_recycler_layout_yueduiwangluo, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ZimDynamicListEntity.DataBean item) {
        // These values are read from preferences for every row, not taken from the item.
        String name = SpUtils.getString(mContext.getApplicationContext(), "userName", "");
        String photo = SpUtils.getString(mContext.getApplicationContext(), "photoUrl", "");
        String age = SpUtils.getString(mContext.getApplicationContext(), "age", "");
        AppUtils.loadAvatar(helper.getView(R.id.ivDynamicPhoto), mContext, photo);
        helper.setText(R.id.tvDynamicName, name)
                .setText(R.id.tvDynamicAge, age)
                .setText(R.id.tvDynamicContent, item.getContent());
        ImageView imageView = helper.getView(R.id.item_iv);
        // The else branch hides the image for an empty URL, so a recycled row cannot keep the
        // previous post's picture.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext, item.getPhotoUrl(), imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Same age bucketing as the dynamic feed, so 60 days gives 60/30 = 2 月前, and a null diff
        // leaves the label blank.
        TimeDiff timeDiff = TimeUtils.getTimeDiff(item.getCreateTime());
        String time = "";
        if (null != timeDiff) {
            if (timeDiff.getDays() >= 365) {
                time = (timeDiff.getDays() / 365) + "年前";
            } else if (timeDiff.getDays() >= 30) {
                time = timeDiff.getDays() / 30 + "月前";
            } else if (timeDiff.getDays() >= 1) {
                time = timeDiff.getDays() + "天前";
            } else {
                if (timeDiff.getHours() >= 1) {
                    time = timeDiff.getHours() + "小时前";
                } else if (timeDiff.getMinutes() >= 2) {
                    time = timeDiff.getMinutes() + "分钟前";
                } else {
                    time="刚刚";
                }
            }
        }
        // The comment count is the size of the item's comment list.
        helper.setText(R.id.tv_number, item.getCommentList().size() + "");
        // Taps on ll_dynamic go to the adapter's child-click listener, which the owning screen
        // sets.
        helper.setText(R.id.time, time)
                .addOnClickListener(R.id.ll_dynamic);
    }
}
