/*
 * Shows a pull-to-refresh list of appointment entries that are fetched page by page from a server.
 * The entries are kept in a static list that a static broadcast receiver also writes to, and the
 * user can answer an appointment or open detail screens from it. loadAppointments turns each
 * server entry into a new entity. The first time an entry is seen, it gets a random address, a
 * random time and a money text, all stored under SpUtils keys built from name and createTime;
 * later loads read those stored values back. initLocation asks AMap for one location fix, and the
 * listener passes the coordinates to fillAddresses. fillAddresses walks the shared list on a
 * background thread and resolves each entry's search text to a nearby POI title or a stock phrase.
 * The static dataLoading flag tells MyReceiver whether it may clear the list while that walk runs.
 */
package com.zz.zl.com.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zz.zl.com.R;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.event.ListHolder;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimChatPeopleDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimRealAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimReleaseDateActivity_yueduiwangluo;
import com.zz.zl.com.ui.adapter.ZimChatPeopleFragmentAdapter_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.RandomUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeUtils;
import com.zz.zl.com.utils.PermissionUtils.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the refresh and load-more listener for swipeRefreshLayout, hooked up in initRecycler;
 * the navigation callback it also implements does nothing here.
 */
public class ZimChatPeopleFragment_yueduiwangluo extends Fragment implements ZimNavAppointFragment_yueduiwangluo.NavAppointListener, OnRefreshLoadMoreListener {

