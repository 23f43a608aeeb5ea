/*
 * Shows a paged feed of dynamic posts below a horizontal strip of topics, with a city label, a
 * blurred shield image and a compose button. onCreateView binds the views and reads the VIP mode.
 * It then calls setupViews, which wires both lists and starts the topic request and the first-page
 * request, and afterwards attaches the topic adapter, the click handlers and a location broadcast
 * receiver. The network callbacks fill the shared dynamicList and topicItems lists that the two
 * adapters display, then notify the adapters on the UI thread. EventBus messages either redraw the
 * feed or swap the shield and the feed after a permission check, and onDestroyView undoes the
 * EventBus and receiver registrations.
 */
package com.zz.zl.com.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.RecyclerViewBugLayoutManager;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.event.IntHolder;
import com.zz.zl.com.event.ListHolder;
import com.zz.zl.com.model.entity.ZimDynamicBean;
import com.zz.zl.com.ui.activity.ZimReleaseDynamicActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTopicActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTopicListActivity_yueduiwangluo;
import com.zz.zl.com.ui.adapter.ZimDynamicAdapter;
import com.zz.zl.com.ui.adapter.ZimTopicDynamicAdapter;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimTopicEntity;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.PermissionUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.db.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the refresh/load-more listener for the SmartRefreshLayout and the adapter's
 * SayHiListener, so greeting events from feed rows arrive in onSayHi.
 */
public class ZimNavDynamicFragment_yueduiwangluo extends Fragment implements OnRefreshLoadMoreListener, ZimDynamicAdapter.SayHiListener {

    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    private ZimDynamicAdapter dynamicAdapter;
    @BindView(R.id.city)
    TextView city;
    private Activity activity;
    private LocationReceiver locationReceiver;
    /**
     * Registered on the application context in onCreateView for the "location.reportsucc" action;
     * puts the reported city, plus the same fixed suffix used at startup, into the city label.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location.reportsucc")) {
                String locationCity = intent.getStringExtra("city");
                Log.e("接受","接受"+locationCity);
                // A receiver registered without a handler runs onReceive on the main thread, so
                // the TextView can be updated directly here.
                city.setText(locationCity+"-女");
            }
        }
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dynamic_scroll)
    ScrollView dynamicScroll;
    @BindView(R.id.dynamic_topic)
    RecyclerView dynamicTopic;
    @BindView(R.id.dynamic_lookMore)
    TextView lookMore;
    @BindView(R.id.img_shield)
    ImageView mImgShield;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    /**
     * True when the "vip.show" preference is "off", which is also its default; set in setupViews
     * before the first page is requested.
     */
    private boolean isVipHidden;

    private String userId;
    /**
     * One-based page index sent to the server; only onLoadMore advances it, and onResume
     * re-requests whatever page it currently holds.
     */
    private int page = 1;
    /**
     * Value from ChannelConfig.getVip(); only mode 0 enables clearing the list before a load and
     * adjusting comment counts.
     */
    private int mode;
    /**
     * The same list instance is handed to ZimDynamicAdapter, so rows change only through mutations
     * of this list followed by notifyDataSetChanged; reassigning the field would detach it from
     * the adapter.
     */
    private List<ZimDynamicBean> dynamicList = new ArrayList<>();
    private List<ZimTopicEntity.DataBean> topics = new ArrayList<>();
    /**
     * Backing list of the topic adapter; topics holds the latest parsed response, which is copied
     * into this list.
     */
    private List<ZimTopicEntity.DataBean> topicItems = new ArrayList<>();
    private List<ZimDynamicBean> newDynamics = new ArrayList<>();

    private ZimTopicDynamicAdapter topicAdapter;

    private DbHelper dbHelper;

    private VisibilityListener listener;
    private PopupWindow popupWindow;
    /**
     * Bound to the looper of the thread that constructs the fragment; showPopup uses it to get
     * from the Timer thread back to that thread.
     */
    private Handler handler = new Handler();

    public interface VisibilityListener {
        void onStateChanged(boolean isVisible);
    }

    Random random = new Random();

