/*
 * Shows users with a photo, a name and an optional distance label. Whether the distance is shown
 * is decided once per user and stored through SpUtils, so the label stays the same across binds.
 * convert reads that stored string and shows the label only for items whose position is below 30.
 */
package com.zz.zl.com.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.SpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ZimVideoListAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {

    private Activity activity;

    public ZimVideoListAdapter(List<ZimGirlBean> dataList, Activity activity) {
        super(R.layout.item_video_recycler_yueduiwangluo, dataList);
        this.activity=activity;
    }
    /** 获取距离标签：随机决定是否显示距离，决定一次后缓存整串，保持稳定 */
    private String getDistanceLabel(ZimGirlBean item) {
        String key = item.getUserid() + "user_distance_show";
        String cached = SpUtils.getString(mContext, key, "");
        if (TextUtils.isEmpty(cached)) {
            // A draw below 40 stores "N,0.0", which keeps the distance hidden for that user from
            // then on.
            if (ChannelConfig.randomInt(0, 100) < 40) {
                cached = "N,0.0";
            } else {
                // Locale.ROOT forces '.' as the decimal separator; a ',' separator would break the
                // split in convert. Example: a distance of 3.14159 is stored as "Y,3.1".
                String distance = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(item.getDistance());
                cached = "Y," + distance;
            }
            SpUtils.putString(mContext, key, cached);
        }
        // Re-reads the stored string instead of returning the local value, so convert sees exactly
        // what was saved.
        return SpUtils.getString(mContext, key, "");
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        // The photo load is skipped when the URL is empty.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            Glide.with(ZimChatApplication.getInstance())
                    .load(item.getPhotoUrl())
                    .asBitmap()
                    .into((ImageView) helper.getView(R.id.iv_url));
        }
        helper.setText(R.id.name, item.getName());
        helper.addOnClickListener(R.id.iv_url).addOnClickListener(R.id.ll_queryApp);
        String distanceStr = getDistanceLabel(item);
        // parts[0] is Y or N and parts[1] is the one-decimal distance; for example, "Y,3.1" is
        // shown as "3.1km".
        String[] parts = distanceStr.split(",");
        // The distance is shown only when the item's position is under 30 and the stored flag is
        // Y; setGone(id, true) makes the view visible and false collapses it.
        if (item.getPosition() < 30) {
            if (parts[0].equals("Y")) {
                helper.setGone(R.id.location, true);
                helper.setText(R.id.location, parts[1] + "km");
            } else {
                helper.setGone(R.id.location, false);
            }
        } else {
            helper.setGone(R.id.location, false);
        }
    }

}
