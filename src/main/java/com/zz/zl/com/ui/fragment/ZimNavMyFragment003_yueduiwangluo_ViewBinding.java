package com.zz.zl.com.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the mine tab's views and clicks. */
final class ZimNavMyFragment003_yueduiwangluo_ViewBinding<T extends ZimNavMyFragment003_yueduiwangluo> implements Unbinder {

    private T target;
    private final View[] clickViews;

    ZimNavMyFragment003_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
        target.photoBg = finder.findRequiredViewAsType(source, R.id.photo_bg, "field 'photoBg'", ImageView.class);
        target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
        target.id = finder.findRequiredViewAsType(source, R.id.userid, "field 'id'", TextView.class);
        target.sign_in = finder.findRequiredViewAsType(source, R.id.sign_in, "field 'sign_in'", TextView.class);
        target.corn_num = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'corn_num'", TextView.class);
        target.yuehui_view = finder.findRequiredViewAsType(source, R.id.yuehui_view, "field 'yuehui_view'", FrameLayout.class);
        target.vip_view = finder.findRequiredViewAsType(source, R.id.vip_view, "field 'vip_view'", LinearLayout.class);
        target.coin_view = finder.findRequiredViewAsType(source, R.id.coin_view, "field 'coin_view'", RelativeLayout.class);
        target.renwu_view = finder.findRequiredViewAsType(source, R.id.renwu_view, "field 'renwu_view'", LinearLayout.class);
        target.switch_btn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
        target.switch_btn_1 = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switch_btn_1'", ImageView.class);
        target.switch_btn_2 = finder.findRequiredViewAsType(source, R.id.switch_btn_2, "field 'switch_btn_2'", ImageView.class);
        target.switch_btn_6 = finder.findRequiredViewAsType(source, R.id.switch_btn_6, "field 'switch_btn_6'", ImageView.class);
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.dongtai_view, R.id.myprefile_view, R.id.photo, R.id.photo_view, R.id.yuehui_view, R.id.sign_in, R.id.vip_view, R.id.coin_view, R.id.myquestion_view, R.id.setting_view, R.id.renwu_view, R.id.yinshen_view, R.id.yinshen_view_1, R.id.yinshen_view_2, R.id.yinshen_view_6);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.photo = null;
        target.photoBg = null;
        target.nickName = null;
        target.id = null;
        target.sign_in = null;
        target.corn_num = null;
        target.yuehui_view = null;
        target.vip_view = null;
        target.coin_view = null;
        target.renwu_view = null;
        target.switch_btn = null;
        target.switch_btn_1 = null;
        target.switch_btn_2 = null;
        target.switch_btn_6 = null;
        ClickBinding.unbind(clickViews);
        target = null;
    }
}
