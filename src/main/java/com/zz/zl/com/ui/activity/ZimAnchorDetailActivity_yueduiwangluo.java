/*
 * Shows one anchor's profile page and drives its actions. onCreate binds the views and calls
 * readIntentExtras, which starts loadAnchorDetail and initChatType. The detail response fills the
 * shared anchorWrapper, which bindAnchorDetail, setupTabs, updateChatIcon and the click handlers
 * read afterwards. OkHttp callbacks run on background threads and move back to the UI thread with
 * runOnUiThread before they touch views. The chat buttons check a permission and a coin balance
 * held in SharedPreferences, then call either requestRealAnchor or sendChatEvent, which reaches a
 * voice or video call screen through checkAndStartChat. Some shown values, such as weight, height,
 * the want place and ranWant, are random picks stored per anchor so later visits show the same
 * ones.
 */
package com.zz.zl.com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.chat.ChatMessageDao;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.zz.zl.com.event.ListHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.model.entity.ZimDynamicBean;
import com.zz.zl.com.model.entity.ZimEventBean;
import com.zz.zl.com.model.entity.ZimLabelBean;
import com.zz.zl.com.model.entity.ZimVideo;
import com.zz.zl.com.ui.adapter.GalleryPagerAdapter;
import com.zz.zl.com.ui.adapter.TabPagerAdapter;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.AnchorInforBean;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.ui.entity.ZimChatPlaceListEntity;
import com.zz.zl.com.ui.entity.ZimRealAnchorIdEntity;
import com.zz.zl.com.ui.entity.ZimUserInfoEntity;
import com.zz.zl.com.ui.fragment.ZimAnchorAlbumFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimAnchorInfoFragment_yueduiwangluo;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.ui.service.ZimMyDateService_yueduiwangluo;
import com.zz.zl.com.ui.weight.AppointResultListener;
import com.zz.zl.com.utils.ApiHelper;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.AutoReplier;
import com.zz.zl.com.utils.GeoUtils;
import com.zz.zl.com.utils.GlideUtils;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.PermissionUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.widget.ZimTabLayoutAnchorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener in three roles: the album fragment's image-click listener, the
 * tab strip's item-click listener and the ViewPager's page listener. This keeps the custom tab
 * strip and the pager in sync in both directions.
 */
