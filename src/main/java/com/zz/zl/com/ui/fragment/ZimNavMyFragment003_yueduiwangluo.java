/*
 * Shows the signed-in user's profile page. Creating the view binds the layout, hides or shows the
 * appointment, VIP and coin entries from stored flags, and posts a sign request for the stored
 * user id. On resume it may fetch user info, parse the JSON "data" field into a ZimUserBean, store
 * phone, coin, VIP and photo values through SpUtils, then update the text, avatar and blurred
 * background on the UI thread. Clicks read the userBean, coinCount, phone and imei fields that the
 * fetch fills, so until a fetch succeeds they hold null, 0 and empty strings.
 */
package com.zz.zl.com.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zz.zl.com.R;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.model.entity.ZimUserBean;
import com.zz.zl.com.ui.activity.ZimAlbumActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimChatManagerActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimDynamicListActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimEditInfoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.InfoManagerActivity;
import com.zz.zl.com.ui.activity.ZimSignInActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTaskActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTelFeeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZimNavMyFragment003_yueduiwangluo extends Fragment {
    private static final String TAG = ZimNavMyFragment003_yueduiwangluo.class.getName();

    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.photo_bg)
    ImageView photoBg;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.userid)
    TextView id;
    @BindView(R.id.sign_in)
    TextView sign_in;
    @BindView(R.id.corn_num)
    TextView corn_num;
    @BindView(R.id.yuehui_view)
    FrameLayout yuehui_view;
    @BindView(R.id.vip_view)
    LinearLayout vip_view;
    @BindView(R.id.coin_view)
    RelativeLayout coin_view;
    @BindView(R.id.renwu_view)
    LinearLayout renwu_view;
    @BindView(R.id.switch_btn)
    ImageView switch_btn;
    @BindView(R.id.switch_btn_1)
    ImageView switch_btn_1;
    @BindView(R.id.switch_btn_2)
    ImageView switch_btn_2;
    @BindView(R.id.switch_btn_6)
    ImageView switch_btn_6;
    /**
     * Set in onCreateView by casting the host activity, and used in the fetch callback when the
     * stored VIP level changes.
     */
    private ZimHomeActivity_yueduiwangluo homeActivity;

    /**
     * Users with a stored vip of 0 see each entry only if its flag is exactly "on", and a missing
     * flag counts as "off". Any other vip value makes all three visible. For example, with vip 0,
     * coin.show "on" and vip.show "off", vip_view is hidden and coin_view keeps its layout
     * visibility.
     */
    private void updateViewVisibility() {
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);

        String vipSetting = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off");
        String coinSetting = SpUtils.getString(ZimChatApplication.getInstance(), "coin.show", "off");
        String appointmentSetting = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "off");
        final boolean vipShow = vipSetting.equals("on");
        final boolean coinShow = coinSetting.equals("on");
        final boolean appointmentShow = appointmentSetting.equals("on");
        Log.e("tag", "show vip:" + vipShow);
        Log.e("tag", "show coin:" + coinShow);
        // This branch only hides views and never shows them, so an entry whose flag is on keeps
        // the visibility set in the layout.
        if (vip == 0) {
            if (!appointmentShow) {
                yuehui_view.setVisibility(View.GONE);
            }
            if (!vipShow) {
                vip_view.setVisibility(View.GONE);
            }
            if (!coinShow) {
                coin_view.setVisibility(View.GONE);
            }
        } else {
            yuehui_view.setVisibility(View.VISIBLE);
            vip_view.setVisibility(View.VISIBLE);
            coin_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays null until a fetch returns a non-null data field, so the edit-profile click must check
     * it before reading it.
     */
    private ZimUserBean userBean = null;
    /**
     * Captured in onAttach. The fetch callback posts its view updates to this activity.
     */
    private Activity activity;

    /**
     * The Bundle is empty and the fragment reads no arguments from it.
     */
    public static ZimNavMyFragment003_yueduiwangluo newInstance() {
        Bundle args = new Bundle();
        ZimNavMyFragment003_yueduiwangluo fragment = new ZimNavMyFragment003_yueduiwangluo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_user003_yueduiwangluo, container, false);
        // Binding must come before updateViewVisibility, which reads the bound views.
        ButterKnife.bind(this, view);
        updateViewVisibility();
        // The host must be ZimHomeActivity_yueduiwangluo, or this cast throws ClassCastException.
        homeActivity = (ZimHomeActivity_yueduiwangluo) getActivity();
        signIn();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @OnClick({R.id.dongtai_view, R.id.myprefile_view, R.id.photo, R.id.photo_view, R.id.yuehui_view, R.id.sign_in,
            R.id.vip_view, R.id.coin_view, R.id.myquestion_view,R.id.setting_view, R.id.renwu_view,R.id.yinshen_view , R.id.yinshen_view_1,R.id.yinshen_view_2,R.id.yinshen_view_6,})
    public void onClick(View view) {
        // The VIP level is read again on each click, so the VIP entry follows the last stored
        // value.
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        switch (view.getId()) {
            case R.id.dongtai_view:
                startActivity(new Intent(getContext(), ZimDynamicListActivity_yueduiwangluo.class));
                break;
            // The profile row and the avatar both open the edit screen. Without a fetched user the
            // intent carries no extras, and userid and height are turned into strings by appending
            // "".
            case R.id.myprefile_view:
            case R.id.photo:
                Intent intent = new Intent(getContext(), ZimEditInfoActivity_yueduiwangluo.class);
                if (userBean != null) {
                    intent.putExtra("photo", userBean.getPhoto());
                    intent.putExtra("name", userBean.getNickName());
                    intent.putExtra("userid", userBean.getUserid() + "");
                    intent.putExtra("height", userBean.getHeight() + "");
                    intent.putExtra("address", userBean.getAddress());
                    intent.putExtra("label", userBean.getLabel());
                    intent.putExtra("emotionState",userBean.getEmotionState());
                }
                startActivity(intent);
                break;
            case R.id.photo_view:
                Intent photoViewIntent = new Intent(getContext(), ZimAlbumActivity_yueduiwangluo.class);
                startActivity(photoViewIntent);
                break;
            case R.id.yuehui_view:
                Intent imChatManagerIntent = new Intent(getContext(), ZimChatManagerActivity_yueduiwangluo.class);
                startActivity(imChatManagerIntent);
                break;
            case R.id.sign_in:
                startActivity(new Intent(getContext(), ZimSignInActivity_yueduiwangluo.class));
                break;
            case R.id.vip_view:
                // Levels 0 and 1 open the VIP screen and higher levels open the fee screen. For
                // example, vip 1 goes to ZimVIPActivity_yueduiwangluo and vip 3 goes to
                // ZimTelFeeActivity_yueduiwangluo.
                if (vip <= 1) {
                    startActivity(new Intent(getContext(), ZimVIPActivity_yueduiwangluo.class));
                } else {
                    startActivity(new Intent(getContext(), ZimTelFeeActivity_yueduiwangluo.class));
                }
                break;
            case R.id.coin_view:
                Intent coinIntent = new Intent(getContext(), ZimCoinActivity_yueduiwangluo.class);
                // This is the coin count from the last fetch, or 0 before any fetch.
                coinIntent.putExtra("coin", coinCount);
                startActivity(coinIntent);
                break;
            case R.id.renwu_view:
                startActivity(new Intent(getContext(), ZimTaskActivity_yueduiwangluo.class));
                break;
            case R.id.myquestion_view:
                startActivity(new Intent(getContext(), ZimMyCareActivity_yueduiwangluo.class));
                break;
            case R.id.yinshen_view:
                // The switch state lives only in the button background and nothing stores it.
                // Equal constant states mean the button shows the on icon, so it switches to off;
                // any other background switches to on.
                Drawable.ConstantState switchState, onState;
                switchState = switch_btn.getBackground().getConstantState();
                onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                // toggle the switch icon between on and off
                if (switchState.equals(onState)) {
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_off);

                }else{
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_on);

                }

                break;
            // This repeats the same background toggle for switch_btn_1, and the next two cases do
            // it for switch_btn_2 and switch_btn_6.
            case R.id.yinshen_view_1:
                switchState = switch_btn_1.getBackground().getConstantState();
                onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                if (switchState.equals(onState)) {
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_off);

                }else{
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_on);

                }
                break;
            case R.id.yinshen_view_2:
                switchState = switch_btn_2.getBackground().getConstantState();
                onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                if (switchState.equals(onState)) {
                    switch_btn_2.setBackgroundResource(R.drawable.icon_settings_off);

                }else{
                    switch_btn_2.setBackgroundResource(R.drawable.icon_settings_on);

                }
                break;
            case R.id.yinshen_view_6:
                switchState = switch_btn_6.getBackground().getConstantState();
                onState = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                if (switchState.equals(onState)) {
                    switch_btn_6.setBackgroundResource(R.drawable.icon_settings_off);

                }else{
                    switch_btn_6.setBackgroundResource(R.drawable.icon_settings_on);

                }
                break;
            case R.id.setting_view:
                Intent settingsIntent = new Intent(getContext(), InfoManagerActivity.class);
                // Both values come from the last fetch and stay empty strings before one succeeds.
                settingsIntent.putExtra("phone",phone);
                settingsIntent.putExtra("imei",imei);
                startActivity(settingsIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the stored user id, which is an empty string if none is stored. A successful result is
     * ignored and an error is only logged.
     */
    private void signIn() {
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid);
        HttpClient.getInstance().request("http://api.example/chatserver//api/fee/sign", map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String errorMsg) {
                Log.e("exception", errorMsg);
            }
        });
    }

    /**
     * Runs when resumed under the rule in onResume. It parses the response into userBean and
     * stores derived values, then applies them to the views in one UI-thread block.
     */
    public void loadUserInfo() {
        final String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // Without a stored user id no request is sent and the views stay unchanged.
        if (userId == null || userId.length() == 0) return;
        final HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        HttpClient.getInstance().request("https://api.example/chatserver//api/user/info", map, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "result : " + result);
                // A null, empty or invalid body skips parsing, but the UI block below still runs
                // with whatever userBean was already set.
                if (result != null && result.length() > 0 && JsonUtils.isValid(result)) {

                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    if (null != data) {
                        userBean = JSON.parseObject(data, ZimUserBean.class);
                        // intentBinding is set true only for a non-empty phone and is never set
                        // false here. The "phone" key is written in every case, even when the
                        // phone is empty.
                        phone = userBean.getPhone();
                        if (!TextUtils.isEmpty(phone)){
                            SpUtils.putBoolean(ZimChatApplication.getInstance(),"intentBinding", true);
                        }
                        SpUtils.putString(ZimChatApplication.getInstance(), "phone", userBean.getPhone());
                        imei = userBean.getImei();
                    }
                }

                // View updates are posted through the activity captured in onAttach.
                activity.runOnUiThread(() -> {
                        if (userBean != null) {
                            id.setText("ID:" + userBean.getUserid());
                            nickName.setText(userBean.getNickName());
                            String corn_num_text = "（金币余额：" + userBean.getCoin() + "）";
                            corn_num.setText(corn_num_text);
                            SpUtils.putInt(ZimChatApplication.getInstance(), "coin", userBean.getCoin());

                            //处理VIP返回的结果
                            int oldVIP = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
                            int newVIP = userBean.getVip();

                            if (oldVIP != newVIP) {
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess", true);
                                homeActivity.refreshMomentsIfVip();
                            }
                            SpUtils.putInt(ZimChatApplication.getInstance(), "vip", userBean.getVip());
                            SpUtils.putString(ZimChatApplication.getInstance(), "photoUrl", userBean.getPhoto());

                            // Binds both timer services at most once per fragment instance,
                            // guarded by analogPhoneShown. It also needs a positive VIP level,
                            // analog.phone set to "on" and an attached activity.
                            if (userBean.getVip() > 0 && SpUtils.getString(ZimChatApplication.getInstance(), "analog.phone", "off").equals("on") && !analogPhoneShown && getActivity() != null) {
                                ZimHomeActivity_yueduiwangluo home = (ZimHomeActivity_yueduiwangluo) getActivity();
                                home.bindTimerService();
                                home.bindTimerTextService();

                                analogPhoneShown = true;
                            }
                            coinCount = userBean.getCoin();
                            // isNeedPush becomes "YES" only when the balance is positive, and
                            // nothing here clears it.
                            if (coinCount > 0) {
                                SpUtils.putString(ZimChatApplication.getInstance(), "isNeedPush", "YES");
                            }
                            // The isAdded check skips loading images once the fragment is
                            // detached, and a null photo skips both loads.
                            if (isAdded() && userBean.getPhoto() != null) {
                                SharedPreferences preferences = ZimChatApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // SharedPreferences.Editor applies clear() before any puts, so
                                // after apply the "user" file holds only userphoto.
                                editor.clear();
                                Glide.with(ZimChatApplication.getInstance())
                                        .load(userBean.getPhoto())
                                        .asBitmap()
                                        .centerCrop()
                                        .into(new BitmapTarget(ZimNavMyFragment003_yueduiwangluo.this, photo));
                                editor.putString("userphoto", userBean.getPhoto()).apply();
                                // The blurred copy of the same photo goes into the header
                                // background, using blur radius 14 and sampling 4. If the load
                                // fails, img_060 is shown.
                                Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto())
                                        .dontAnimate()
                                        .error(R.drawable.img_060)
                                        .bitmapTransform(new BlurTransformation(activity, 14, 4))
                                        .into(photoBg);
                            }
                        }
                });
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("exception", errorMsg);
            }
        });
    }

    /**
     * These four fields are filled by the fetch callback and read by onClick.
     */
    private int coinCount = 0;
    private String phone= "";
    private String imei= "";
    /**
     * Once true it stays true for this instance, so later fetches skip binding the timer services.
     */
    private boolean analogPhoneShown = false;

    @Override
    public void onResume() {
        super.onResume();
        // SimulationConfig fields are static, so only the first resume in the process fetches
        // without a check. After that, a resume fetches only while counter equals 5. For example,
        // with running true and counter 3, no request is sent.
        if (!SimulationConfig.running) {
            loadUserInfo();
            SimulationConfig.running = true;
        } else if (SimulationConfig.counter == 5) {
            loadUserInfo();
        }
    }
}
