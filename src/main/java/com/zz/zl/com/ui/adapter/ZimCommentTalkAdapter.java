/*
 * Binds comment rows. The author's own comments show the message and photo as they are, while
 * other people's comments get a half-masked name, a blurred circular photo and a fixed placeholder
 * text in place of the message. The posting time becomes a coarse relative label, and tapping
 * another person's photo only shows a no-access toast.
 */
package com.zz.zl.com.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimCommentTalkEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.TimeDiff;
import com.zz.zl.com.utils.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZimCommentTalkAdapter extends BaseQuickAdapter<ZimCommentTalkEntity, BaseViewHolder> {

    public ZimCommentTalkAdapter(List<ZimCommentTalkEntity> data) {
        super(R.layout.item_comment_talk_layout_yueduiwangluo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZimCommentTalkEntity item) {
        String name = item.getTalkName();
        String msg;
        ImageView imageView = helper.getView(R.id.ivTalkPhoto);
        //是自己的
        if (item.isSelf()) {
            msg = item.getMsg();
            AppUtils.loadImage(imageView, mContext, item.getTalkPhoto());
        } else {// 别人的
                // Keeps the first half of the name, rounded down, then adds "***": "Alice" (5
                // chars) becomes "Al***", an empty name gives "***", and a null name throws.
                name = name.substring(0, name.length() / 2) + "***";
                Glide.with(mContext).load(item.getTalkPhoto()).asBitmap().centerCrop().
                        transform(new BlurTransformation(mContext, 14, 4)).
                        into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                roundedDrawable.setCircular(true);
                                imageView.setImageDrawable(roundedDrawable);

                            }
                        });
                msg = "对Ta说了悄悄话";

        }

        // Buckets are checked largest first, using 365-day years, 30-day months and integer
        // division: 400 days gives 1年前, 45 days gives 1月前, and 3 hours gives 3小时前.
        TimeDiff timeDiff = TimeUtils.getTimeDiff(item.getDate());
        // Stays empty when getTimeDiff returns null, so the time view is cleared.
        String timeStr = "";
        if (timeDiff != null) {
            if (timeDiff.getDays() >= 365) {
                timeStr = (timeDiff.getDays() / 365) + "年前";
            } else if (timeDiff.getDays() >= 30) {
                timeStr = (timeDiff.getDays() / 30) + "月前";
            } else if (timeDiff.getDays() >= 1) {
                timeStr = (timeDiff.getDays()) + "天前";
            } else if (timeDiff.getHours() >= 1) {
                timeStr = (timeDiff.getHours()) + "小时前";
            } else if (timeDiff.getMinutes() < 4) {
                // Under one hour, fewer than 4 minutes shows 刚刚, and 4 to 59 minutes shows the
                // minute count.
                timeStr = "刚刚";
            } else {
                timeStr = (timeDiff.getMinutes()) + "分钟前";
            }

        }

        helper.setText(R.id.tvTalkTime, timeStr);

        helper.setText(R.id.tvTalkName, name)
                .setText(R.id.tvTalkNumber, item.getTalkCount() + "楼")
                .setText(R.id.msg, msg);

        // Set again on every bind, replacing the listener of a recycled view; tapping your own
        // photo does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!item.isSelf()) {
                    Toast.makeText(mContext,"你无权查看对方空间",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
