/*
 * Wires the anchor profile screen. The constructor finds each view by id and stores it in the
 * activity's fields, then registers one click handler for thirteen ids that forwards to the
 * activity's onClick. unbind clears every field, then the click bindings, then drops the target.
 * The appointment fields bound here are the ones the appointment runnables set text and visibility
 * on, so those views are reachable only between construction and unbind.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;
import com.zz.zl.com.widget.ZimTabLayoutAnchorView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the anchor profile's views and clicks. */
final class ZimAnchorDetailActivity_yueduiwangluo_ViewBinding<T extends ZimAnchorDetailActivity_yueduiwangluo> implements Unbinder {

    /**
     * Null after unbind; the check at the start of unbind relies on this.
     */
    private T target;
    /**
     * The clicked views as returned by ClickBinding.bind, kept only to pass back to
     * ClickBinding.unbind.
     */
    private final View[] clickViews;

    /**
     * Every lookup uses findRequiredViewAsType, so the layout must hold each id with a view of the
     * stated class. Otherwise the Finder throws while the screen is built, and the quoted field
     * name appears in the message.
     */
    ZimAnchorDetailActivity_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // The tab pager uses anchor_vp while zoomPager below uses vp, so the two pagers are
        // separate views.
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.anchor_vp, "field 'mViewPager'", ViewPager.class);
        target.mTabLayoutView = finder.findRequiredViewAsType(source, R.id.anchor_tablayout, "field 'mTabLayoutView'", ZimTabLayoutAnchorView.class);
        target.llWantPlace = finder.findRequiredViewAsType(source, R.id.llWantPlace, "field 'llWantPlace'", LinearLayout.class);
        target.ivWantPlace = finder.findRequiredViewAsType(source, R.id.ivWantPlace, "field 'ivWantPlace'", ImageView.class);
        target.tvWantPlaceName = finder.findRequiredViewAsType(source, R.id.tvWantPlaceName, "field 'tvWantPlaceName'", TextView.class);
        target.tvWantPlaceAddress = finder.findRequiredViewAsType(source, R.id.tvWantPlaceAddress, "field 'tvWantPlaceAddress'", TextView.class);
        // ll_video_container is looked up as an ImageView, so the layout view with this id must be
        // an ImageView or a subclass.
        target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", ImageView.class);
        target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
        // Field and id names differ here and in several lines below, for example vipAfter from
        // ll_vip_after. A rename in the layout must update the id, not the field.
        target.vipAfter = finder.findRequiredViewAsType(source, R.id.ll_vip_after, "field 'vipAfter'", LinearLayout.class);
        target.vipAgo = finder.findRequiredViewAsType(source, R.id.ll_vip_ago, "field 'vipAgo'", LinearLayout.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        // ll_fans and tvAttention are TextViews bound to the ids ending in _num.
        target.ll_fans = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'll_fans'", TextView.class);
        target.tvAttention = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'tvAttention'", TextView.class);
        // zoomPager uses the id vp, which the album binding also uses; each binding looks it up
        // only in the source it is given.
        target.zoomPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'zoomPager'", ViewPager.class);
        target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
        target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
        target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
        target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
        target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
        target.hiFl = finder.findRequiredViewAsType(source, R.id.hiFl, "field 'hiFl'", FrameLayout.class);
        target.imShowMenu = finder.findRequiredViewAsType(source, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
        // These five appoint views, and ivChatRight and tvNoMarry below, are the ones the
        // appointment query callbacks change; ll_appoint is also a click target.
        target.appointLinear = finder.findRequiredViewAsType(source, R.id.ll_appoint, "field 'appointLinear'", LinearLayout.class);
        target.appointContent = finder.findRequiredViewAsType(source, R.id.appoint_content, "field 'appointContent'", TextView.class);
        target.appointDate = finder.findRequiredViewAsType(source, R.id.appoint_date, "field 'appointDate'", TextView.class);
        target.appointAddress = finder.findRequiredViewAsType(source, R.id.appoint_address, "field 'appointAddress'", TextView.class);
        target.appointKm = finder.findRequiredViewAsType(source, R.id.appoint_km, "field 'appointKm'", TextView.class);
        // flChat, voiceFl, flVideo and videoEnter are FrameLayouts bound as fields, and none of
        // them is among the click ids.
        target.flChat = finder.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
        target.mOnlineStatusIv = finder.findRequiredViewAsType(source, R.id.anchor_online, "field 'mOnlineStatusIv'", ImageView.class);
        target.text_chat = finder.findRequiredViewAsType(source, R.id.text_chat, "field 'text_chat'", RelativeLayout.class);
        target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
        target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
        target.dongtai = finder.findRequiredViewAsType(source, R.id.dongtai, "field 'dongtai'", RelativeLayout.class);
        // mDynamicView, viewDongtai, viewVideo and viewVideoEnter are bound as plain View, so any
        // view class passes the type check.
        target.mDynamicView = finder.findRequiredViewAsType(source, R.id.dynamic_view, "field 'mDynamicView'", View.class);
        target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
        target.txt2 = finder.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
        target.txt3 = finder.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
        target.txt4 = finder.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
        // btn_layout1 is bound as a field and also gets a click handler, while btn_layout2 is
        // bound but is not among the click ids.
        target.btn_layout1 = finder.findRequiredViewAsType(source, R.id.btn_layout1, "field 'btn_layout1'", ImageButton.class);
        target.btn_layout2 = finder.findRequiredViewAsType(source, R.id.btn_layout2, "field 'btn_layout2'", ImageButton.class);
        // tvVipater and chatVipater are TextViews whose ids are also click targets, so taps on
        // them reach onClick as well.
        target.tvVipater = finder.findRequiredViewAsType(source, R.id.btn_vip_after_chat_t, "field 'tvVipater'", TextView.class);
        target.chatVipater = finder.findRequiredViewAsType(source, R.id.btn_vip_after_chat_v, "field 'chatVipater'", TextView.class);
        target.voiceFl = finder.findRequiredViewAsType(source, R.id.voiceFl, "field 'voiceFl'", FrameLayout.class);
        target.viewDongtai = finder.findRequiredViewAsType(source, R.id.viewDongtai, "field 'viewDongtai'", View.class);
        target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
        target.viewVideo = finder.findRequiredViewAsType(source, R.id.viewVideo, "field 'viewVideo'", View.class);
        target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
        target.viewVideoEnter = finder.findRequiredViewAsType(source, R.id.viewVideoEnter, "field 'viewVideoEnter'", View.class);
        target.ivChatRight = finder.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", ImageView.class);
        target.tvNoMarry = finder.findRequiredViewAsType(source, R.id.tvNoMarry, "field 'tvNoMarry'", TextView.class);
        // The click ids content, want_iv, fl_dynamic_iv and back have no field here; they only
        // route taps to onClick.
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.dongtai, R.id.text_chat, R.id.hiFl, R.id.show_menu, R.id.btn_layout1, R.id.fl_dynamic_photo, R.id.ll_appoint, R.id.back, R.id.btn_vip_after_chat_v, R.id.btn_vip_after_chat_t, R.id.content, R.id.want_iv, R.id.fl_dynamic_iv);
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Fields are cleared in the same order they were bound, so a new field needs a matching
        // line in both places.
        target.mViewPager = null;
        target.mTabLayoutView = null;
        target.llWantPlace = null;
        target.ivWantPlace = null;
        target.tvWantPlaceName = null;
        target.tvWantPlaceAddress = null;
        target.ll_video_container = null;
        target.age = null;
        target.photo = null;
        target.vipAfter = null;
        target.vipAgo = null;
        target.name = null;
        target.distance = null;
        target.ll_fans = null;
        target.tvAttention = null;
        target.zoomPager = null;
        target.scrollContainer = null;
        target.sign = null;
        target.videoContainer = null;
        target.noVideo = null;
        target.noVideoTip = null;
        target.hiFl = null;
        target.imShowMenu = null;
        target.appointLinear = null;
        target.appointContent = null;
        target.appointDate = null;
        target.appointAddress = null;
        target.appointKm = null;
        target.flChat = null;
        target.mOnlineStatusIv = null;
        target.text_chat = null;
        target.dynamicPhoto = null;
        target.fl_dynamic_photo = null;
        target.dongtai = null;
        target.mDynamicView = null;
        target.txt1 = null;
        target.txt2 = null;
        target.txt3 = null;
        target.txt4 = null;
        target.btn_layout1 = null;
        target.btn_layout2 = null;
        target.tvVipater = null;
        target.chatVipater = null;
        target.voiceFl = null;
        target.viewDongtai = null;
        target.flVideo = null;
        target.viewVideo = null;
        target.videoEnter = null;
        target.viewVideoEnter = null;
        target.ivChatRight = null;
        target.tvNoMarry = null;
        // Click bindings are released after the fields, using the array saved in the constructor.
        ClickBinding.unbind(clickViews);
        // Cleared last so the null check above can catch a repeated call.
        target = null;
    }
}
