/*
 * Fills the view fields of a chat-message row holder from its inflated layout, then clears them
 * again. The constructor finds each view by id in the source through the Finder, checks it against
 * the field's type and assigns it. This covers both the left and right sides of the row (photo,
 * text, voice, call, media) plus shared views such as send time, map container and the read mark.
 * unbind nulls the same thirty-one fields and drops the holder, and it may run only once.
 */
package com.zz.zl.com.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.zl.com.R;
import com.zz.zl.com.widget.ZimRoundRectImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds a chat message row's views. */
final class ZimMessageMyViewHolderBinding<T extends ZimMessageAdapter.MyViewHolder> implements Unbinder {

    /**
     * Non-null from construction until unbind. The null state is exactly what unbind checks.
     */
    private T target;

    /**
     * Package-private, so only code in this package can create it. Every lookup here is required,
     * so a row layout that lacks any of these ids, or holds one with another view type, fails as
     * soon as the binding is built.
     */
    ZimMessageMyViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Several fields here are bound to ids with other names, e.g. photo_l to item_photo_l,
        // mTextReminder to text_reminder, textViewOtherMsg to item_msg_l and rightGiftLogo to
        // item_call_r_gift. Renaming a field or an id means checking both sides.
        target.photo_l = finder.findRequiredViewAsType(source, R.id.item_photo_l, "field 'photo_l'", ImageView.class);
        target.item_voice_l_image = finder.findRequiredViewAsType(source, R.id.item_voice_l_image, "field 'item_voice_l_image'", ImageView.class);
        target.item_voice_r_image = finder.findRequiredViewAsType(source, R.id.item_voice_r_image, "field 'item_voice_r_image'", ImageView.class);
        target.mTextReminder = finder.findRequiredViewAsType(source, R.id.text_reminder, "field 'mTextReminder'", TextView.class);
        target.paiyipai = finder.findRequiredViewAsType(source, R.id.weixin_pyp, "field 'paiyipai'", TextView.class);
        target.paiyipaiJump = finder.findRequiredViewAsType(source, R.id.weixin_pyp_jump, "field 'paiyipaiJump'", TextView.class);
        target.call_l = finder.findRequiredViewAsType(source, R.id.item_call_l, "field 'call_l'", TextView.class);
        target.call_r = finder.findRequiredViewAsType(source, R.id.item_call_r, "field 'call_r'", TextView.class);
        target.voice_l = finder.findRequiredViewAsType(source, R.id.item_voice_l, "field 'voice_l'", TextView.class);
        target.voice_r = finder.findRequiredViewAsType(source, R.id.item_voice_r, "field 'voice_r'", TextView.class);
        target.play_l = finder.findRequiredViewAsType(source, R.id.play_l, "field 'play_l'", ImageView.class);
        target.mapImage = finder.findRequiredViewAsType(source, R.id.mapImage, "field 'mapImage'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.play_r = finder.findRequiredViewAsType(source, R.id.play_r, "field 'play_r'", ImageView.class);
        target.sendTime = finder.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
        target.fl_container_l = finder.findRequiredViewAsType(source, R.id.fl_container_l, "field 'fl_container_l'", FrameLayout.class);
        target.fl_map_container = finder.findRequiredViewAsType(source, R.id.fl_map_container, "field 'fl_map_container'", FrameLayout.class);
        target.rlParent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
        target.fl_container_r = finder.findRequiredViewAsType(source, R.id.fl_container_r, "field 'fl_container_r'", FrameLayout.class);
        // These two are checked against the custom round-rect image view class. So the layout must
        // declare that exact type or a subclass for the lookup to pass.
        target.image_and_video_r = finder.findRequiredViewAsType(source, R.id.image_and_video_r, "field 'image_and_video_r'", ZimRoundRectImageView.class);
        target.image_and_video_l = finder.findRequiredViewAsType(source, R.id.image_and_video_l, "field 'image_and_video_l'", ZimRoundRectImageView.class);
        target.llPyp = finder.findRequiredViewAsType(source, R.id.ll_weixin_pyp, "field 'llPyp'", LinearLayout.class);
        // Bound as LinearLayout although the id starts with fl_. The view in the layout must
        // really be a LinearLayout, or the lookup fails.
        target.ll_voice_l = finder.findRequiredViewAsType(source, R.id.fl_voice_l, "field 'll_voice_l'", LinearLayout.class);
        target.ll_voice_r = finder.findRequiredViewAsType(source, R.id.fl_voice_r, "field 'll_voice_r'", LinearLayout.class);
        target.textViewOtherMsg = finder.findRequiredViewAsType(source, R.id.item_msg_l, "field 'textViewOtherMsg'", TextView.class);
        target.textViewSelfMsg = finder.findRequiredViewAsType(source, R.id.item_msg_r, "field 'textViewSelfMsg'", TextView.class);
        target.photo_r = finder.findRequiredViewAsType(source, R.id.item_photo_r, "field 'photo_r'", ImageView.class);
        target.layoutLeft = finder.findRequiredViewAsType(source, R.id.item_layout_l, "field 'layoutLeft'", RelativeLayout.class);
        target.layoutRight = finder.findRequiredViewAsType(source, R.id.item_layout_r, "field 'layoutRight'", RelativeLayout.class);
        target.readImage = finder.findRequiredViewAsType(source, R.id.readImage, "field 'readImage'", ImageView.class);
        target.rightGiftLogo = finder.findRequiredViewAsType(source, R.id.item_call_r_gift, "field 'rightGiftLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.photo_l = null;
        target.item_voice_l_image = null;
        target.item_voice_r_image = null;
        target.mTextReminder = null;
        target.paiyipai = null;
        target.paiyipaiJump = null;
        target.call_l = null;
        target.call_r = null;
        target.voice_l = null;
        target.voice_r = null;
        target.play_l = null;
        target.mapImage = null;
        target.title = null;
        target.play_r = null;
        target.sendTime = null;
        target.fl_container_l = null;
        target.fl_map_container = null;
        target.rlParent = null;
        target.fl_container_r = null;
        target.image_and_video_r = null;
        target.image_and_video_l = null;
        target.llPyp = null;
        target.ll_voice_l = null;
        target.ll_voice_r = null;
        target.textViewOtherMsg = null;
        target.textViewSelfMsg = null;
        target.photo_r = null;
        target.layoutLeft = null;
        target.layoutRight = null;
        target.readImage = null;
        target.rightGiftLogo = null;
        // Cleared last, after all its fields, so the guard above trips on any later call.
        target = null;
    }
}
