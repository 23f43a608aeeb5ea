/*
 * Shows a home tab with a two-column grid of anchors and a filter for all, video or voice anchors,
 * and starts chats and calls from it. girlList is one shared list: the adapter and
 * GirlRepository.ZimGirlBeanList hold it, loadAnchorList and VoiceListCallback fill it, and
 * requestVoiceAnchors and loadVoiceAnchors fill it with page and typeFilter deciding what comes
 * back. A call passes through a chain of server checks: requestCall, checkRtmState,
 * sendMessagePush or requestRealAnchor, then startCallWithCoin or openChatOrCall, and finally an
 * online-state check. The balance is checked against 500 coins for video and 300 for voice before
 * the chat activity opens. Responses reach the UI through handler.post or runOnUiThread. EventBus
 * and the pay broadcast receiver are registered in onCreateView and released in onDestroyView.
 */
package com.zz.zl.com.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.event.FlagHolder;
import com.zz.zl.com.event.IntHolder;
import com.zz.zl.com.event.ListHolder;
import com.zz.zl.com.model.entity.ZimEventBean;
import com.zz.zl.com.ui.activity.TiyanActivity1_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.adapter.ZimHomeAdapter;
import com.zz.zl.com.ui.adapter.ZimHomeTopAdapter;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.ui.entity.ZimRealAnchorIdEntity;
import com.zz.zl.com.ui.entity.message.ZimSocketPayload;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.DelayedMessageWriter;
import com.zz.zl.com.utils.AutoReplier;
import com.zz.zl.com.utils.IpUtils;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.PermissionUtils;
import com.zz.zl.com.utils.SocketMessageHelper;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.RandomUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the refresh/load-more listener of refreshLayout, the call and greet listener of the
 * adapter, and the permission-result callback.
 */
