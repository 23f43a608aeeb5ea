/*
 * Fills each row of the place list with the background photo, name, indented description and
 * people count, then three circular avatars taken from the entity's image array after getImNum.
 * For isMe rows, the user's own photo, read from the "user" shared preferences, goes in the first
 * slot and the filled heart shows. Other rows show the empty heart and one less than the given
 * count. Each bind stores the heart state for the item id through SpUtils, and taps on the heart
 * and photo reach the host's child-click callback.
 */
package com.zz.zl.com.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.entity.ZimChatPlaceListEntity;
import com.zz.zl.com.utils.SpUtils;

import java.util.List;

//地点聊天列表Adapter
public class ZimChatPlaceListAdapter extends BaseQuickAdapter<ZimChatPlaceListEntity, BaseViewHolder> {
    /**
     * Eight spaces put before the description, giving it a first-line indent.
     */
    private String indent = "        ";

    public ZimChatPlaceListAdapter(List<ZimChatPlaceListEntity> data) {
        super(R.layout.item_place_list_recycler_yueduiwangluo, data);
    }

    /**
     * Reads getButy() at getImNum()+1 to +3, so the array needs at least getImNum()+4 entries;
     * with getImNum() 0 it loads indices 1, 2 and 3. The first slot is skipped for isMe rows
     * because convert fills it afterwards.
     */
    private void loadImages(BaseViewHolder helper, ZimChatPlaceListEntity item) {
        if (!item.isMe()) {
            //内容圆角显示
            Glide.with(mContext).load(item.getButy()[item.getImNum() + 1]).asBitmap().centerCrop().
                    into(new BitmapImageViewTarget(helper.getView(R.id.item_place_im1)) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the center-cropped bitmap in a circular drawable before
                            // showing it, which is why a custom BitmapImageViewTarget is used
                            // instead of loading straight into the ImageView.
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            roundedDrawable.setCircular(true);
                            ((ImageView) helper.getView(R.id.item_place_im1)).setImageDrawable(roundedDrawable);

                        }
                    });
        }
        Glide.with(mContext).load(item.getButy()[item.getImNum() + 2]).asBitmap().centerCrop().
                into(new BitmapImageViewTarget(helper.getView(R.id.item_place_im2)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        ((ImageView) helper.getView(R.id.item_place_im2)).setImageDrawable(roundedDrawable);

                    }
                });
        Glide.with(mContext).load(item.getButy()[item.getImNum() + 3]).asBitmap().centerCrop().
                into(new BitmapImageViewTarget(helper.getView(R.id.item_place_im3)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        roundedDrawable.setCircular(true);
                        ((ImageView) helper.getView(R.id.item_place_im3)).setImageDrawable(roundedDrawable);

                    }
                });

    }

    @Override
    protected void convert(final BaseViewHolder helper, ZimChatPlaceListEntity item) {
        Glide.with(mContext).load(item.getPhoto()).asBitmap().into((ImageView) helper.getView(R.id.ivPlaceBg));
        // The count is written here as text and read back below, so both branches start from
        // getPlaceNum().
        helper.setText(R.id.tvPlaceInfo, item.getItemName())
                .setText(R.id.tvPlaceDec, indent + item.getDescr())
                .setText(R.id.item_place_people_num, item.getPlaceNum() + "")
                .addOnClickListener(R.id.ivWantLikePlace)
                .addOnClickListener(R.id.ivPlaceBg);
        loadImages(helper, item);
        if (item.isMe()) {
            // Falls back to the string "--" when no "userphoto" entry is stored.
            Glide.with(mContext).load(mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userphoto", "--"))
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(helper.getView(R.id.item_place_im1)) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    roundedDrawable.setCircular(true);
                    ((ImageView) helper.getView(R.id.item_place_im1)).setImageDrawable(roundedDrawable);

                }
            });

            ImageView ivWantLikePlace = helper.getView(R.id.ivWantLikePlace);
            // Integer.valueOf throws NumberFormatException if the text is not a plain integer;
            // this branch parses the count and writes the same number back.
            String peopleNum = ((TextView) helper.getView(R.id.item_place_people_num)).getText().toString();
            peopleNum = Integer.valueOf(peopleNum) + "";
            helper.setText(R.id.item_place_people_num, peopleNum);
            ivWantLikePlace.setImageResource(R.drawable.img_014_on);
            // Stored under a key built from the item id, e.g. heart_12 for item 12: true here,
            // false in the other branch.
            SpUtils.putBoolean(mContext, "heart_" + item.getItemid(), true);

        } else {
            ImageView ivWantLikePlace = helper.getView(R.id.ivWantLikePlace);
            String peopleNum = ((TextView) helper.getView(R.id.item_place_people_num)).getText().toString();
            // Shows one less than getPlaceNum(): a count of 5 becomes 4.
            peopleNum = (Integer.valueOf(peopleNum) - 1) + "";
            helper.setText(R.id.item_place_people_num, peopleNum);
            ivWantLikePlace.setImageResource(R.drawable.img_014);
            SpUtils.putBoolean(mContext, "heart_" + item.getItemid(), false);
        }
    }
}