    /**
     * Requests one page of 20 posts. In mode 0 with VIP hidden the list is cleared first, so the
     * response replaces the feed; otherwise each response is appended, e.g. after page 2 the list
     * holds up to 40 posts.
     */
    private void loadDynamics(int page) {
        if (mode == 0) {
            if (isVipHidden) {
                dynamicList.clear();
            }
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page", page + "");
        maps.put("pageSize", "20");
        maps.put("userid", userId);
        maps.put("channel", ChannelConfig.getChannel());
        HttpClient.getInstance().request("http://chat.example/chatserver//api/dynamic/list", maps, new HttpCallback() {
            @Override
            public void onFailure(String msg) {
                Log.e("exception",msg);
            }

            @Override
            public void onSuccess(String result) {
                // An empty or non-JSON response leaves the list untouched, but the adapter is
                // still notified below.
                if ((result != null && result.length() > 0) && JsonUtils.isValidJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    if (json.getString("data") != null) {
                        newDynamics = JSON.parseArray(json.getString("data"), ZimDynamicBean.class);
                        dynamicList.addAll(newDynamics);
                        if (mode == 0) {
                            // 本地已评论过的动态，评论数加一
                            if (isVipHidden) {
                                // Walks the whole list, keying each post by createTime followed by
                                // content; a stored "YES" means the post was commented on locally,
                                // so e.g. a server commentNum of 4 is shown as 5.
                                for (int i = 0; i < dynamicList.size(); i++) {
                                    String state = SpUtils.getString(ZimChatApplication.getInstance(), "DyComment" + dynamicList.get(i).getCreateTime() + dynamicList.get(i).getContent(), "NO");
                                    if (state.equals("YES")) {
                                        dynamicList.get(i).setCommentNum(dynamicList.get(i).getCommentNum() + 1);
                                    }

                                }
                            }
                        }
                    }
                }
                // Adapter notifications must run on the UI thread, so the redraw is posted through
                // the cached activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dynamicAdapter != null) {
                            dynamicAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载话题
     */
    private void loadTopics() {
        // Sends a fixed channel name; the parsed "data" array replaces topics and is then appended
        // to topicItems.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("channelName", "xiaomi_fjdsml");
        HttpClient.getInstance().request("http://chat.example/chatserver//api/topic/getListByChannelClient", maps, new HttpCallback() {
            @Override
            public void onFailure(String msg) {
                Log.e("exception",msg);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ZimNavDynamicFragment", "result : " + result);
                if ((result != null && result.length() > 0) && JsonUtils.isValidJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    String data = json.getString("data");
                    if (data != null) {
                        topics = JSON.parseArray(data, ZimTopicEntity.DataBean.class);
                    }
                }
                // If the fragment is no longer attached, the parsed result is dropped instead of
                // being posted to a missing activity.
                Activity host = getActivity();
                if (host == null) {
                    return; // the tab was left meanwhile
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends every parsed topic without clearing, so topics already in
                        // topicItems stay in place.
                        if (topics.size() > 0) {
                            for (int i = 0; i < topics.size(); i++) {
                                topicItems.add(topics.get(i));
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * The arguments bundle is empty and the fragment never reads it.
     */
    public static ZimNavDynamicFragment_yueduiwangluo newInstance() {
        ZimNavDynamicFragment_yueduiwangluo fragment = new ZimNavDynamicFragment_yueduiwangluo();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    private void setupViews() {
        // Topic strip scrolls horizontally using the project's RecyclerViewBugLayoutManager.
        LinearLayoutManager mLayoutManager = new RecyclerViewBugLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dynamicTopic.setLayoutManager(mLayoutManager);

        // 刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Header以及Header的样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));

        // The feed list sits inside dynamicScroll; with nested scrolling disabled and over-scroll
        // off, the ScrollView moves the feed as one block, and it starts at the top.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dynamicAdapter = new ZimDynamicAdapter(dbHelper, activity, dynamicList, false,getActivity());
        dynamicAdapter.setListener(this);
        mRecyclerView.setAdapter(dynamicAdapter);
        dynamicScroll.smoothScrollTo(0, 0);
        mRecyclerView.setNestedScrollingEnabled(false);

        // 加载话题
        loadTopics();

        // Both preferences must be read before loadDynamics, which reads isVipHidden and puts
        // userId into the request.
        isVipHidden = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");
        userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        loadDynamics(page);

        // Opens the full topic list screen.
        lookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZimTopicListActivity_yueduiwangluo.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        // Only redraws the data already loaded, without a new request, and ends the refresh
        // animation at once.
        dynamicAdapter.notifyDataSetChanged();
        layout.finishRefresh();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Starts the request for the next page and ends the load-more indicator right away; the
        // rows appear later, when the callback notifies the adapter.
        page++;
        loadDynamics(page);
        layout.finishLoadMore();
    }

    @Override
    public void onSayHi(boolean isShow) {
        // A false value is ignored. For true, "isShowing" is stored as false while the popup is
        // up, and showPopup sets it back to true when the popup closes.
        if (isShow) {
            SpUtils.putBoolean(ZimChatApplication.getInstance(), "isShowing", false);
            showPopup();//弹出popwindows提示
            dynamicAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onStateChanged(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because loadDynamics posts its UI update through this reference and the feed
        // adapter receives it.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_dynamic_yueduiwangluo, container, false);
        EventBus.getDefault().register(this);
        // Views must be bound before setupViews, and mode must be read before it, because
        // setupViews touches the bound views and starts loadDynamics, which reads mode.
        ButterKnife.bind(this, view);
        dbHelper = new DbHelper(getActivity());

        mode = ChannelConfig.getVip();

        setupViews();

        //话题适配器
        topicAdapter = new ZimTopicDynamicAdapter(topicItems);
        //设置适配器到RecyclerView上
        dynamicTopic.setAdapter(topicAdapter);

        // A tapped topic opens its detail screen, with the DataBean at that position passed as the
        // "data" extra.
        topicAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getContext(), ZimTopicActivity_yueduiwangluo.class);
            intent.putExtra("data", topicItems.get(position));
            startActivity(intent);
        });
        ivEdit.setOnClickListener(v -> startActivity(new Intent(activity, ZimReleaseDynamicActivity_yueduiwangluo.class)));

        // Registered on the application context, so onDestroyView unregisters it from the same
        // context.
        locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("location.reportsucc");
        getActivity().getApplicationContext().registerReceiver(locationReceiver,filter);
        // When the stored city still equals its default value the label stays blank; otherwise it
        // shows the city plus the fixed suffix.
        if ("附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近"))) {
            city.setText("");
        } else {
            city.setText(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近") + "-女");
        }
        Glide.with(ZimChatApplication.getInstance()).load(R.drawable.ic_dynamic)
                .bitmapTransform(new BlurTransformation(getContext(), 7, 4))//第一个参数为上下文，第二个为模糊值，第三个为降低的图片采样
                .into(mImgShield);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Mirrors onCreateView: the EventBus subscriber and the location receiver are registered
        // again each time the view is recreated.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(locationReceiver);
    }

    /**
     * Any IntHolder event redraws the feed from the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(IntHolder message) {
        dynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the current page only when SimulationConfig.counter is 3; the result appends
        // to the list unless mode 0 with VIP hidden clears it first.
        if (SimulationConfig.counter == 3) {
            loadDynamics(page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ListHolder message) {
        // When "permission.use" is on (its default), the blurred shield is shown and the feed
        // hidden until the permission check passes, and the reverse once it does.
        if (SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
            mImgShield.setVisibility(new PermissionUtils.PermissionChecker().isGranted(getActivity()) ? View.GONE : View.VISIBLE);
            mRecyclerView.setVisibility(new PermissionUtils.PermissionChecker().isGranted(getActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the hint popup and, 1500 ms later, closes it on the handler's thread, sets "isShowing"
     * to true and redraws the feed.
     */
    private void showPopup() {
        View view = View.inflate(getContext(), R.layout.pop_window_yueduiwangluo, null);
        popupWindow = new PopupWindow(view, 100, 100);
        popupWindow.setOutsideTouchable(false);

        //popopWindow自适应处理
        popupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);

        //popopWindow显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 800);
        popupWindow.showAsDropDown(view, 100, 900);

        //背景处理
        popupWindow.setBackgroundDrawable(ZimChatApplication.getInstance().getResources().getDrawable(R.color.gray_e8));

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so dismissing the popup and redrawing the
                // feed are posted through the handler.
                handler.post(new Runnable() {
                    public void run() {
                        popupWindow.dismiss();
                        SpUtils.putBoolean(ZimChatApplication.getInstance(), "isShowing", true);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, 1500);
    }

    public void refresh() {
    }
}