public class ZimNavHomeFragment_yueduiwangluo extends Fragment implements OnRefreshLoadMoreListener,
        ZimHomeAdapter.HiClickListener,
        ZimHomeAdapter.CallClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Captured in onAttach and never reset in this class. Network callbacks use it to reach the
     * main thread, so it stays usable even when getActivity() returns null.
     */
    Activity activity;

    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;

    /**
     * Null until initViews runs, which is why several list callbacks check it before notifying.
     */
    ZimHomeAdapter adapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private boolean isVip;
    private ZimHomeTopAdapter topAdapter;

    /**
     * Static, so every instance of this fragment shares it. showHiPopup sets it, and its 800 ms
     * timer clears it. Both greet handlers ignore taps while it is true.
     */
    public static boolean popupShowing;
    private PopupWindow hiPopup;
    private PopupWindow typePopup;

    @BindView(R.id.tiyan)
    LinearLayout tiyan;

    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.img_type)
    ImageView mImgType;

    /**
     * 随机显示公里数
     */
    private HashMap<String, Boolean> randomShowKmMap = new HashMap<>();

    /**
     * Copy-on-write, so callbacks can append while the adapter iterates. initViews hands this same
     * instance to the adapter and to GirlRepository, so clearing it here also empties what they
     * see.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    /**
     * One-based page number sent with every list request. Refresh, filter changes and
     * resetToAllTypes set it back to 1, and load-more increments it.
     */
    private int page = 1;

    /**
     * 类型筛选：
     * 0：默认
     * 1：可视频
     * 2：可语音
     */
    int typeFilter = 0;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the request leaves the grid empty until answers arrive. The refresh
        // indicator is finished in requestVoiceAnchors' callback.
        page = 1;
        girlList.clear();
        loadAnchorList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page advances before the request, and true is passed so that the chained voice
        // request appends rather than replaces. finishLoadMore runs at once, without waiting for
        // the answer.
        page++;
        loadAnchorList(true);
        refreshlayout.finishLoadMore();
    }
    /**
     * Replaced by the real-anchor data that requestRealAnchor's callback parses.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * List, top-list and popup updates are posted to it.
     */
    Handler handler = new Handler();

    private void initViews() {
        // Auto load-more is switched off below, so a page loads only when the user pulls up.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(false);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // topAdapter must exist before loadTopList below, which may post a notifyDataSetChanged on
        // it.
        topAdapter = new ZimHomeTopAdapter(topList, getContext());
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Must be set before the adapter is built, so that the repository and the grid share one
        // list instance.
        GirlRepository.ZimGirlBeanList = girlList;
        adapter = new ZimHomeAdapter(this, isVip, girlList, false, getActivity());
        adapter.setLocationGranted(new PermissionUtils.PermissionChecker().isGranted(getActivity()));
        adapter.setCallClickListener(this);
        adapter.setHiClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        initTypePopup();
        mTextType.setOnClickListener((view) -> {
            typePopup.showAsDropDown(mTextType, 0, 0);
        });

        tiyan.setOnClickListener((view) -> {
            Intent intent = new Intent(getActivity(), TiyanActivity1_yueduiwangluo.class);
            getActivity().startActivity(intent);
        });
        loadTopList();

        if (!new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            showLocationDialog();
        }

        // Returning true consumes touches while a refresh runs, so items can't be tapped while
        // girlList is being cleared and refilled.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return refreshLayout.isRefreshing();
            }
        });
    }

    /**
     * Starts as the virtual anchor id of the last requestRealAnchor call. It is replaced by the
     * real anchor id when the server returns one.
     */
    private String currentAnchorId;


    /**
     * Asks the server for the real anchor behind a virtual id and stores the mapping in
     * SharedPreferences. Example with virtual 123 and real 456: "binding456" holds "123",
     * "123MessageSpecialIds" holds "456", and "456MessageSpecialIdsUrl" and
     * "456MessageSpecialIdsName" hold the photo and name. requestCall reads the MessageSpecialIds
     * key to skip this request next time. A voice call is then opened with friendId 456 and
     * anchorId 123, so startCallAfterOnline adds the zid extras. Without data, the virtual id is
     * used for both.
     */
    private ZimRealAnchorIdEntity.DataBean requestRealAnchor(String anchorid, String nickname, String photoUrl, String photoName) {
        currentAnchorId = anchorid;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppUtils.getDeviceId(ZimChatApplication.getInstance()));
        map.put("virtualAnchorid", anchorid);
        HttpClient.getInstance().post("http://chat.example/chatserver//api/video/real/anchor", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);

                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    anchorData = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);


                    if (anchorData != null) {
                        SpUtils.putString(ZimChatApplication.getInstance(), "binding" + anchorData.getAnchorid(), String.valueOf(currentAnchorId));
                        SpUtils.putString(ZimChatApplication.getInstance(), anchorid + "MessageSpecialIds", String.valueOf(anchorData.getAnchorid()));
                        SpUtils.putString(ZimChatApplication.getInstance(), anchorData.getAnchorid() + "MessageSpecialIdsUrl", photoUrl);
                        SpUtils.putString(ZimChatApplication.getInstance(), anchorData.getAnchorid() + "MessageSpecialIdsName", photoName);
                        // Must change before the UI lambda runs, because the lambda reads this
                        // field at run time, not at posting time.
                        currentAnchorId = String.valueOf(anchorData.getAnchorid());
                        runOnUiThread(() -> {
                            openChatOrCall(false, nickname, currentAnchorId, photoUrl, anchorid);
                            // Runs only when a real anchor was found; the fallback branch keeps
                            // the current filter.
                            resetToAllTypes();
                        });

                    } else {
                        runOnUiThread(() -> {
                            openChatOrCall(false, nickname, currentAnchorId, photoUrl, anchorid);
                        });
                    }

                }
            }
        });
        return anchorData;
    }

    /**
     * 初始化消息推送记录
     */
    private void pushInitRecord() {
        // Called from onCreateView, and from onGetMessage when no ChatSocket exists and
        // "robot.run" is not "off".
        if (IpUtils.getNetworkType(ZimChatApplication.getInstance()) == 0) {
            //无网络时不请求接口
            return;
        }
        ZimSocketPayload payload = new ZimSocketPayload();
        // The server receives the payload serialized to JSON in the "content" form field; the
        // reply is only logged.
        payload.setType("init_default");
        String content = JSON.toJSONString(payload);

        HashMap<String, String> map = new HashMap<>();
        map.put("userid", SpUtils.getString(ZimChatApplication.getInstance(), "userid", ""));
        map.put("content", content);
        HttpClient.getInstance().post("http://chat.example/chatserver//api/msg/push/record/init", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("消息", "result : " + res);
            }
        });
    }


    /**
     * Becomes true once a voice page with items has been merged. Until then, requestVoiceAnchors
     * ignores an empty answer instead of restarting at page 1.
     */
    private boolean listLoaded;
    String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Each missing permission triggers a request for both coarse and fine location with request
     * code REQUEST_LOCATION_PERMISSION.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }
    }

    private void requestLocationPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_LOCATION_PERMISSION);
    }

    /**
     * Requests one page of the video anchor list with page, userid and a page size of 8 for filter
     * 1 or 5 otherwise. Example: page 2 with filter 0 sends page=2, pageSize=5. It does not clear
     * girlList, so callers that start over clear it first. VoiceListCallback handles the answer
     * and chains the voice request.
     */
    private void loadAnchorList(boolean isLoadMore) {
        Log.e("数据打印", "getData");
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("userid", SpUtils.getString(ZimChatApplication.getInstance(), "userid", ""));
        map.put("pageSize", (typeFilter == 1 ? 8 : 5) + "");
        HttpClient.getInstance().post("http://chat.example/chatserver//api/anchor/video/list", map, new VoiceListCallback(this, isLoadMore));
    }

    /**
     * Package-private entry point for VoiceListRefreshRunnable, which passes true so
     * loadVoiceAnchors appends.
     */
    final void reloadVoiceList(boolean isLoadMore) {
        loadVoiceAnchors(isLoadMore);
    }

    /**
     * Fetches a 10-item page of voice anchors for this channel. A non-empty page is shuffled,
     * appended, and then the whole list is shuffled again. An empty page after earlier success
     * starts again from page 1 of the video list, without clearing, so the wrap-around adds to the
     * grid. An empty page before any success returns at once. After merging, distance flags are
     * assigned and the refresh indicator is finished on the main thread.
     */
    final void requestVoiceAnchors() {
        Log.e("数据打印", "requestNet");
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("channel", ChannelConfig.getChannel());
        HttpClient.getInstance().post("http://chat.example/chatserver//api/voice/anchor/list", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "onResponse: " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {
                        List<ZimGirlBean> girlBeanList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                        if (girlBeanList.size() > 0) {
                            handler.post(() -> {
                                Collections.shuffle(girlBeanList);
                                girlList.addAll(girlBeanList);
                                // Reshuffling the whole list mixes the new voice anchors in among
                                // video anchors that are already shown, instead of leaving them at
                                // the end.
                                Collections.shuffle(girlList);
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                                listLoaded = true;
                                if (firstLoad) {
                                    firstLoad = false;
                                }
                            });
                        } else if (!listLoaded) {
                            // This return also skips the distance pass and finishRefresh below.
                            return;
                        } else {
                            //无记录时 从第一页从新加载
                            page = 1;
                            loadAnchorList(false);
                        }
                    }
                }
                // Reached for any response that didn't return above, including empty or non-JSON
                // bodies.
                activity.runOnUiThread(() -> {
                    if (adapter != null) {
                        //将获取的人员进行随机显示公里数
                        for (int i = 0; i < girlList.size(); i++) {
                            if (!(!girlList.get(i).getAnchorType().equals("voice") &&
                                    !girlList.get(i).getAnchorType().equals("video"))) {
                                boolean undecided = false;
                                if (randomShowKmMap.size() > 0) {
                                    //判断集合中是否有key是否相等
                                    Set<String> randomSet = randomShowKmMap.keySet();
                                    Iterator<String> it = randomSet.iterator();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        // The key loop amounts to a lookup: a match reuses the
                                        // stored flag, and no match leaves undecided true.
                                        if (String.valueOf(girlList.get(i).getUserid()).equals(key)) {
                                            girlList.get(i).setRandomShowKm(randomShowKmMap.get(key));
                                            undecided = false;
                                            break;
                                        } else {
                                            undecided = true;
                                        }
                                    }
                                } else {
                                    undecided = true;
                                }
                                if (undecided) {
                                    // A draw of at most 20 hides the distance and is remembered.
                                    // Any higher draw shows it. Example: a draw of 20 hides it,
                                    // and 21 shows it.
                                    if (RandomUtils.randomInt(0, 100) <= 20) {
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), false);
                                        girlList.get(i).setRandomShowKm(false);
                                    } else {
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                        girlList.get(i).setRandomShowKm(true);
                                    }
                                }
                            } else {
                                randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                girlList.get(i).setRandomShowKm(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    private boolean firstLoad = true;

    /**
     * Used through reloadVoiceList, and VoiceListRefreshRunnable always passes true, so pages are
     * appended. When isLoadMore is false, the list is replaced instead. Unlike
     * requestVoiceAnchors, it assigns distance flags only to the new batch, appends without
     * shuffling, ignores an empty page, and leaves the refresh indicator alone.
     */
    private void loadVoiceAnchors(boolean isLoadMore) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "10");
        map.put("channel", ChannelConfig.getChannel());
        HttpClient.getInstance().post("http://chat.example/chatserver//api/voice/anchor/list", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "onResponse: " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {

                        List<ZimGirlBean> girlBeanList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);

                        if (girlBeanList.size() > 0) {


                            handler.post(() -> {
                                // Clearing is done inside the posted task so that the swap and the
                                // append happen in one step on the handler's thread.
                                if (!isLoadMore) {
                                    girlList.clear();
                                }


                                // Same rule as requestVoiceAnchors, applied to the incoming batch
                                // before it joins girlList, so items already in the grid keep
                                // their flags.
                                for (int i = 0; i < girlBeanList.size(); i++) {
                                    if (!(!girlBeanList.get(i).getAnchorType().equals("voice") &&
                                            !girlBeanList.get(i).getAnchorType().equals("video"))) {
                                        boolean undecided = false;
                                        if (randomShowKmMap.size() > 0) {
                                            //判断集合中是否有key是否相等
                                            Set<String> randomSet = randomShowKmMap.keySet();
                                            Iterator<String> it = randomSet.iterator();
                                            while (it.hasNext()) {
                                                String key = it.next();
                                                if (String.valueOf(girlBeanList.get(i).getUserid()).equals(key)) {
                                                    girlBeanList.get(i).setRandomShowKm(randomShowKmMap.get(key));
                                                    undecided = false;
                                                    break;
                                                } else {
                                                    undecided = true;
                                                }
                                            }
                                        } else {
                                            undecided = true;
                                        }
                                        if (undecided) {
                                            if (RandomUtils.randomInt(0, 100) <= 20) {
                                                randomShowKmMap.put(String.valueOf(girlBeanList.get(i).getUserid()), false);
                                                girlBeanList.get(i).setRandomShowKm(false);
                                            } else {
                                                randomShowKmMap.put(String.valueOf(girlBeanList.get(i).getUserid()), true);
                                                girlBeanList.get(i).setRandomShowKm(true);
                                            }
                                        }
                                    } else {
                                        randomShowKmMap.put(String.valueOf(girlBeanList.get(i).getUserid()), true);
                                        girlBeanList.get(i).setRandomShowKm(true);
                                    }
                                }


                                girlList.addAll(girlBeanList);
                                adapter.notifyDataSetChanged();
                                listLoaded = true;


                            });
                        }
                    }
                }
                activity.runOnUiThread(() -> {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * Arguments are an empty Bundle; nothing is read from them.
     */
    public static ZimNavHomeFragment_yueduiwangluo newInstance() {
        ZimNavHomeFragment_yueduiwangluo fragment = new ZimNavHomeFragment_yueduiwangluo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here so that later callbacks can use the activity without calling getActivity()
        // again.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before initViews and the visibility calls below touch them.
        View root = inflater.inflate(R.layout.fragment_main_layout_yueduiwangluo, container, false);
        ButterKnife.bind(this, root);

        // Registered here, and onResume registers again only when isRegistered is false, because
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        // A stored "vip" value other than 0 counts as VIP.
        isVip = SpUtils.getInt(getActivity(), "vip", 0) != 0;

        mTextType.setVisibility(SpUtils.getInt(getActivity(), "vip", 0) == 0 ? View.GONE : View.VISIBLE);
        mImgType.setVisibility(SpUtils.getInt(getActivity(), "vip", 0) == 0 ? View.GONE : View.VISIBLE);
        // Non-VIP users lose the filter controls and are fixed to filter 2, so VoiceListCallback
        // drops the video page and only voice anchors appear.
        typeFilter = SpUtils.getInt(getActivity(), "vip", 0) == 0 ? 2 : 0;

        // Must run before loadAnchorList, because its callbacks notify the adapter that initViews
        // creates.
        initViews();

        loadAnchorList(false);

        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay.reportsucc");
        // Registered on the application context with RECEIVER_NOT_EXPORTED, so other apps'
        // broadcasts don't reach it. onDestroyView unregisters it from the same context.
        getActivity().getApplicationContext().registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        pushInitRecord();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The same receiver object and context used in onCreateView. A new PayReceiver is created
        // on the next onCreateView.
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    /** Runs the task on the main thread while the tab is attached; an answer that comes after the user left is dropped. */
    private void runOnUiThread(Runnable task) {
        Activity host = getActivity();
        if (host != null) {
            host.runOnUiThread(task);
        }
    }

    /**
     * Makes onGetMessage act once per fragment instance.
     */
    private boolean messageHandled;

    /**
     * Delivered on the main thread, for example when onResume posts a ListHolder after location is
     * granted. It refreshes the adapter's location flag and then adjusts the robot state. If a
     * ChatSocket exists and "robot.run" is not "off", the robot is switched off. If no socket
     * exists under the same setting, the push record is initialized instead. Pending socket
     * messages are sent in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ListHolder message) {
        if (!messageHandled) {
            messageHandled = true;
            adapter.setLocationGranted(new PermissionUtils.PermissionChecker().isGranted(getActivity()));
            adapter.notifyDataSetChanged();
            if (ChatSocket.instance != null) {
                if (!SpUtils.getString(ZimChatApplication.getInstance(), "robot.run", "off").equals("off"))
                    ChatSocket.instance.setRobotRunning(false);
            } else {
                if (!SpUtils.getString(ZimChatApplication.getInstance(), "robot.run", "off").equals("off"))
                    pushInitRecord();
            }
            SocketMessageHelper helper = new SocketMessageHelper();
            helper.sendPending();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("ZimNavHomeFragment", "onHiddenChanged: " + hidden);
    }

    /**
     * Not an EventBus subscriber; PayReceiver calls it directly after a payment. It reopens the
     * filter controls, switches to all types and reloads from an empty list.
     */
    public void onPayEvent(FlagHolder msg) {
        mTextType.setVisibility(View.VISIBLE);
        mImgType.setVisibility(View.VISIBLE);
        typeFilter = 0;
        girlList.clear();
        loadAnchorList(false);
    }

    /**
     * Set when the user taps the dialog's allow button or when a location permission result
     * arrives. onResume uses it, then clears it.
     */
    private boolean permissionGranted;
    private static final int REQUEST_LOCATION_PERMISSION = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; onResume checks the real permission state before acting.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            permissionGranted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // SimulationConfig.counter decides what a resume does. At 3 the anchor list is loaded
        // again, appending to the current list. At 0 the filter is reset to all types.
        Log.e("数据打印", "HOMEPOSITION：" + SimulationConfig.counter);
        if (SimulationConfig.counter == 3) {
            loadAnchorList(false);
        }

        if (SimulationConfig.counter == 0) {
            resetToAllTypes();
        }


        // ListHolder is posted only when the flag was raised and the permission is now granted, so
        // onGetMessage runs after the user actually allowed location.
        if (permissionGranted && new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            EventBus.getDefault().post(new ListHolder());
        }
        permissionGranted = false;

        // Runs on every resume, so the free-call entry follows the server's latest answer.
        queryFreeCall();
    }

    /**
     * Non-VIP users return at once, which keeps their fixed voice-only filter. VIP users get the
     * "全部" label, page 1, filter 0 and a fresh list.
     */
    public void resetToAllTypes() {
        if (SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0) {
            return;
        }

        if (mTextType != null)
            mTextType.setText("全部");
        page = 1;
        typeFilter = 0;
        girlList.clear();
        loadAnchorList(false);
    }

    /**
     * Without location permission, this shows the dialog instead of opening a chat. For a voice
     * anchor, userId is the anchor's own id. For other types, userId is the caller's stored id,
     * and the photo is also sent as special_photoUrl.
     */
    public void onItemClicked(int position) {

        if (new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            if (girlList.get(position).getAnchorType().equals("voice")) {
                Intent intent = new Intent(getActivity(), ZimMessageActivity_yueduiwangluo.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", "" + girlList.get(position).getUserid());
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ZimMessageActivity_yueduiwangluo.class);
                intent.putExtra("friendId", "" + girlList.get(position).getUserid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", "" + SpUtils.getString(getContext(), "userid", ""));
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                intent.putExtra("special_photoUrl", girlList.get(position).getPhotoUrl());
                startActivity(intent);
            }
        } else {
            showLocationDialog();
        }
    }

    /**
     * Checks the RTM state of the tapped anchor with video set to true, whatever its anchorType.
     * The size check guards only against an empty list, not an out-of-range position.
     */
    @Override
    public void onCallItem(int position) {
        if (new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            if (girlList.size() > 0) {
                checkRtmState(girlList.get(position).getUserid(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName(), true);
            }
        } else {
            showLocationDialog();
        }
    }

    private PayReceiver payReceiver;

    /**
     * Ignored while the popup is showing, and needs location permission. With a non-empty random
     * reply and no "hi_<id>" flag, it shows the popup and lets AutoReplier answer. The online
     * state passes only when it equals "在线". If the random reply is empty, it just stores the flag
     * and shows the popup. IntHolder is posted in both of these cases.
     */
    @Override
    public void onGreetItem(int position) {
        if (new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            if (!popupShowing) {
                boolean greeted = SpUtils.getBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), false);
                if (!TextUtils.isEmpty(ChatReplies.getRandomReply())) {
                    if (greeted) {
                        //已经祝福过了
                    } else {
                        showHiPopup();
                        ZimGirlBean bean = girlList.get(position);
                        boolean isOnline = bean.getOnlineState().equals("在线");
                        AutoReplier replier = new AutoReplier(getContext());
                        replier.replyToGirl(isOnline, bean.getUserid(), girlList.get(position).getName(), girlList.get(position).getPhotoUrl());
                    }
                } else {
                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                    showHiPopup();
                }
                EventBus.getDefault().post(new IntHolder());
            }
        } else {
            showLocationDialog();
        }
    }

    /**
     * Same rules as onGreetItem, except that DelayedMessageWriter sends the reply using only the
     * online flag and the anchor id.
     */
    @Override
    public void onGreetItemSimple(int position) {
        if (new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            if (!popupShowing) {
                boolean greeted = SpUtils.getBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), false);
                if (!TextUtils.isEmpty(ChatReplies.getRandomReply())) {
                    if (greeted) {
                        //already greeted
                    } else {
                        showHiPopup();
                        ZimGirlBean bean = girlList.get(position);
                        boolean isOnline = bean.getOnlineState().equals("在线");
                        DelayedMessageWriter writer = new DelayedMessageWriter(getContext());
                        writer.sendReply(isOnline, bean.getUserid());
                    }
                } else {
                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                    showHiPopup();
                }
                EventBus.getDefault().post(new IntHolder());
            }
        } else {
            showLocationDialog();

        }
    }

    /**
     * Shows the greeting popup and blocks further greetings until it is dismissed. The Timer task
     * runs on its own thread, so dismissal and the flag reset are posted to handler. Example: a
     * tap at 0 ms blocks greetings until about 800 ms.
     */
    private void showHiPopup() {
        popupShowing = true;
        final View contentView = View.inflate(getContext(), R.layout.pop_window_yueduiwangluo, null);
        hiPopup = new PopupWindow(contentView, 100, 100);
        hiPopup.setOutsideTouchable(false);
        hiPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        hiPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hiPopup.showAtLocation(contentView, Gravity.CENTER, 0, 740);
        hiPopup.showAsDropDown(contentView, 100, 650);
        hiPopup.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    hiPopup.dismiss();
                    popupShowing = false;
                });
            }
        }, 800);
    }

    private List<ZimGirlBean> topList = new ArrayList<>();

    /**
     * 加载顶部陌生人列表，缓存超过24小时时重新请求
     */
    private void loadTopList() {
        Log.e("数据打印", "loadTopList");

        String data = SpUtils.getString(ZimChatApplication.getInstance(), "firstList", "");
        if (data != null && data.length() > 0) {
            String time = SpUtils.getString(ZimChatApplication.getInstance(), "topic_show_time", "0");

            long currentTime = new Date().getTime();
            long historyTime = Long.valueOf(time);
            long spaceTime = (currentTime - historyTime) / (1000 * 60 * 60);

            Log.e("数据打印", "time-" + time);
            Log.e("数据打印", "spaceTime-" + spaceTime);
            if (spaceTime > 24) {

                //更新陌生人数据
                loadFirstGirlList();

            } else {
                //不更新陌生人数据
                List<ZimGirlBean> girlBeanList = JSON.parseArray(data, ZimGirlBean.class);
                topList.clear();
                topList.addAll(girlBeanList);
                handler.post(() -> {
                    topAdapter.notifyDataSetChanged();
                });
            }
        } else {

            //更新陌生人数据
            loadFirstGirlList();

        }
    }

    /**
     * Fetches page 2 of the voice list, 10 items, for the top list. Each item is marked pre, and
     * its online state is stored under "onLineState<id>". The list is cached in "firstList",
     * registerFlag is set and the time is stamped. Only the displayed copy is shuffled, because
     * the cache is written first. An empty or null page clears "firstList", so the next
     * loadTopList fetches again.
     */
    private void loadFirstGirlList() {

        Log.e("数据打印", "isFirstGirlPager");
        HashMap<String, String> map = new HashMap<>();
        map.put("page", 2 + "");
        map.put("pageSize", "10");
        map.put("channel", ChannelConfig.getChannel());
        HttpClient.getInstance().post("http://chat.example/chatserver//api/voice/anchor/list", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.e("数据打印", "isFirstGirlPager" + "-onResponse");
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {
                        // Parsing happens inside the posted task, and topList and topAdapter are
                        // changed there too, on the handler's thread.
                        handler.post(() -> {

                            List<ZimGirlBean> girlBeanList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            if (girlBeanList != null && girlBeanList.size() > 0) {
                                for (int i = 0; i < girlBeanList.size(); i++) {
                                    girlBeanList.get(i).setPre(true);
                                    //存储在线状态
                                    SpUtils.putString(ZimChatApplication.getInstance(), "onLineState" + girlBeanList.get(i).getUserid(), girlBeanList.get(i).getOnlineState());
                                }
                                //save
                                SpUtils.putString(ZimChatApplication.getInstance(), "firstList", JSON.toJSONString(girlBeanList));
                                ZimBoyRegisterActivity_yueduiwangluo.registerFlag = true;
                                //刷新时间

                                SpUtils.putString(ZimChatApplication.getInstance(), "topic_show_time", String.valueOf(new Date().getTime()));

                                topList.clear();

                                Collections.shuffle(girlBeanList);
                                topList.addAll(girlBeanList);
                                topAdapter.notifyDataSetChanged();

                            } else {
                                SpUtils.putString(ZimChatApplication.getInstance(), "firstList", "");
                            }
                        });
                    }
                }


            }
        });
    }

    /**
     * Builds a new dialog on each call, and touches outside it don't close it. The allow button
     * requests location and raises permissionGranted, so the next onResume checks the result. The
     * deny button only closes the dialog.
     */
    private void showLocationDialog() {

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_yueduiwangluo, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();


        TextView noButton = view.findViewById(R.id.dialog_no);
        TextView yesButton = view.findViewById(R.id.dialog_yes);
        TextView locationTv = view.findViewById(R.id.dialog_location_tv);
        locationTv.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));
        yesButton.setOnClickListener((v) -> {
            requestLocationPermission();
            permissionGranted = true;
            dialog.dismiss();
        });
        noButton.setOnClickListener((v) -> {
            dialog.dismiss();
        });
    }


    /**
     * 查询免费通话，控制体验入口的显示
     */
    private void queryFreeCall() {
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        HttpClient.getInstance().post("http://chat.example/chatserver/api/user/free/call/query", map, new HttpCallback() {
            // Assigned from the "free.show" switch inside the response handler.
            private boolean freeShow;

            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    runOnUiThread(() -> {
                        try {
                            JSONObject jsonObject = JSON.parseObject(res);
                            String result = jsonObject.getString("data");
                            Log.e("ZimNavHomeFragment", "onSuccess: " + result);
                            // An empty data field leaves tiyan as it was.
                            if (StringUtils.isEmpty(result)) {
                                return;
                            }

                            // Boolean.parseBoolean is true only for "true", ignoring case, so any
                            // other text hides the entry. The entry shows only for a non-VIP user
                            // whose "vip.show" and "free.show" are both "on".
                            if (Boolean.parseBoolean(result)) {

                                if (SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0) {
                                    tiyan.setVisibility(View.VISIBLE);

                                    //获取会员开关
                                    String vip = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off");
                                    boolean vipShow = vip.equals("on");
                                    //获取免费开关
                                    String freeFlag = SpUtils.getString(ZimChatApplication.getInstance(), "free.show", "off");
                                    freeShow = freeFlag.equals("on");
                                    if (vipShow && freeShow) {
                                        tiyan.setVisibility(View.VISIBLE);
                                    } else {
                                        tiyan.setVisibility(View.GONE);
                                    }
                                } else {
                                    tiyan.setVisibility(View.GONE);
                                }
                            } else {
                                tiyan.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }
            }
        });
    }


    /**
     * Checks the balance by anchor type first: video needs 500 coins, anything else 300. A low
     * balance shows a toast and returns. With location granted, it looks up the stored real id for
     * the anchor; reading with the anchor's own id as default tells whether a mapping exists.
     * Example: "123MessageSpecialIds" = "456" sets the bean's userid to 456 and checks RTM for
     * 456. Without a mapping, requestRealAnchor fetches one.
     */
    public void requestCall(ZimGirlBean bean) {
        Log.e("ZimNavHomeFragment", "requestCall: " + bean.toString());
        int coinCount = SpUtils.getInt(getContext(), "coin", 0);
        String userid = SpUtils.getString(getContext(), "userid", "");
        String userName = SpUtils.getString(getContext(), "userName", "");
        String photoUrl = SpUtils.getString(getContext(), "photoUrl", "");
        String friendid = bean.getUserid() + "";
        ZimEventBean event = new ZimEventBean();
        event.setSenderid(userid);
        event.setSenderName(userName);
        event.setSenderPhoto(photoUrl);
        if (bean.getAnchorType().equals("video")) {
            event.setType("视频");
            if (coinCount < 500) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            event.setType("语音");
            if (coinCount < 300) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (new PermissionUtils.PermissionChecker().isGranted(getActivity())) {
            Log.e("ZimNavHomeFragment", "requestCall: " + SpUtils.getString(ZimChatApplication.getInstance(), bean.getUserid() + "MessageSpecialIds", String.valueOf(bean.getUserid())));
            Log.e("ZimNavHomeFragment", "requestCall: bean2.getUserid()===" + bean.getUserid());
            if (!SpUtils.getString(ZimChatApplication.getInstance(), bean.getUserid() + "MessageSpecialIds", String.valueOf(bean.getUserid())).equals(String.valueOf(bean.getUserid()))) {
                //检查主播是否在线
                bean.setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication.getInstance(), bean.getUserid() + "MessageSpecialIds", "0")));
                checkRtmState(bean.getUserid(), bean.getPhotoUrl(), bean.getName(), event.getType().equals("视频"));
            } else {
                requestRealAnchor(String.valueOf(bean.getUserid()), bean.getName(), bean.getPhotoUrl(), bean.getName());
            }
        } else {
            showLocationDialog();
        }
    }

    /**
     * Asks whether the anchor is in the "Y" RTM state. If so, the call goes straight to
     * startCallWithCoin. If not, a ZimEventBean is built with the caller's id but the anchor's
     * name and photo, and sendMessagePush notifies the anchor. That bean's sender name and photo
     * later become the peer details of the call. A response without code 0 does nothing.
     */
    private void checkRtmState(long id, String photoUrl, String name, boolean video) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", id + "");
        HttpClient.getInstance().post("http://chat.example/chatserver//api/anchor/rtm/state", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {
                Log.d("ZimNavHomeFragment", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");

                    if (code == 0) {
                        runOnUiThread(() -> {
                            if (rtmState != null && rtmState.equals("Y")) {
                                startCallWithCoin(video, String.valueOf(id), photoUrl, name);
                            } else {
                                ZimEventBean bean = new ZimEventBean();
                                bean.setSenderid(SpUtils.getString(getActivity(), "userid", ""));
                                bean.setSenderName(name);
                                bean.setSenderPhoto(photoUrl);
                                if (video) {
                                    bean.setType("视频");
                                } else {
                                    bean.setType("语音");
                                }
                                bean.setContent("");
                                bean.setFriendid(String.valueOf(id));
                                sendMessagePush(String.valueOf(id), bean, video);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends the push with the stored "address" as content. On any successful response the call
     * continues, as video through startCallWithCoin or as voice through openChatOrCall. Ids below
     * 1,000,000 continue only if "MessageSpecialIdsboolean<id>" is stored true. Example: id 456
     * without that flag stops here, and id 2,000,000 continues. The friend id must parse as a
     * long.
     */
    private void sendMessagePush(String anchorid, ZimEventBean bean, boolean video) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorId", anchorid);
        map.put("senderName", bean.getSenderName());
        map.put("senderid", bean.getSenderid());
        map.put("senderPhoto", bean.getSenderPhoto());
        map.put("content", SpUtils.getString(getActivity().getApplicationContext(), "address", ""));
        map.put("type", bean.getType());
        HttpClient.getInstance().post("http://chat.example/chatserver//api/msg/push", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {

                if (Long.parseLong(bean.getFriendid()) < 1000000) {

                    boolean isSend = SpUtils.getBoolean(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + bean.getFriendid(), false);
                    if (isSend) {

                        if (video) {
                            startCallWithCoin(true, bean.getFriendid(), bean.getSenderPhoto(), bean.getSenderName());
                        } else {
                            openChatOrCall(false, bean.getSenderName(), String.valueOf(bean.getFriendid()), bean.getSenderPhoto(), String.valueOf(bean.getFriendid()));
                        }
                    }
                } else {
                    if (video) {
                        startCallWithCoin(true, bean.getFriendid(), bean.getSenderPhoto(), bean.getSenderName());
                    } else {
                        openChatOrCall(false, bean.getSenderName(), String.valueOf(bean.getFriendid()), bean.getSenderPhoto(), String.valueOf(bean.getFriendid()));
                    }
                }
            }
        });
    }

    /**
     * Builds a ZimEventBean from the caller's stored profile, with friendId as both the channel
     * and friendid, and hands it to startCallAfterOnline. friendId must be numeric. anchorId
     * differs from friendId only when requestRealAnchor has found a real anchor.
     */
    private void openChatOrCall(Boolean video, String name, String friendId, String photoUrl, String anchorId) {
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        String userName = SpUtils.getString(ZimChatApplication.getInstance(), "userName", "");
        String photo = SpUtils.getString(ZimChatApplication.getInstance(), "photoUrl", "");
        String channelName = "" + friendId;

        //封装ZimEventBean
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(userid);
        bean.setSenderName(userName);
        bean.setSenderPhoto(photo);
        if (video) {
            bean.setType("视频");
        } else {
            bean.setType("语音");
        }
        bean.setContent("");
        bean.setFriendid(channelName);

        startCallAfterOnline(Long.parseLong(friendId), bean, video, name, friendId, photoUrl, anchorId);
    }

    /**
     * The follow-up, including the activity check and the intent, is done by OnlineStateCallback
     * and OnlineStateRunnable.
     */
    private void checkAnchorOnlineState(long userid, ZimEventBean bean, Boolean video, String name, String friendId, String peerPhoto) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userid + "");
        HttpClient.getInstance().post("http://chat.example/chatserver//api/anchor/online/state", map, new OnlineStateCallback(this, video, name, friendId, peerPhoto, bean));
    }

    /**
     * Checks the balance against the call type: video needs 500 coins and voice 300. Example: 450
     * coins refuses video but allows voice. The prepared bean then goes to the online-state check.
     * friendId must parse as a long.
     */
    private void startCallWithCoin(Boolean video, String friendId, String photoUrl, String name) {
        int coinCount = SpUtils.getInt(getContext(), "coin", 0);
        String userid = SpUtils.getString(getContext(), "userid", "");
        String userName = SpUtils.getString(getContext(), "userName", "");
        String photo = SpUtils.getString(getContext(), "photoUrl", "");
        String channelName = "" + friendId;

        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(userid);
        bean.setSenderName(userName);
        bean.setSenderPhoto(photo);
        if (video) {
            bean.setType("视频");
            if (coinCount < 500) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            bean.setType("语音");
            if (coinCount < 300) {
                Toast.makeText(ZimChatApplication.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        bean.setContent("");
        bean.setFriendid(channelName);
        checkAnchorOnlineState(Long.valueOf(friendId), bean, video, name, friendId, photoUrl);
    }

    /**
     * Reads the balance again on the main thread before choosing the screen, so a low balance
     * shows its toast before the online check. Ids above 1,000,000 must be "在线" or "上线". Lower ids
     * open the call screen whatever their state. When anchorId differs from friendId, the zid
     * extras carry the virtual id. Example: friendId "456" with anchorId "123" adds iszid true and
     * zid "123".
     */
    private void startCallAfterOnline(long id, ZimEventBean bean, Boolean video, String name, String friendId, String peerPhoto, String anchorId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", id + "");
        HttpClient.getInstance().post("http://chat.example/chatserver//api/anchor/online/state", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String res) {

                Log.e("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String onlineState = jsonObject.getString("onlineState");
                    if (code == 0) {
                        runOnUiThread(() -> {
                            Intent intent = null;
                            String channelName = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
                            String userName = SpUtils.getString(ZimChatApplication.getInstance(), "userName", "");
                            String photo = SpUtils.getString(ZimChatApplication.getInstance(), "photoUrl", "");
                            int coinCount = SpUtils.getInt(ZimChatApplication.getInstance(), "coin", 0);
                            if (video) {
                                if (coinCount < 500) {
                                    Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(getActivity(), ZimVideoChatViewActivity_yueduiwangluo.class);
                            } else {
                                if (coinCount < 300) {
                                    Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                intent = new Intent(getActivity(), ZimVoiceChatViewActivity_yueduiwangluo.class);
                            }
                            //判断主播登录状态
                            if (id > 1000000 && (onlineState == null
                                    || !onlineState.equals("在线") && !onlineState.equals("上线"))) {
                                Toast.makeText(getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent.putExtra("ZimEventBean", bean);
                            intent.putExtra("channelName", channelName);
                            intent.putExtra("isSelfCall", true);
                            intent.putExtra("name", name);
                            intent.putExtra("photo", photo);
                            intent.putExtra("friendid", String.valueOf(friendId));
                            intent.putExtra("peerPhoto", peerPhoto);
                            if (!anchorId.equals(friendId)) {
                                intent.putExtra("iszid", true);
                                intent.putExtra("zid", anchorId);
                            }

                            String girlState = GirlRepository.getGirlState(Long.parseLong(String.valueOf(friendId)));
                            if (girlState != null) {
                                intent.putExtra("state", girlState);
                            } else {
                                intent.putExtra("state", "可约");
                            }
                            GirlRepository.onlineStateText = String.valueOf(friendId);
                            startActivity(intent);

                        });
                    }
                }
            }
        });
    }

    /**
     * An inner class, so it updates this fragment's VIP state and list. Unless a package was
     * picked in ZimCoinActivity, the broadcast's "pay" extra, default 0, is stored as the VIP
     * level. Example: pay 2 stores vip 2, isVip becomes true, and onPayEvent reloads with all
     * types.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.reportsucc")) {

                //不是从ZimCoinActivity购买套餐时设置VIP值
                if (!ZimCoinActivity_yueduiwangluo.packageSelected) {
                    int level = intent.getIntExtra("pay", 0);
                    SpUtils.putInt(getActivity(), "vip", level);
                }

                isVip = SpUtils.getInt(getActivity(), "vip", 0) != 0;
                adapter.setVip(SpUtils.getInt(getActivity(), "vip", 0) != 0);

                onPayEvent(new FlagHolder());
            }
        }
    }

    //类型筛选弹窗
    private void initTypePopup() {
        typePopup = new PopupWindow(getActivity());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_type_show_yueduiwangluo, null, false);
        typePopup.setContentView(view);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(null);

        view.findViewById(R.id.text_all).setOnClickListener((v) -> {
            mTextType.setText("全部");
            page = 1;
            typeFilter = 0;
            girlList.clear();
            loadAnchorList(false);
            typePopup.dismiss();
        });

        view.findViewById(R.id.text_video).setOnClickListener((v) -> {
            mTextType.setText("可视频");
            page = 1;
            typeFilter = 1;
            girlList.clear();
            loadAnchorList(false);
            typePopup.dismiss();
        });

        view.findViewById(R.id.text_viceo).setOnClickListener((v) -> {
            mTextType.setText("可语音");
            page = 1;
            typeFilter = 2;
            girlList.clear();
            requestVoiceAnchors();
            typePopup.dismiss();
        });
    }
}