public class ZimAnchorDetailActivity_yueduiwangluo extends AppCompatActivity implements ZimAnchorAlbumFragment_yueduiwangluo.AlbumImageClickListener, ZimTabLayoutAnchorView.TabItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * Log tag built from the simple class name, so it changes if the class is renamed.
     */
    static final String TAG = ZimAnchorDetailActivity_yueduiwangluo.class.getSimpleName();
    /**
     * Stays null until loadAnchorDetail parses a response with code 0. bindAnchorDetail,
     * updateChatIcon, setupTabs, showWantPlace and the chat branches dereference it without a
     * check, so they must only run after it has been set.
     */
    ZimAnchorWrapper anchorWrapper = null;
    private List<Fragment> fragments;
    /**
     * Taken from the "userid" extra. Long.valueOf and Long.parseLong parse it in several places,
     * so it must be a numeric string.
     */
    private String anchorUserId;
    private String chatDataDetail;
    private String chatDataAddress;
    /**
     * Set first from the "anchorType" extra and later overwritten by initChatType. The chat button
     * compares it with "voice" to choose between the voice and video paths, and it is copied onto
     * anchorWrapper.
     */
    private String anchorType;
    private PopupWindow menuPopup;
    private String selfUserId;
    private ZimChatPeopleEntity chatBean;
    /**
     * Copied from anchorWrapper.getUserid() in bindAnchorDetail and sent by postAttentionRequest.
     * It stays 0 until the detail has been bound.
     */
    private long friendId;
    /**
     * A per-anchor number from 3 to 7, generated once and kept under "ranWant<id>". It is passed
     * as the "ran" extra to the want-place screen.
     */
    private int ranWant;
    /**
     * Preference "appointment.show", which defaults to "on". The value "off" hides flChat, but
     * only for users who are not VIP.
     */
    private String appointmentShow;
    private String onlineStatusExtra;
    /**
     * Read from preference "vip" with a default of 0. Any value above 0 counts as VIP; it switches
     * the vipAgo/vipAfter blocks, the play icon, the online badge and the chat icon.
     */
    private int vipLevel;
    private int city;
    private int chat;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * Set true by showImagePreview and checked by onKeyDown, so Back closes the zoom pager instead
     * of leaving the activity.
     */
    private boolean imagePreviewShown;
    @BindView(R.id.anchor_vp) ViewPager mViewPager;
    @BindView(R.id.anchor_tablayout) ZimTabLayoutAnchorView mTabLayoutView;
    @BindView(R.id.llWantPlace) LinearLayout llWantPlace;
    @BindView(R.id.ivWantPlace) ImageView ivWantPlace;
    @BindView(R.id.tvWantPlaceName) TextView tvWantPlaceName;
    @BindView(R.id.tvWantPlaceAddress) TextView tvWantPlaceAddress;
    @BindView(R.id.ll_video_container) ImageView ll_video_container;
    @BindView(R.id.age) TextView age;
    @BindView(R.id.photo) ImageView photo;
    @BindView(R.id.ll_vip_after) LinearLayout vipAfter;
    @BindView(R.id.ll_vip_ago) LinearLayout vipAgo;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.distance) TextView distance;
    @BindView(R.id.ll_fans_num) TextView ll_fans;
    @BindView(R.id.ll_attention_num) TextView tvAttention;
    @BindView(R.id.vp) ViewPager zoomPager;
    @BindView(R.id.scrollContainer) LinearLayout scrollContainer;
    @BindView(R.id.sign) TextView sign;
    @BindView(R.id.videoContainer) LinearLayout videoContainer;
    @BindView(R.id.noVideo) ImageView noVideo;
    @BindView(R.id.noVideoTip) TextView noVideoTip;
    @BindView(R.id.hiFl) FrameLayout hiFl;
    @BindView(R.id.show_menu) ImageView imShowMenu;
    @BindView(R.id.ll_appoint) LinearLayout appointLinear;
    @BindView(R.id.appoint_content) TextView appointContent;
    @BindView(R.id.appoint_date) TextView appointDate;
    @BindView(R.id.appoint_address) TextView appointAddress;
    @BindView(R.id.appoint_km) TextView appointKm;
    @BindView(R.id.flChat) FrameLayout flChat;
    @BindView(R.id.anchor_online) ImageView mOnlineStatusIv;
    @BindView(R.id.text_chat) RelativeLayout text_chat;
    @BindView(R.id.dynamic_photo) ImageView dynamicPhoto;
    @BindView(R.id.fl_dynamic_photo) FrameLayout fl_dynamic_photo;
    @BindView(R.id.dongtai) RelativeLayout dongtai;
    @BindView(R.id.dynamic_view) View mDynamicView;
    @BindView(R.id.txt1) TextView txt1;
    @BindView(R.id.txt2) TextView txt2;
    @BindView(R.id.txt3) TextView txt3;
    @BindView(R.id.txt4) TextView txt4;
    @BindView(R.id.btn_layout1) ImageButton btn_layout1;
    @BindView(R.id.btn_layout2) ImageButton btn_layout2;
    @BindView(R.id.btn_vip_after_chat_t) TextView tvVipater;
    @BindView(R.id.btn_vip_after_chat_v) TextView chatVipater;
    @BindView(R.id.voiceFl) FrameLayout voiceFl;
    @BindView(R.id.viewDongtai) View viewDongtai;
    @BindView(R.id.flVideo) FrameLayout flVideo;
    @BindView(R.id.viewVideo) View viewVideo;
    @BindView(R.id.fl_video_enter) FrameLayout videoEnter;
    @BindView(R.id.viewVideoEnter) View viewVideoEnter;
    @BindView(R.id.ivChatRight) ImageView ivChatRight;
    @BindView(R.id.tvNoMarry) TextView tvNoMarry;
    /**
     * Holds one thumbnail ImageView per video, in video order. Its index must match the index
     * passed to loadVideoThumbnail, because imageHandler looks views up by msg.what.
     */
    private List<ImageView> previewImageViews = new ArrayList<>();
    /**
     * Created as a field during construction on the main thread, so handleMessage runs on the UI
     * thread. The background thumbnail threads post through it to set bitmaps on views.
     */
    private Handler imageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Bitmap thumbnail = msg.getData().getParcelable("msg");
            // msg.what is the video position: the frame of the second video arrives with what == 1
            // and is set on previewImageViews.get(1).
            ImageView imageView = previewImageViews.get(msg.what);
            imageView.setImageBitmap(thumbnail);
            // Returning false lets Handler.handleMessage run as well; the base version does
            // nothing.
            return false;
        }
    });
    /**
     * The "onlineState" extra. It is copied onto anchorWrapper only when non-null, so an absent
     * extra leaves the server value in place.
     */
    private String onlineState = "";

    /**
     * Works out whether the chat button means voice or video. Ids below 1000000 are set to voice
     * without a request: "999999" gives voice at once, while "1000001" asks /api/anchor/info and
     * uses the anchorType field of the returned bean.
     */
    private void initChatType() {
        if (Long.valueOf(anchorUserId) < 1000000) {
            chatVipater.setText("语音聊天");
            anchorType = "voice";
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", anchorUserId);
        ApiHelper.Http.post(builder, "/api/anchor/info").enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // Reading the body as a string consumes it; this runs on an OkHttp worker thread,
                // so no view is touched here.
                String body = response.body().string();
                JSONObject json = JSON.parseObject(body);
                String data = json.getString("data");
                if (data != null) {
                    AnchorInforBean bean = JSON.parseObject(data, AnchorInforBean.class);
                    // The bean is parsed off the main thread, but the TextView update and the
                    // anchorType write happen on the UI thread.
                    runOnUiThread(() -> {
                        if (bean != null) {

                            // Any type other than "video", including null, falls back to voice.
                            if ("video".equals(bean.getAnchorType())) {
                                chatVipater.setText("视频聊天");
                                anchorType = "video";
                            } else {
                                chatVipater.setText("语音聊天");
                                anchorType = "voice";
                            }
                        }
                    });

                }
            }
        });
    }
    /**
     * Tracks the follow button state. It is seeded from getIsAttention() in bindAnchorDetail and
     * flipped at once on each click, before the server replies.
     */
    private boolean isAttention = false;
    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointments = new ArrayList<>();
    /**
     * Returned by requestRealAnchor. Because that method only enqueues the request, the caller
     * receives the object as it is at call time, not the server's answer.
     */
    ZimRealAnchorIdEntity.DataBean realAnchorData = new ZimRealAnchorIdEntity.DataBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity setup runs before setContentView, which must come before ButterKnife.bind so
        // the bound views exist.
        AppUtils.setupActivity(this);
        setContentView(R.layout.activity_anchor_detail3_yueduiwangluo);
        ButterKnife.bind(this);
        // Opens the chat socket with the current user's id appended to the path each time this
        // screen is created.
        ChatSocket.connect("ws://chat.example/chatserver/robot/chat/" + AppUtils.getUserId(ZimChatApplication.getInstance()));
        // Must follow ButterKnife.bind because readIntentExtras changes the visibility of bound
        // views at once and then starts the network loads.
        readIntentExtras();
    }

    /**
     * Sends a follow or unfollow request with the stored userid and friendId and does not wait for
     * it. The path argument picks add or cancel. Errors are only logged, and the UI has already
     * been changed by the caller.
     */
    private void postAttentionRequest(final String attentionPath) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String userid = SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "userid", "");
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("userid", userid);
                // friendId is a long; concatenating it with an empty string gives the form value,
                // for example 1000123 becomes "1000123".
                builder.add("friendid", friendId + "");

                FormBody formBody = builder.build();
                Request request = new Request.Builder()
                        .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                        .url("https://chat.example/chatserver/" + attentionPath).post(formBody).build();
                // enqueue already runs asynchronously, so the extra thread only moves the
                // preference reads and client creation off the caller.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "http request error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The body is read and thrown away; reading it consumes the response.
                        response.body().string();
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Deletes the conversation with this anchor. The local store is cleared only for ids strictly
     * between 2 and 1000000: 500 is cleared locally, while 2 or 2000000 skip that step. The server
     * request is always sent afterwards.
     */
    private void clearMessageRecord(Dialog dialog) {
        if (Long.valueOf("" + anchorUserId) < 1000000 && Long.valueOf("" + anchorUserId) > 2) {
            ChatMessageDao.getInstance(this).clear(AppUtils.getUserId(this), Long.parseLong(anchorUserId));
        }
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("anchorid", anchorUserId + "");
        builder.add("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));

        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver/api/message/record/clear")
                .post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.e("MessageActivity", "res：" + body);
                // Parsing and finish() run on the UI thread. The screen closes only when the
                // server returns code 0, and the dialog is dismissed after any response that
                // arrives.
                ZimAnchorDetailActivity_yueduiwangluo.this.runOnUiThread(() -> {
                    JSONObject result = JSON.parseObject(body);
                    if (result.getInteger("code") == 0) {
                        finish();
                    }
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * Fetches the profile and, on success, fills anchorWrapper and starts binding. The
     * greeting-button state at the end is set at once, without waiting for the response.
     */
    private void loadAnchorDetail() {
        // selfUserId is cached here for the message-screen intents in onClick.
        selfUserId = SpUtils.getString(getApplicationContext(), "userid", "");
        String myUserId = SpUtils.getString(getApplicationContext(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        // Preference "binding<id>" can map this anchor to another id. With no entry the default
        // "null" string is returned, and the original id is sent. For example, binding123 =
        // "2000456" sends anchorid 2000456.
        if ("null".equals(SpUtils.getString(ZimChatApplication.getInstance(), "binding" + anchorUserId, "null"))) {
            builder.add("anchorid", anchorUserId);
        } else {
            builder.add("anchorid", SpUtils.getString(ZimChatApplication.getInstance(), "binding" + anchorUserId, "null"));
        }
        builder.add("userid", myUserId);

        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/anchor/detail").post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();

                // Empty or non-JSON bodies are ignored, so the page stays unbound with no error
                // shown.
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String data = jsonObject.getString("data");
                    int code = jsonObject.getInteger("code");

                    Log.e(TAG, " code : " + code);
                    Log.e(TAG, "data : " + data);

                    // Only code 0 with non-null data counts as success; any other code leaves
                    // anchorWrapper unchanged.
                    if (data != null && code == 0) {
                        anchorWrapper = JSON.parseObject(data, ZimAnchorWrapper.class);
                        // Both loads start only after anchorWrapper has been assigned, because
                        // loadPlaceList's callback reads it to key the want-place preferences.
                        loadPlaceList();
                        loadAppointments();

                        // Values that came from the intent are written onto the wrapper so the
                        // fragments and bindAnchorDetail can read everything from one object.
                        if (anchorWrapper != null) {
                            if (chatBean != null)
                                anchorWrapper.setChatBean(chatBean);
                            anchorWrapper.setChatDataDetail(chatDataDetail);
                            anchorWrapper.setChatDataAddress(chatDataAddress);
                            anchorWrapper.setAnchorType(anchorType);
                            anchorWrapper.setCity(city);
                            anchorWrapper.setChat(chat);
                            if (onlineState != null)
                                anchorWrapper.setOnlineState(onlineState);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // bindAnchorDetail inflates and changes views, so it must run on
                                // the UI thread.
                                bindAnchorDetail();
                            }
                        });
                    }
                }
            }
        });
        // hi
        if (SpUtils.getBoolean(this, "hi_" + anchorUserId, false)) {
            // Once preference "hi_<id>" has been set by the greeting click, the greeting button
            // gives way to the voice and text chat entries. Otherwise only the greeting button
            // shows.
            hiFl.setVisibility(View.GONE);
            voiceFl.setVisibility(View.VISIBLE);
            text_chat.setVisibility(View.VISIBLE);
        } else {
            hiFl.setVisibility(View.VISIBLE);
            voiceFl.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the server which real anchor backs this virtual one, sending the wrapper's userid. The
     * outcome is handled by AnchorBindingCallback, which receives this activity and the isVideo
     * flag. anchorWrapper must be non-null.
     */
    private ZimRealAnchorIdEntity.DataBean requestRealAnchor(boolean isVideo) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", AppUtils.getUserId(ZimChatApplication.getInstance()));
        builder.add("virtualAnchorid", anchorWrapper.getUserid() + "");
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/video/real/anchor")
                .post(formBody).build();
        client.newCall(request).enqueue(new AnchorBindingCallback(this, isVideo));
        return realAnchorData;
    }

    /**
     * Searches POIs by keyword within a radius of 200000 around the friend's coordinates and
     * reports the first hit's title and distance. searchPOI is the blocking call, so this must not
     * run on the main thread.
     */
    final void searchNearbyPoi(String anchorId, double friendLat, double friendLon, String friendAddress, AppointResultListener resultListener) throws AMapException {
        poiQuery = new PoiSearch.Query(anchorId, "", "");
        // Only the first page of up to 20 results is requested, and only the first result is used.
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(ZimAnchorDetailActivity_yueduiwangluo.this, poiQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(friendLat, friendLon), 200000));
        PoiResult poiResult = poiSearch.searchPOI();
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            String desc = poiResult.getPois().get(0).getTitle();
            double realLat = poiResult.getPois().get(0).getLatLonPoint().getLatitude();
            double realLon = poiResult.getPois().get(0).getLatLonPoint().getLongitude();
            // 搜索中心点到第一个结果的距离
            double distance = GeoUtils.getDistance(friendLon, friendLat, realLon, realLat);
            // The absolute distance is truncated to an int string: 1234.7 becomes "1234". With no
            // result the listener gets two empty strings.
            resultListener.onResult(desc, (int) (Math.abs(distance)) + "");
        } else {
            resultListener.onResult("", "");
        }
    }

    /**
     * Builds the two pages in order, album at position 0 and info at position 1, both sharing
     * anchorWrapper. Tab clicks move the pager through selectTab and page changes move the tab
     * through onPageSelected.
     */
    private void setupTabs() {
        ZimAnchorAlbumFragment_yueduiwangluo tab_album = new ZimAnchorAlbumFragment_yueduiwangluo(anchorWrapper);

        fragments = new ArrayList<>();
        fragments.add(tab_album);
        fragments.add(new ZimAnchorInfoFragment_yueduiwangluo(new ZimUserInfoEntity(), anchorWrapper));

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mTabLayoutView.setOnItemClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Album image taps come back to showImagePreview on this activity.
        tab_album.setImageClickListener(this);
    }

    /**
     * Shows the want-place card from the serial name, photo and want string that loadPlaceList set
     * on anchorWrapper. Tapping it opens the want screen with this anchor's id and ranWant.
     */
    private void showWantPlace() {
        tvWantPlaceName.setText(anchorWrapper.getSerialName());
        GlideUtils.load(ZimChatApplication.getInstance(), anchorWrapper.getWantPhoto(), ivWantPlace);
        tvWantPlaceAddress.setText(anchorWrapper.getWantString());
        llWantPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMyWantActivity_yueduiwangluo.class);
                intent.putExtra("anchor", true);
                intent.putExtra("id", anchorWrapper.getUserid());
                intent.putExtra("ran", ranWant);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the intent extras into fields and applies the VIP and online-badge visibility. It
     * then starts loadAnchorDetail and initChatType, so it must be called after the views are
     * bound.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        anchorUserId = intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        onlineState = intent.getStringExtra("onlineState");
        city = intent.getIntExtra("city", 0);
        chat = intent.getIntExtra("chat", 0);
        onlineStatusExtra = intent.getStringExtra("onlinestatus");
        chatBean = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");
        // 是否是vip
        vipLevel = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        vipAgo.setVisibility(vipLevel > 0 ? View.GONE : View.VISIBLE);
        vipAfter.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
        // The online badge shows only for status "在线" or "上线". Empty, null or any other value
        // hides it.
        if (TextUtils.isEmpty(onlineStatusExtra)) {
            mOnlineStatusIv.setVisibility(View.GONE);
        } else if (!onlineStatusExtra.equals("在线") && !onlineStatusExtra.equals("上线")) {
            mOnlineStatusIv.setVisibility(View.GONE);
        } else {
            mOnlineStatusIv.setVisibility(View.VISIBLE);
        }
        // VIP users never see the badge, even when the status is online.
        if (vipLevel > 0) {
            mOnlineStatusIv.setVisibility(View.GONE);
        }
        loadAnchorDetail();
        initChatType();

    }

    /**
     * Loads the place list with an empty form and gives this anchor a want place. On the first
     * visit a random place is picked and its photo, name and serial name are stored under keys
     * ending in the anchor id. Later visits reuse the stored values.
     */
    public void loadPlaceList() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/item/list")
                .post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppUtils.showToast(ZimAnchorDetailActivity_yueduiwangluo.this.getApplicationContext(), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null) {
                            // Clearing before addAll keeps the list free of duplicates if the load
                            // runs more than once.
                            placeList.clear();
                            List<ZimChatPlaceListEntity> placeItemBeans = JSON.parseArray(data, ZimChatPlaceListEntity.class);
                            placeList.addAll(placeItemBeans);
                            // An empty list would make random.nextInt throw, so the size check
                            // must come first.
                            if (anchorWrapper != null && !placeList.isEmpty()) {
                                String imageUrl = SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), "");
                                // ran is drawn on every call, cached or not. The "AnchorWant"
                                // entry written at the end always stores the place at this index.
                                int ran = random.nextInt(placeList.size());

                                // An empty stored photo means no want place has been chosen yet
                                // for this anchor. For example, with 8 places and ran = 5, place
                                // 5's fields are stored and then read back onto the wrapper.
                                if (TextUtils.isEmpty(imageUrl)) {
                                    SpUtils.putString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), placeList.get(ran).getPhoto());
                                    SpUtils.putString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), placeList.get(ran).getItemName());
                                    SpUtils.putString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), placeList.get(ran).getSerialName());

                                    anchorWrapper
                                            .setWantPhoto(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), placeList.get(ran).getPhoto()));
                                    anchorWrapper
                                            .setSerialName(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), ""));
                                    anchorWrapper
                                            .setWantString(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), ""));
                                } else {
                                    anchorWrapper
                                            .setWantPhoto(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantPhoto" + anchorWrapper.getUserid(), ""));
                                    anchorWrapper
                                            .setSerialName(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantSerialName" + anchorWrapper.getUserid(), ""));
                                    anchorWrapper
                                            .setWantString(SpUtils.getString(ZimAnchorDetailActivity_yueduiwangluo.this, "anchorWrapper_wantString" + anchorWrapper.getUserid(), ""));
                                }
                                // The wrapper fields are set on the OkHttp thread; only the view
                                // update is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showWantPlace();
                                    }
                                });
                                // Stores the whole chosen place as JSON under "AnchorWant<id>".
                                SpUtils.putString(ZimChatApplication.getInstance(), "AnchorWant" + anchorWrapper.getUserid(), JSON.toJSONString(placeList.get(ran)));
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Written by loadPlaceList's callback thread; random is also used for the fans and ranWant
     * values in bindAnchorDetail.
     */
    private List<ZimChatPlaceListEntity> placeList = new ArrayList<>();
    private Random random = new Random();

    /**
     * Fills the whole page from anchorWrapper on the UI thread, in this order: videos, photos,
     * sign, ranWant, the menu popup, the header, the date arrow, chat visibility and icon, follow
     * state, dynamic, tabs, distance, then body stats. It adds views on each call and never
     * removes earlier ones.
     */
    public void bindAnchorDetail() {
        List<ZimVideo> videoUrls = anchorWrapper.getVideoUrls();
        // With no video URLs the video entry and its section are hidden; a "no video" placeholder
        // is shown further down.
        if (videoUrls != null && videoUrls.size() > 0) {
            videoEnter.setVisibility(View.VISIBLE);
            viewVideoEnter.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.VISIBLE);
            viewVideo.setVisibility(View.VISIBLE);
        } else {
            videoEnter.setVisibility(View.GONE);
            viewVideoEnter.setVisibility(View.GONE);
            flVideo.setVisibility(View.GONE);
            viewVideo.setVisibility(View.GONE);
        }
        if (videoUrls != null && videoUrls.size() > 0) {
            for (int i = 0; i < videoUrls.size(); i++) {
                // Each video gets its own inflated cover. Its image view is added to
                // previewImageViews at the same index i that loadVideoThumbnail receives.
                View coverView = LayoutInflater.from(this).inflate(R.layout.item_video_cover_yueduiwangluo, null);
                ImageView imgRes = coverView.findViewById(R.id.photo);
                ImageView play = coverView.findViewById(R.id.play);
                final String videoUrl = videoUrls.get(i).getVideoUrl();
                previewImageViews.add(imgRes);
                // Only the VIP branch makes the play icon visible. For other users it keeps its
                // layout visibility, although the click listener is attached in both cases.
                if (vipLevel == 0) {
                    // When the flag is "N", a frame is pulled from the video itself. A null or any
                    // other value loads the server thumbnail URL.
                    if (videoUrls.get(i).getIsThumbnailExist() != null
                            && videoUrls.get(i).getIsThumbnailExist().equals("N")) {

                        loadVideoThumbnail(videoUrl, i);

                    } else {
                        //加载封面图片
                        Glide.with(this).load(videoUrls.get(i).getThumbnailUrl()).into(imgRes);
                    }
                } else {
                    play.setVisibility(View.VISIBLE);
                    if (videoUrls.get(i).getIsThumbnailExist() != null
                            && videoUrls.get(i).getIsThumbnailExist().equals("N")) {

                        loadVideoThumbnail(videoUrl, i);

                    } else {
                        GlideUtils.load(this, videoUrls.get(i).getThumbnailUrl(), imgRes);
                    }
                }
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(videoUrl);
                    }
                });
                videoContainer.addView(coverView);
            }
        } else {
            noVideo.setVisibility(View.VISIBLE);
            noVideoTip.setVisibility(View.VISIBLE);
        }

        // Each photo gets a cover in the horizontal container. Its click opens the zoom preview at
        // that photo's index.
        final List<String> photoUrls = anchorWrapper.getPhotoUrls();
        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {
                View coverView = LayoutInflater.from(this).inflate(R.layout.item_detail_album_yueduiwangluo, null);

                ImageView imgRes = coverView.findViewById(R.id.photo);
                setPhotoClickListener(imgRes, photoUrls, i);
                GlideUtils.loadInActivity(ZimChatApplication.getInstance(), this, photoUrls.get(i), imgRes, 0);
                scrollContainer.addView(coverView);
            }
        }
        sign.setText(anchorWrapper.getPersonalSign());

        // -2 marks "never generated". A new value is random.nextInt(5) + 3, a number from 3 to 7:
        // a draw of 4 gives 7. This runs on a separate thread, so ranWant is filled a moment after
        // binding.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int wantRan = SpUtils.getInt(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), -2);
                if (wantRan == -2) {
                    ranWant = random.nextInt(5) + 3;
                    SpUtils.putInt(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), ranWant);
                } else {
                    ranWant = SpUtils.getInt(ZimChatApplication.getInstance(), "ranWant" + anchorWrapper.getUserid(), -2);
                }
            }
        }).start();
        appointmentShow = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "on");
        // The popup is built here, so the show_menu click does nothing until the detail has been
        // bound.
        menuPopup = new PopupWindow(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.item_menu_show_yueduiwangluo, null, false);
        // The fans count is random from 0 to 299 and is redrawn on each visit. The follow toggle
        // later parses the number back out of this text.
        ll_fans.setText(random.nextInt(300) + "粉丝");
        // The follow count is random from 0 to 9 and is not stored.
        tvAttention.setText(new Random().nextInt(10) + "关注");
        menuPopup.setContentView(menuView);
        // Outside touches dismiss the popup; the background drawable is set to null.
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(null);
        // "Block" closes the menu and opens a confirm dialog; its cancel and confirm actions come
        // from BlockCancelListener and BlockSureListener.
        menuView.findViewById(R.id.menu_block).setOnClickListener(view -> {
            menuPopup.dismiss();
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.menu_block_yueduiwangluo, null);
            dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(dialogView);
            dialog.show();

            dialogView.findViewById(R.id.menu_cancle).setOnClickListener(new BlockCancelListener(this, dialog));

            dialogView.findViewById(R.id.menu_sure).setOnClickListener(new BlockSureListener(this));
        });
        menuView.findViewById(R.id.menu_report).setOnClickListener(view -> {
            menuPopup.dismiss();
            Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimActivity_Report_yueduiwangluo.class);
            intent.putExtra("anchorId", anchorUserId + "");
            startActivity(intent);
        });
        // "Clear data" asks for confirmation. Confirm passes the dialog to clearMessageRecord so
        // the dialog can be dismissed when the server replies.
        menuView.findViewById(R.id.menu_clear_data).setOnClickListener(view -> {
            menuPopup.dismiss();
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.menu_cliear_data_yueduiwangluo, null);
            dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(dialogView);
            dialog.show();
            dialogView.findViewById(R.id.menu_cancle).setOnClickListener(view1 -> {
                dialog.dismiss();

            });
            dialogView.findViewById(R.id.menu_sure).setOnClickListener(view1 -> {
                clearMessageRecord(dialog);
            });
        });

        name.setText(anchorWrapper.getNickName());
        age.setText(anchorWrapper.getAge() + "岁");
        GlideUtils.load(this, anchorWrapper.getPhoto(), ll_video_container);
        AppUtils.loadAvatar(this.photo, this, anchorWrapper.getPhoto());

        // With no "content_<id>" preference, the no-date label shows and the arrow is hidden.
        // Otherwise the arrow depends on comparing today with the first six characters of
        // chatDataDetail; compareDate returning 1 hides it.
        if (TextUtils.isEmpty(SpUtils.getString(this, "content_" + anchorWrapper.getUserid(), ""))) {
            tvNoMarry.setVisibility(View.VISIBLE);
            ivChatRight.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(anchorWrapper.getChatDataDetail())) {
                // substring(0, 6) needs chatDataDetail to hold at least six characters; emptiness
                // is already ruled out by the check above.
                if (AppUtils.compareDate(AppUtils.getCurrentDate(), anchorWrapper.getChatDataDetail().substring(0, 6)) == 1) {
                    ivChatRight.setVisibility(View.GONE);
                } else {
                    ivChatRight.setVisibility(View.VISIBLE);
                }
            }
            tvNoMarry.setVisibility(View.GONE);
        }

        ivChatRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimAllBlindDateActivity_yueduiwangluo.class);
                intent.putExtra("name", anchorWrapper.getNickName());
                startActivity(intent);
            }
        });


        // Only non-VIP users have flChat changed here, hidden when appointmentShow is "off". For
        // VIP users it keeps its layout visibility.
        if (vipLevel == 0) {
            if (appointmentShow != null && appointmentShow.equals("off")) {
                flChat.setVisibility(View.GONE);
            } else {
                flChat.setVisibility(View.VISIBLE);
            }
        }

        // Must run before the distance text below: for non-VIP users it replaces a null or empty
        // online state with "离线", which is why the equals calls further down are never made on
        // null.
        updateChatIcon();

        // 是否关注了
        if (anchorWrapper.getIsAttention().equals("Y")) {
            // Only the exact value "Y" counts as followed; any other non-null value shows the
            // unfollowed icon. getIsAttention must not return null.
            isAttention = true;
            btn_layout1.setBackgroundResource(R.drawable.icon_follow_2);

        } else {
            isAttention = false;
            btn_layout1.setBackgroundResource(R.drawable.icon_follow_1);
        }
        // The dynamic section shows only when a dynamic bean exists. Its photo is loaded only for
        // file type "P", so other types leave the image view empty.
        if (anchorWrapper.getDynamicBean() != null) {
            ZimDynamicBean dynamicBean = anchorWrapper.getDynamicBean();
            mDynamicView.setVisibility(View.VISIBLE);
            dongtai.setVisibility(View.VISIBLE);
            viewDongtai.setVisibility(View.VISIBLE);
            dynamicPhoto.setVisibility(View.VISIBLE);
            fl_dynamic_photo.setVisibility(View.VISIBLE);
            if ("P".equals(dynamicBean.getFileType())) {
                GlideUtils.loadInActivity(ZimChatApplication.getInstance(), this, dynamicBean.getPhotoUrl(), dynamicPhoto, 0);
            }
        } else {
            dongtai.setVisibility(View.GONE);
            viewDongtai.setVisibility(View.GONE);
        }

        // Set here, so follow requests sent afterwards carry the real anchor id.
        friendId = anchorWrapper.getUserid();
        List<ZimLabelBean> labelBeans = new ArrayList<>();

        if (anchorWrapper.getLabelSelfEvaluation() != null && anchorWrapper.getLabelSelfEvaluation().length() > 0) {
            if (anchorWrapper.getLabelSelfEvaluation() != null) {
                // Labels separated by commas become beans numbered in order: "a,b" gives (a, 0)
                // and (b, 1).
                String[] labelStrs = anchorWrapper.getLabelSelfEvaluation().split(",");
                int id = 0;
                for (String labelStr : labelStrs) {
                    labelBeans.add(new ZimLabelBean(labelStr, id++));
                }
            }
        }
        // Called after every wrapper field has been set, because both fragments receive the same
        // wrapper.
        setupTabs();

        // The indexes used below go up to 4 for weights and 6 for heights, so the configured
        // arrays need at least 5 and 7 entries.
        String[] heights = ZimChatApplication.getInstance().getAnchorConfig().getHeights();
        String[] wights = ZimChatApplication.getInstance().getAnchorConfig().getWights();

        StringBuilder stringBuilder = new StringBuilder();

        // Starts with "--" when there is no distance, otherwise the distance plus "km". A non-VIP
        // online anchor 3.2 away shows "3.2km    |    在线".
        stringBuilder.append(TextUtils.isEmpty(anchorWrapper.getDistance()) ? "--" : anchorWrapper.getDistance() + "km");
        if (vipLevel == 0) {
            // Non-VIP users see the state after the distance, except for "离线", which adds nothing.
            // VIP users see the distance only.
            if (anchorWrapper.getOnlineState().equals("在线")) {
                stringBuilder.append("    |    " + "在线");
            } else if (anchorWrapper.getOnlineState().equals("离线") || anchorWrapper.getOnlineState().equals("在线")) {

            } else {
                stringBuilder.append("    |    " + anchorWrapper.getOnlineState());
            }
        }
        distance.setText(stringBuilder.toString());
        // Weight is stored per anchor under "<id>tizhong". The first visit picks one of the first
        // five configured weights and stores it, so the same value shows each time.
        String tizhong = SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "tizhong", "");
        if (tizhong != null && tizhong.length() > 0) {
            txt1.setText(tizhong);
        } else {
            tizhong = wights[new Random().nextInt(5)];
            txt1.setText(tizhong);
            SpUtils.putString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "tizhong", tizhong);
        }
        // Height follows the same pattern under "<id>shengao", picking from the first seven
        // configured heights.
        String shengao = SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "shengao", "");
        if (shengao != null && shengao.length() > 0) {
            txt2.setText(shengao);
        } else {
            shengao = heights[new Random().nextInt(7)];
            txt2.setText(shengao);
            SpUtils.putString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "shengao", shengao);
        }
        // Reads a static text field from the date service, whatever it holds at bind time.
        txt3.setText(ZimMyDateService_yueduiwangluo.dateText);
        String[] targets = ZimChatApplication.getInstance().getAnchorConfig().getMakeFriends();
        if (targets != null) {
            // Only the first configured make-friends target is shown; a null array leaves txt4
            // unchanged.
            txt4.setText(targets[0]);
        }
    }

    // 相册图片点击事件
    private void setPhotoClickListener(ImageView imgRes, final List<String> photoUrls, final int index) {
        // The index is captured in the listener so the preview opens at the photo that was tapped.
        imgRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePreview(imgRes, photoUrls, index, v);
            }
        });
    }

    /**
     * Opens the anchor's dynamics list, passing the id from the intent rather than from the
     * wrapper.
     */
    private void openDynamic() {
        Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMyDynamicActivity_yueduiwangluo.class);
        intent.putExtra("anchorId", anchorUserId + "");
        startActivity(intent);
    }

    @OnClick({R.id.dongtai, R.id.text_chat, R.id.hiFl, R.id.show_menu, R.id.btn_layout1, R.id.fl_dynamic_photo, R.id.ll_appoint, R.id.back, R.id.btn_vip_after_chat_v, R.id.btn_vip_after_chat_t, R.id.content, R.id.want_iv, R.id.fl_dynamic_iv})
    public void onClick(View view) {

        // ButterKnife routes every id listed in the annotation here. Four of them (the photo, the
        // row, the icon and the content) all open the dynamics list.
        switch (view.getId()) {
            case R.id.fl_dynamic_photo:
                openDynamic();
                break;
            case R.id.dongtai:
                openDynamic();
                break;
            case R.id.fl_dynamic_iv:
                openDynamic();
                break;
            case R.id.content:
                openDynamic();
                break;
            case R.id.want_iv:
                // Unlike the card listener in showWantPlace, this entry also passes the serial
                // name, the anchor photo and the serial description.
                Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMyWantActivity_yueduiwangluo.class);
                intent.putExtra("anchor", true);
                intent.putExtra("id", anchorWrapper.getUserid());
                intent.putExtra("ran", ranWant);
                intent.putExtra("serialName", anchorWrapper.getSerialName());
                intent.putExtra("serialPhoto", anchorWrapper.getPhoto());
                intent.putExtra("serialDescr", anchorWrapper.getSerialDescr());
                intent.putExtra("userid", anchorWrapper.getUserid());
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            // The permission check comes first; without the permission the location dialog is
            // shown. With the permission but no wrapper yet, nothing happens.
            case R.id.text_chat:
                if (new PermissionUtils.PermissionChecker().isGranted(this)) {
                    if (anchorWrapper != null) {
                        Intent intent1 = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMessageActivity_yueduiwangluo.class);
                        intent1.putExtra("chatMode", true);
                        if (anchorWrapper != null) {
                            intent1.putExtra("targetName", anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : " ");
                        } else {
                            intent1.putExtra("targetName", " ");
                        }
                        intent1.putExtra("userId", selfUserId);
                        intent1.putExtra("friendId", "" + anchorWrapper.getUserid());
                        intent1.putExtra("photoUrl", anchorWrapper.getPhoto());
                        startActivity(intent1);
                    }
                } else {
                    showLocationDialog();
                }
                break;
            case R.id.show_menu:
                // The x offset of -140 shifts the dropdown left of the menu icon. menuPopup is
                // null until bindAnchorDetail has run.
                if (menuPopup != null)
                    menuPopup.showAsDropDown(imShowMenu, -140, 0);
                break;
            case R.id.ll_appoint:
                Intent appoint = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimAllBlindDateActivity_yueduiwangluo.class);
                if (anchorWrapper != null) {
                    appoint.putExtra("name", anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : "");
                } else {
                    appoint.putExtra("name", "");
                }
                startActivity(appoint);
                break;
            // The greeting works once per anchor. After preference "hi_<id>" is set, later taps do
            // nothing. The first tap swaps in the chat buttons and asks AutoReplier for a reply
            // when the wrapper is loaded.
            case R.id.hiFl:
                if (new PermissionUtils.PermissionChecker().isGranted(this)) {
                    if (!SpUtils.getBoolean(getApplicationContext(), "hi_" + anchorUserId, false)) {
                        // 打招呼
                        AppUtils.showToast(this, getString(R.string.hai_success));
                        SpUtils.putBoolean(getApplicationContext(), "hi_" + anchorUserId, true);
                        hiFl.setVisibility(View.GONE);
                        voiceFl.setVisibility(View.VISIBLE);
                        text_chat.setVisibility(View.VISIBLE);
                        // anchorUserId must parse as a long here, even though the reply is sent
                        // only when anchorWrapper exists.
                        long uid = Long.valueOf(anchorUserId);
                        if (anchorWrapper != null) {
                            new AutoReplier(this).replyToGirl(false, uid, anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : "", anchorWrapper.getPhoto());
                        }
                    }
                } else {
                    showLocationDialog();
                }
                break;
            // Voice calls need at least 300 coins and video calls at least 500; 299 coins gives
            // the "余额不足" toast, 300 lets a voice call proceed. Preference "<id>MessageSpecialIds"
            // can replace the wrapper's userid first. "MessageSpecialIdsboolean<id>" then decides
            // between requestRealAnchor, which has no binding yet, and sendChatEvent.
            case R.id.btn_vip_after_chat_v:
                if (new PermissionUtils.PermissionChecker().isGranted(this)) {
                    if (TextUtils.equals(anchorType, "voice")) {
                        // The stored value is compared with the current id. The userid is replaced
                        // only when a different id is stored, and the replaced id then keys the
                        // boolean lookup below.
                        if (!SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", anchorWrapper.getUserid() + "").equals(anchorWrapper.getUserid() + ""))
                            anchorWrapper.setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", "")));
                        if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false)) {
                            if (SpUtils.getInt(getApplicationContext(), "coin", 0) < 300) {
                                Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            requestRealAnchor(false);
                        } else {
                            if (SpUtils.getInt(getApplicationContext(), "coin", 0) < 300) {
                                Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                                return;
                            } else
                                sendChatEvent(false);
                        }
                    } else {
                        // On the video path the coin check comes before the id replacement; on the
                        // voice path it comes after.
                        if (SpUtils.getInt(getApplicationContext(), "coin", 0) < 500) {
                            Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            if (!SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", anchorWrapper.getUserid() + "").equals(anchorWrapper.getUserid() + "")) {
                                anchorWrapper.setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "MessageSpecialIds", anchorWrapper.getUserid() + "")));
                            }
                            if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + anchorWrapper.getUserid(), false))
                                requestRealAnchor(true);
                            else sendChatEvent(true);
                        }
                    }
                } else {
                    showLocationDialog();
                }
                break;
            // Unlike text_chat, this opens the message screen even before the detail loads. It
            // then falls back to anchorUserId for the friend id and to null for the photo.
            case R.id.btn_vip_after_chat_t:
                if (new PermissionUtils.PermissionChecker().isGranted(this)) {
                    Intent intent1 = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimMessageActivity_yueduiwangluo.class);
                    intent1.putExtra("chatMode", true);
                    if (anchorWrapper != null) {
                        intent1.putExtra("targetName", anchorWrapper.getNickName() != null ? anchorWrapper.getNickName() : " ");
                    } else {
                        intent1.putExtra("targetName", " ");
                    }
                    intent1.putExtra("userId", selfUserId);
                    intent1.putExtra("friendId", anchorWrapper != null ? "" + anchorWrapper.getUserid() : anchorUserId);
                    intent1.putExtra("photoUrl", anchorWrapper != null ? anchorWrapper.getPhoto() : null);
                    startActivity(intent1);
                } else {
                    showLocationDialog();
                }
                break;
            // The follow toggle changes the fans text, the flag and the icon at once, then sends
            // the request without waiting. The count is the first digit run in the label: "57粉丝"
            // becomes 56 on unfollow or 58 on follow.
            case R.id.btn_layout1:
                // 关注
                if (isAttention) {
                    String s = ll_fans.getText().toString().trim();
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(s);
                    // The result of find() is not checked; group() relies on the label set in
                    // bindAnchorDetail always containing digits.
                    matcher.find();
                    ll_fans.setText((Integer.parseInt(matcher.group()) - 1) + "粉丝");
                    isAttention = false;
                    postAttentionRequest("/api/attention/cancel");

                    btn_layout1.setBackgroundResource(R.drawable.icon_follow_1);
                } else {
                    String s = ll_fans.getText().toString().trim();
                    Pattern pattern = Pattern.compile("\\d+");
                    Matcher matcher = pattern.matcher(s);
                    matcher.find();
                    ll_fans.setText((Integer.parseInt(matcher.group()) + 1) + "粉丝");
                    isAttention = true;
                    postAttentionRequest("/api/attention/add");
                    btn_layout1.setBackgroundResource(R.drawable.icon_follow_2);
                }
                break;
        }
    }

    /**
     * Requests this anchor's appointments with the intent id. The result is handled entirely by
     * AnchorAppQueryCallback.
     */
    private void loadAppointments() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("anchorid", anchorUserId);

        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/appointment/list/anchor").post(formBody).build();
        client.newCall(request).enqueue(new AnchorAppQueryCallback(this));
    }

    /**
     * VIP users get the voice icon only for type "voice"; any other type, including null, gets the
     * video icon. Non-VIP users get an icon chosen by online state and by whether "<id>click_item"
     * holds this anchor's id.
     */
    private void updateChatIcon() {
        if (vipLevel != 0) {
            if (anchorWrapper.getAnchorType() != null && anchorWrapper.getAnchorType().equals("voice")) {
                btn_layout2.setBackgroundResource(R.drawable.icon_dt_voice);
            } else {
                btn_layout2.setBackgroundResource(R.drawable.icon_dt_video);
            }
        } else {
            // A null or empty state is saved back as "离线", so later code sees a non-null state.
            if (anchorWrapper.getOnlineState() == null ||
                    anchorWrapper.getOnlineState().length() == 0)
                anchorWrapper.setOnlineState("离线");
            // Online with a matching click_item shows the private-chat icon, offline with a match
            // shows the like icon, and no match shows the same default icon either way.
            if (anchorWrapper.getOnlineState().equals("在线")) {
                if (SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "click_item", "").equals(anchorWrapper.getUserid() + ""))
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_siliao);
                else
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_xihuan);
            } else {
                if (SpUtils.getString(ZimChatApplication.getInstance(), anchorWrapper.getUserid() + "click_item", "").equals(anchorWrapper.getUserid() + ""))
                    btn_layout2.setBackgroundResource(R.drawable.ic_like);
                else
                    btn_layout2.setBackgroundResource(R.drawable.icon_dt_xihuan);
            }
        }
    }

    @Override
    public void selectTab(int position) {
        // Tab taps move the pager; the pager's page callback then highlights the tab.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes.
        mTabLayoutView.setSelectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 显示图片
    @Override
    public void showImagePreview(ImageView imgRes, List<String> imageUrl, int index, View view) {
        // Opens the zoom pager at the tapped image. The adapter receives the tapped view's size
        // and screen position so it can animate from it, and the back key later closes it through
        // onKeyDown.
        imagePreviewShown = true;
        int locationX = 0;
        int locationY = 0;
        // 获取窗口可见区域顶部的偏移量，加到Y坐标上。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // rect.top is the top of the visible window area. With rect.top 72 and the view at
            // screen y 300, locationY becomes 372.
            int height = rect.top;
            int[] location = new int[2];
            view.getLocationOnScreen(location); // 在所有当前视图位置上
            locationX = location[0];
            locationY = location[1] + height;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location); // 在所有当前视图位置上
            locationX = location[0];
            locationY = location[1];
        }
        view.invalidate();
        // The tapped view's width and height are the start size the adapter works from.
        final int width = view.getWidth();
        final int height = view.getHeight();
        zoomPager.setVisibility(View.VISIBLE);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, imageUrl.toArray(new String[imageUrl.size()]), width, height, locationX, locationY, index, true, zoomPager);
        zoomPager.setAdapter(adapter);
        zoomPager.setCurrentItem(index);
        // The offscreen limit equals the number of images, so every page stays loaded while the
        // preview is open.
        zoomPager.setOffscreenPageLimit(imageUrl.toArray(new String[imageUrl.size()]).length);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open preview and consumes the event; with no preview open it goes to the
        // default handling and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && imagePreviewShown) {
            imagePreviewShown = false;
            zoomPager.setVisibility(View.GONE);
            overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shown whenever an action fails the permission check. Taps outside do not close it: "yes"
     * starts the location permission request and "no" only closes the dialog.
     */
    private void showLocationDialog() {
        final Dialog locationDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location_yueduiwangluo, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setContentView(view);
        locationDialog.show();

        TextView no_tv = view.findViewById(R.id.dialog_no);
        TextView yes_tv = view.findViewById(R.id.dialog_yes);
        TextView locationText = view.findViewById(R.id.dialog_location_tv);
        String s = "本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用";
        // Html.fromHtml renders the font tags, so the two highlighted words show in the given
        // color.
        locationText.setText(Html.fromHtml(s));//将含有html标记的文本在textview上对应的呈现出来
        yes_tv.setOnClickListener(view1 -> {
            new PermissionUtils.LocationPermissionHelper().requestLocation(this);
            locationDialog.dismiss();
        });
        no_tv.setOnClickListener(view12 -> {
            locationDialog.dismiss();
        });
    }

    private void playVideo(String path) {
        // Opens the player for one video URL, passed as the "url" extra.
        Intent intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, VideoActivity_yueduiwangluo.class);
        intent.putExtra("url", path);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The extras are not read again
        // here, so the page still shows the anchor from the first intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a ListHolder event on each resume, but only when "robot.run" is set to anything
        // other than its default "off" and the permission check passes.
        if (!SpUtils.getString(ZimChatApplication.getInstance(), "robot.run", "off").equals("off") && new PermissionUtils.PermissionChecker().isGranted(ZimAnchorDetailActivity_yueduiwangluo.this)) {
            EventBus.getDefault().post(new ListHolder());
        }
    }

    /**
     * Extracts a frame on a new thread because setDataSource on a URL does network I/O. The bitmap
     * and its index go through imageHandler to the UI thread. On any exception the trace is
     * printed and the thumbnail stays empty.
     */
    private void loadVideoThumbnail(final String videoUrl, final int index) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // An empty header map is passed with the URL.
                    media.setDataSource(videoUrl, new HashMap<>());
                    // getFrameAtTime() with no arguments lets the retriever pick a representative
                    // frame.
                    Bitmap bitmap = media.getFrameAtTime();
                    Message msg = new Message();
                    msg.what = index;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    msg.setData(bundle);
                    imageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Asks the server for the anchor's online state; with code 0 it opens the video or voice call
     * screen carrying the event. Ids above 1000000 also need state "在线" or "上线": 1000001 with any
     * other state only shows a toast. Ids of 1000000 or below skip that check.
     */
    private void checkAndStartChat(long anchorUserId, ZimEventBean event, Boolean isVideo) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", anchorUserId + "");
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", ""))
                .url("https://chat.example/chatserver//api/anchor/online/state")
                .post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("消息界面主播在线状态接口===", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.e("消息界面主播在线状态接口===", "res : " + body);
                if (body != null && body.length() > 0 && JsonUtils.isJson(body)) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    int code = jsonObject.getInteger("code");
                    // This local onlineState is read from the top level of the response and hides
                    // the field of the same name inside the callback.
                    String onlineState = jsonObject.getString("onlineState");
                    if (code == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 跳转到畅聊页面
                                String channelName = SpUtils.getString(getApplicationContext(), "userid", "");
                                String photoUrl = SpUtils.getString(getApplicationContext(), "photoUrl", "");
                                Intent intent = null;
                                if (isVideo) {
                                    intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                                } else {
                                    intent = new Intent(ZimAnchorDetailActivity_yueduiwangluo.this, ZimVoiceChatViewActivity_yueduiwangluo.class);
                                }
                                intent.putExtra("ZimEventBean", event);
                                intent.putExtra("channelName", channelName);
                                intent.putExtra("isSelfCall", true);
                                intent.putExtra("name", anchorWrapper.getNickName());
                                intent.putExtra("photo", photoUrl);
                                intent.putExtra("friendid", anchorWrapper.getUserid() + "");
                                intent.putExtra("peerPhoto", anchorWrapper.getPhoto());
                                // The state extra comes from GirlRepository and falls back to "可约"
                                // when it has none for this id.
                                String state = GirlRepository.getGirlState(anchorWrapper.getUserid());
                                if (state != null) {
                                    intent.putExtra("state", state);
                                } else {
                                    intent.putExtra("state", "可约");
                                }
                                if (anchorUserId > 1000000) {
                                    if (onlineState == null || !onlineState.equals("在线") && !onlineState.equals("上线")) {
                                        Toast.makeText(ZimAnchorDetailActivity_yueduiwangluo.this, "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // GirlRepository.onlineStateText is set to the anchor id just
                                // before the call screen starts, and only when the online check
                                // passes.
                                GirlRepository.onlineStateText = anchorWrapper.getUserid() + "";
                                startActivity(intent);
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Builds the call event from the stored user's id, name and photo, with empty content. The
     * type is "视频" for video or "语音" for voice. The local selfUserId and friendId hide the fields
     * of the same names and leave them unchanged.
     */
    final void sendChatEvent(Boolean isVideo) {
        String selfUserId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        String autoReplyName = SpUtils.getString(ZimChatApplication.getInstance(), "userName", "");
        String autoReplyPhoto = SpUtils.getString(ZimChatApplication.getInstance(), "photoUrl", "");
        String friendId = anchorWrapper.getUserid() + "";
        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid(selfUserId);
        eventBean.setSenderName(autoReplyName);
        eventBean.setSenderPhoto(autoReplyPhoto);
        eventBean.setContent("");
        eventBean.setFriendid(friendId);
        if (isVideo) {
            eventBean.setType("视频");
        } else {
            eventBean.setType("语音");
        }
        checkAndStartChat(anchorWrapper.getUserid(), eventBean, isVideo);
    }
}