    @BindView(R.id.appointRecycler)
    RecyclerView appointRecycler;
    private View rootView;
    private LocationReceiver locationReceiver;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.ivEditMarry)
    ImageView ivEditMarry;

    /**
     * Set true when a fillAddresses walk starts and set false on the UI thread when the walk ends.
     * It stays true if the walk throws or the fragment is no longer added at the end. MyReceiver
     * reads it to choose between replacing and merging.
     */
    public static boolean dataLoading = false;
    /**
     * Static backing list for the adapter, shared by this fragment, its background walk and
     * MyReceiver. Changes to its structure are made inside synchronized blocks on this object, so
     * any new writer should lock it too.
     */
    public static List<ZimChatPeopleEntity> chatPeopleList = new ArrayList<>();
    /**
     * Static so that MyReceiver can refresh the view; it stays null until initRecycler runs, so
     * each use outside this fragment is null-checked.
     */
    public static ZimChatPeopleFragmentAdapter_yueduiwangluo adapter;
    private boolean allLocated;
    private PoiSearch.Query poiQuery; // Poi查询条件类
    private PoiSearch poiSearch; // POI搜索


    /**
     * Starts a clearing reload of page 1 and a new location fix, which later starts another
     * fillAddresses walk. finishRefresh runs at once, before the asynchronous response arrives, so
     * the spinner stops while the request is still in flight.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadAppointments(page, true);
        initLocation();
        swipeRefreshLayout.finishRefresh();
    }

    /**
     * Read-modify-write of the JSON array stored under "ChatListData". An empty or missing value
     * starts a new list, and entities are appended without any duplicate check. The answer_ flag
     * checked in the item click handler keeps one appointment from being saved twice.
     */
    public void saveChatEntity(ZimChatPeopleEntity entity) {
        String chatData = SpUtils.getString(ZimChatApplication.getInstance(), "ChatListData", "");
        List<ZimChatPeopleEntity> chatList = null;
        if (!TextUtils.isEmpty(chatData)) {
            chatList = JSON.parseArray(chatData, ZimChatPeopleEntity.class);
            chatList.add(entity);
        } else {
            chatList = new ArrayList<>();
            chatList.add(entity);
        }
        SpUtils.putString(ZimChatApplication.getInstance(), "ChatListData", JSON.toJSONString(chatList));
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request and is not rolled back on failure, so
        // after a failed load the next pull asks for the page after it. finishLoadMore likewise
        // runs before the response arrives.
        page++;
        loadAppointments(page, false);
        initLocation();
        swipeRefreshLayout.finishLoadMore();

    }

    /**
     * Runs a blocking POI search with searchPOI, so it must be called off the main thread;
     * fillAddresses calls it from its worker thread. The query takes the search text, the first
     * page of up to 20 results, and a circle of 200000 metres around the fix. If the fragment is
     * not added, or there are no POIs or an empty list, the address falls back to a random
     * addressPool entry. With 5 POIs, for example, randomIndex(5) picks a title from index 0 to 4.
     */
    private void updateAddress(String text, int index, double loc_lat, double loc_long) throws AMapException {
        chatPeopleList.get(index).setLocation(text);
        chatPeopleList.get(index).setShow(true);
        chatPeopleList.get(index).setIndex(index);
        LatLonPoint latLonPoint = new LatLonPoint(loc_lat, loc_long);
        poiQuery = new PoiSearch.Query(text, "", "");
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        PoiResult result = null;
        if (isAdded()) {
            poiSearch = new PoiSearch(getActivity(), poiQuery);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200000));
            result = poiSearch.searchPOI();
        }
        if (result != null) {
            if (result.getPois() != null) {
                if (result.getPois().size() == 0) {
                    chatPeopleList.get(index).setAddress(addressPool.get(randomIndex(addressPool.size())));
                } else {
                    int locRandom = randomIndex(result.getPois().size());
                    chatPeopleList.get(index).setAddress(result.getPois().get(locRandom).getTitle());
                }
            } else {
                chatPeopleList.get(index).setAddress(addressPool.get(randomIndex(addressPool.size())));
            }
        } else {
            chatPeopleList.get(index).setAddress(addressPool.get(randomIndex(addressPool.size())));
        }
        // The location_ key is written only while it is empty, so the first resolved address for a
        // name and createTime pair sticks. loadAppointments reads this key before the plain
        // address key.
        if (SpUtils.getString(ZimChatApplication.getInstance(), "location_" + chatPeopleList.get(index).getName() + "_" + chatPeopleList.get(index).getCreateTime(), "").equals("")) {
            SpUtils.putString(ZimChatApplication.getInstance(), "location_" + chatPeopleList.get(index).getName() + "_" + chatPeopleList.get(index).getCreateTime(), chatPeopleList.get(index).getAddress());
        }
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each entity in the original order, with
     * equality defined by ZimChatPeopleEntity's equals and hashCode. The list is changed in place
     * and the same object is returned.
     */
    public static List<ZimChatPeopleEntity> removeDuplicates(List<ZimChatPeopleEntity> list) {
        Set<ZimChatPeopleEntity> set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public static ZimChatPeopleFragment_yueduiwangluo newInstance() {
        ZimChatPeopleFragment_yueduiwangluo fragment = new ZimChatPeopleFragment_yueduiwangluo();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tvTip)
    TextView tvTip;

    @BindView(R.id.img_shield)
    ImageView mImgShield;
    /**
     * 1-based page number sent to the server; onRefresh resets it and onLoadMore advances it.
     */
    private int page = 1;

    /**
     * Holds the entities built by loadAppointments, without MyReceiver's additions; it is cleared
     * together with chatPeopleList on a clearing reload.
     */
    private List<ZimChatPeopleEntity> pageEntities = new ArrayList<>();


    /**
     * Registered on the application context in onCreateView for the "location.reportsucc" action.
     * A null or blank city extra leaves the current label untouched; otherwise the trimmed name is
     * shown with the "-女" suffix.
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location.reportsucc")) {
                String cityName = intent.getStringExtra("city");
                Log.e("接受", "接受" + cityName);
                if (cityName != null) {
                    cityName = cityName.trim();
                    if (!cityName.equals("")) {
                        city.setText(cityName + "-女");
                    }
                }
            }
        }
    }

    /**
     * Stock phrases used in two ways: initLocation seeds addressPool with them, and entries whose
     * search text equals the first phrase get a random one stored as their location. Leading
     * spaces in some phrases are part of the displayed text.
     */
    private String[] defaultSearchTexts = {"随意", "我不挑", " 地点不限", "任意地点都可以", "求推荐", "看双方方便", "哪里都可以", "都可以", "你说了算",
            "走走看", " 地点你来定", "随便", "到时候再定呗", "我不挑看你啦", " 方便点的地方", "你决定", "哪里都想去",
            "可以商量一下", "见面商量", "线上聊聊看再定"};

    /**
     * Must be non-empty before randomIndex(addressPool.size()) is called, because
     * Random.nextInt(0) throws IllegalArgumentException. onCreateView calls initLocation before
     * loadAppointments for this reason.
     */
    private List<String> addressPool = new ArrayList<>();
    public AMapLocationClient locationClient = null;
    /**
     * Error code 0 means a valid fix and starts fillAddresses with its coordinates. Any other code
     * is only logged, so no addresses are resolved for that fix.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double loc_lat = amapLocation.getLatitude();
                    double loc_long = amapLocation.getLongitude();
                    fillAddresses(loc_lat, loc_long);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }

        }
    };

    /**
     * Each call starts a new thread, so a refresh while a walk is running gives two walks over the
     * same list. A persisted "local_" flag keyed by userid and createTime marks an entry as
     * handled. The flag is written before the lookup, so each entry is resolved at most once
     * across runs and restarts, even if its lookup fails. An AMapException ends the whole walk and
     * skips the final adapter refresh.
     */
    public void fillAddresses(final double loc_lat, final double loc_long) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    dataLoading = true;
                    for (int i = 0; i < chatPeopleList.size(); i++) {
                        // The 80 ms pause is taken outside the lock, so other threads can change
                        // the list between entries; walking 30 entries therefore takes at least
                        // 2.4 seconds.
                        Thread.sleep(80);
                        // Each entry is handled under the list's lock, which the other threads take to
                        // change the list, so the index stays valid for the step.
                        synchronized (chatPeopleList) {
                            // The list may have been cleared or shrunk during the pause, so the
                            // index is checked again before it is used.
                            if (i >= chatPeopleList.size()) {
                                break;
                            }
                            if (SpUtils.getBoolean(ZimChatApplication.getInstance(), "local_" + chatPeopleList.get(i).getUserid() + "_" + chatPeopleList.get(i).getCreateTime(), false)) {
                                continue;
                            } else {
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "local_" + chatPeopleList.get(i).getUserid() + "_" + chatPeopleList.get(i).getCreateTime(), true);
                                String search = chatPeopleList.get(i).getSearch();
                                // The location is stored straight from the stock phrases through
                                // an index chosen by RandomUtils.randomInt between 0 and the last
                                // index, and no POI search is made. Here the entity's own address
                                // field is left as loadAppointments set it.
                                if (search.equals("随意")) {
                                    int index = RandomUtils.randomInt(0, defaultSearchTexts.length - 1);
                                    SpUtils.putString(ZimChatApplication.getInstance(), "location_" + chatPeopleList.get(i).getName() + "_" + chatPeopleList.get(i).getCreateTime(), defaultSearchTexts[index]);

                                } else {
                                    updateAddress(search, i, loc_lat, loc_long);
                                }
                                if (i == chatPeopleList.size()) {
                                    allLocated = true;
                                }
                            }
                        }
                    }
                    // The adapter must be refreshed on the main thread; if the fragment was
                    // detached, the refresh and the reset of dataLoading are both skipped.
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataLoading = false;
                                adapter.notifyDataSetChanged();

                            }
                        });
                    }
                } catch (AMapException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }).start();

    }

    /**
     * Returns a value from 0 to len - 1; len must be positive.
     */
    public int randomIndex(int len) {
        return new Random().nextInt(len);
    }

    public AMapLocationClientOption locationOption = null;

    /**
     * Each call appends the 20 stock phrases to addressPool again, so the pool grows by 20 on
     * every refresh or load-more. Because every phrase appears equally often, random picks stay
     * even across them. A new client is created for one high-accuracy fix with the newest
     * position, no cache and a 20000 ms network timeout, and the result arrives in
     * locationListener.
     */
    public void initLocation() {
        addressPool.addAll(Arrays.asList(defaultSearchTexts));
        locationClient = new AMapLocationClient(ZimChatApplication.getInstance());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Posts page, a page size of 30 and the channel name. Responses that are empty, not JSON, or
     * have no "data" field are dropped without a message; only a transport failure shows the
     * failure toast.
     */
    public void loadAppointments(int page, boolean needRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "30");
        params.put("channel", GirlRepository.channelName);
        HttpClient.getInstance().post("http://chat.example/chatserver//api/appointment/list", params, new HttpCallback() {
            @Override
            public void onFailure(String e) {
                Log.e("exception", e);
                AppUtils.showToast(ZimChatApplication.getInstance(), "获取约会列表失败");
            }

            @Override
            public void onSuccess(String responseInfo) {
                if (responseInfo != null && responseInfo.length() > 0) {
                    if (JsonUtils.isJson(responseInfo)) {
                        JSONObject objectResult = JSON.parseObject(responseInfo);
                        String data = objectResult.getString("data");
                        if (data != null) {
                            Gson gson = new Gson();
                            List<ZimChatPeopleEntity> orderList = gson.fromJson(data, new TypeToken<List<ZimChatPeopleEntity>>() {
                            }.getType());
                            // The list is cleared only when a successful response arrives, so the
                            // old entries stay visible during the request and after a failed
                            // reload.
                            if (needRefresh) {
                                pageEntities.clear();
                                synchronized (chatPeopleList) {
                                    chatPeopleList.clear();
                                }
                            }
                            if (orderList.size() > 0) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    ZimChatPeopleEntity entity = new ZimChatPeopleEntity();
                                    entity.setUserid(orderList.get(i).getUserid());
                                    entity.setPhoto(orderList.get(i).getPhoto());
                                    entity.setName(orderList.get(i).getName());
                                    entity.setLabel(orderList.get(i).getLabel());
                                    entity.setAge(orderList.get(i).getAge());
                                    entity.setMaxTax(orderList.get(i).getMaxTax());
                                    entity.setMaxComment(orderList.get(i).getMaxComment());
                                    entity.setMaxLooked(orderList.get(i).getMaxLooked());
                                    entity.setComment(orderList.get(i).getComment());
                                    entity.setLooked(orderList.get(i).getLooked());
                                    entity.setCreateTime(orderList.get(i).getCreateTime());
                                    entity.setTax(orderList.get(i).getTax());
                                    String addressCache = SpUtils.getString(ZimChatApplication.getInstance(), "content_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), "");
                                    String money = AppUtils.getForMoneyText();
                                    // An empty "content_" key means this name and createTime pair
                                    // has not been seen before. Its generated values are then
                                    // fixed once and stored, so later loads show the same address,
                                    // time and money text.
                                    if (TextUtils.isEmpty(addressCache)) {
                                        int locRandom = randomIndex(addressPool.size());
                                        String address = addressPool.get(locRandom);
                                        // randomIndex(7) gives 0 to 6, so formatTime receives a
                                        // value from 1 to 7.
                                        String times = TimeUtils.formatTime(randomIndex(7) + 1);
                                        SpUtils.putString(ZimChatApplication.getInstance(), "AA_list" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), money);
                                        SpUtils.putString(ZimChatApplication.getInstance(), "address" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), address);
                                        SpUtils.putString(ZimChatApplication.getInstance(), "time" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), times);
                                        SpUtils.putString(ZimChatApplication.getInstance(), "create_time_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getCreateTime());
                                        // The age key uses only the name, not createTime, so
                                        // entries that share a name share one stored age.
                                        SpUtils.putInt(ZimChatApplication.getInstance(), "age" + orderList.get(i).getName() + "_", orderList.get(i).getAge());
                                        entity.setAddress(address);
                                        entity.setTime(times);
                                        entity.setCreateTime(orderList.get(i).getCreateTime());
                                        entity.setAge(orderList.get(i).getAge());
                                        entity.setForMoney(money);
                                        entity.setSearch(orderList.get(i).getSearch());
                                        entity.setTypeName(orderList.get(i).getTypeName());
                                        SpUtils.putString(ZimChatApplication.getInstance(), "typeName_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getTypeName());
                                        SpUtils.putString(ZimChatApplication.getInstance(), "search_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getSearch());
                                        entity.setContent(orderList.get(i).getContent());
                                        SpUtils.putString(ZimChatApplication.getInstance(), "content_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getContent());
                                    } else {
                                        // Values stored on first sight are read back here, with
                                        // the fresh server or generated values as defaults. The
                                        // money text computed above is used only as the fallback
                                        // when its key is missing.
                                        entity.setCreateTime(SpUtils.getString(ZimChatApplication.getInstance(), "create_time_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getCreateTime()));
                                        entity.setTime(SpUtils.getString(ZimChatApplication.getInstance(), "time" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), TimeUtils.formatTime(randomIndex(7) + 1)));
                                        // Prefers the location_ key written by fillAddresses and
                                        // updateAddress, then the address key from first sight,
                                        // then an empty string.
                                        entity.setAddress(SpUtils.getString(ZimChatApplication.getInstance(), "location_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), SpUtils.getString(getActivity(), "address" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), "")));
                                        // Type is read from a "type_" key that this class does not
                                        // write; 0 is used when it is absent.
                                        entity.setType(SpUtils.getInt(ZimChatApplication.getInstance(), "type_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), 0));
                                        entity.setCreateTime(SpUtils.getString(ZimChatApplication.getInstance(), "create_time_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), orderList.get(i).getCreateTime()));
                                        entity.setAge(SpUtils.getInt(ZimChatApplication.getInstance(), "age" + orderList.get(i).getName() + "_", orderList.get(i).getAge()));
                                        entity.setForMoney(SpUtils.getString(ZimChatApplication.getInstance(), "AA_list" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), money));
                                        entity.setTypeName(SpUtils.getString(ZimChatApplication.getInstance(), "typeName_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), ""));
                                        entity.setSearch(SpUtils.getString(ZimChatApplication.getInstance(), "search_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), ""));
                                        entity.setContent(SpUtils.getString(ZimChatApplication.getInstance(), "content_" + orderList.get(i).getName() + "_" + orderList.get(i).getCreateTime(), ""));
                                    }
                                    // The button state is reset on every load; the persisted
                                    // answer_ flag is what blocks a second answer.
                                    entity.setBtnClick(false);
                                    pageEntities.add(entity);
                                    synchronized (chatPeopleList) {
                                        chatPeopleList.add(entity);
                                    }
                                }
                            }
                            if (getActivity() != null && isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a single-column vertical grid on the static list, so the adapter shows whatever
     * chatPeopleList holds at each notify. It also handles clicks on three child views of each
     * item.
     */
    public void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ZimChatApplication.getInstance(), 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        appointRecycler.setLayoutManager(gridLayoutManager);
        adapter = new ZimChatPeopleFragmentAdapter_yueduiwangluo(chatPeopleList);
        appointRecycler.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The answer_ key joins userid and createTime with no separator. On the first
                // press, the entry is marked and a canned reply is saved as a message with the
                // peer's userid. The peer's name and photo are recorded through ChatMessageDao,
                // and the entity is appended to the stored chat list.
                if (view.getId() == R.id.btnMyCommissioned) {
                    if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "answer_" + chatPeopleList.get(position).getUserid() + chatPeopleList.get(position).getCreateTime(), false)) {
                        chatPeopleList.get(position).setBtnClick(true);
                        AppUtils.showToast(ZimChatApplication.getInstance(), "应约成功, 请耐心等待回复!");
                        SpUtils.putBoolean(ZimChatApplication.getInstance(), "answer_" + chatPeopleList.get(position).getUserid() + chatPeopleList.get(position).getCreateTime(), true);
                        AppUtils.saveMessage(ZimChatApplication.getInstance(), ChatReplies.getReply(), chatPeopleList.get(position).getUserid() + "", AppUtils.getUserId(ZimChatApplication.getInstance()), true);
                        ChatMessageDao.getInstance(ZimChatApplication.getInstance()).namePeer(AppUtils.getUserId(ZimChatApplication.getInstance()), chatPeopleList.get(position).getUserid(), chatPeopleList.get(position).getName(), chatPeopleList.get(position).getPhoto());
                        saveChatEntity(chatPeopleList.get(position));
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(ZimChatApplication.getInstance(), " 您已应约过此次约会,不能再次应约");
                    }
                } else if (view.getId() == R.id.llayout) {
                    if (isAdded()) {
                        Intent intent = new Intent(getActivity(), ZimChatPeopleDetailActivity_yueduiwangluo.class);
                        // Hands the whole entity to the detail screen as an extra.
                        intent.putExtra("detailList", chatPeopleList.get(position));
                        startActivity(intent);

                    }
                } else if (view.getId() == R.id.ivHeadPhoto) {
                    // The userid picks the screen: 1000001 opens the real-anchor detail with a
                    // photo URL extra, while 1000000 or less opens the other detail screen without
                    // it.
                    if (chatPeopleList.get(position).getUserid() > 1000000L) {
                        if (isAdded()) {
                            Intent intent = new Intent(getActivity(), ZimRealAnchorDetailActivity_yueduiwangluo.class);
                            intent.putExtra("userid", chatPeopleList.get(position).getUserid() + "");
                            intent.putExtra("name", chatPeopleList.get(position).getName());
                            intent.putExtra("chatDataDetail", chatPeopleList.get(position).getTime());
                            intent.putExtra("chatDataAddress", chatPeopleList.get(position).getAddress());
                            intent.putExtra("anchorType", "voice");
                            intent.putExtra("chatData", chatPeopleList.get(position));
                            intent.putExtra("photoUrl", chatPeopleList.get(position).getPhoto());
                            startActivity(intent);
                        }
                    } else {
                        if (isAdded()) {
                            Intent intent = new Intent(getActivity(), ZimAnchorDetailActivity_yueduiwangluo.class);
                            intent.putExtra("userid", chatPeopleList.get(position).getUserid() + "");
                            intent.putExtra("name", chatPeopleList.get(position).getName());
                            intent.putExtra("chatDataDetail", chatPeopleList.get(position).getTime());
                            intent.putExtra("chatDataAddress", chatPeopleList.get(position).getAddress());
                            intent.putExtra("anchorType", "voice");
                            intent.putExtra("chatData", chatPeopleList.get(position));
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * The order of calls matters here. Views must be bound before initRecycler uses them.
     * initLocation must fill addressPool before loadAppointments draws from it. The receiver is
     * registered on the application context, so onDestroyView must unregister it from that same
     * context.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_people_yueduiwangluo, container, false);
        // Registered here and unregistered in onDestroyView, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        initRecycler();
        initLocation();
        loadAppointments(1, true);
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location.reportsucc");
        getActivity().getApplicationContext().registerReceiver(locationReceiver, intentFilter);
        // The stored city defaults to "附近"; when the value is absent or equal to that default, the
        // label is left blank instead of showing the suffix.
        String cityName = SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近");
        if ("附近".equals(cityName)) {
            city.setText("");
        } else {
            city.setText(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近") + "-女");
        }
        ivEditMarry.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), ZimReleaseDateActivity_yueduiwangluo.class));
        });
        // Shows the date image through a blur with radius 7 and sampling 4 as a cover;
        // onGetMessage decides whether it is visible.
        Glide.with(ZimChatApplication.getInstance()).load(R.drawable.ic_date).bitmapTransform(
                new BlurTransformation(getContext(), 7, 4)).into(mImgShield);

        return rootView;
    }

    /**
     * Releases the EventBus subscription and the location receiver that onCreateView set up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(locationReceiver);
    }

    /**
     * Called on the main thread for each ListHolder event, and only when the stored
     * "permission.use" value is "on", which is the default. If the permission check passes, the
     * cover is hidden and the list and edit button are shown; otherwise the cover is shown and the
     * other two are hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ListHolder data) {
        if (SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
            mImgShield.setVisibility(new PermissionChecker().isGranted(getActivity()) ? View.GONE : View.VISIBLE);
            appointRecycler.setVisibility(new PermissionChecker().isGranted(getActivity()) ? View.VISIBLE : View.GONE);
            ivEditMarry.setVisibility(new PermissionChecker().isGranted(getActivity()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes entries whose userid has a persisted "block_" flag. BaseQuickAdapter keeps the list
     * it was given, so removing from getData() removes from chatPeopleList as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (chatPeopleList.size() > 0 && adapter != null) {
            // iterate backwards so removals do not shift entries not yet checked
            synchronized (chatPeopleList) {
                for (int i = chatPeopleList.size() - 1; i >= 0; i--) {
                    if (SpUtils.getBoolean(ZimChatApplication.getInstance(), "block_" + chatPeopleList.get(i).getUserid(), false)) {
                        adapter.getData().remove(i);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Navigation selection has no effect on this list.
     */
    @Override
    public void onNavItemSelected(int currentItem) {

    }

    /**
     * Touches only static state, so it works without a fragment instance. It parses the "data"
     * extra as a list of entities. While a fillAddresses walk is running, the list is not cleared:
     * the new entries are merged in and duplicates removed, so the walk does not have its list
     * emptied under it.
     */
    public static class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonString = intent.getStringExtra("data");
            Gson gson = new Gson();
            List<ZimChatPeopleEntity> resumeList = gson.fromJson(jsonString, new TypeToken<List<ZimChatPeopleEntity>>() {
            }.getType());
            List<ZimChatPeopleEntity> dataList;
            synchronized (chatPeopleList) {
                if (!dataLoading) {
                    chatPeopleList.clear();
                }
                chatPeopleList.addAll(resumeList);
                dataList = removeDuplicates(chatPeopleList);
            }
            // removeDuplicates returns the same list object it was given, so this assignment keeps
            // the adapter and every lock on the same list.
            chatPeopleList = dataList;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
