/*
 * Bootstraps process-wide services when the app process starts and keeps shared handles for the
 * rest of the app: the RTM manager, the RTC engine and its listener hub, the WeChat API, the
 * anchor config and the settings. Most SDK setup in initApp runs only when the stored flag
 * "isChangeFirsStart" is true; otherwise only the channel name is set. Activity lifecycle
 * callbacks count started activities and store an "endTime" timestamp, and a list filled through
 * addActivity lets finishActivities close those screens together. Push and the notification
 * channel are set up after initApp on every start.
 */
package com.zz.zl.com.ui.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.caimuhao.rxpicker.RxPicker;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.zz.zl.com.R;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.AnchorConfigData;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.ImageLoader;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.TimeUtils;
import com.zz.zl.com.utils.rtc.EngineEventHandler;
import com.zz.zl.com.utils.rtc.EngineEventListener;
import com.zz.zl.com.utils.settings.AppSettings;

import io.agora.rtc.RtcEngine;

import java.util.LinkedList;
import java.util.List;

public class ZimChatApplication extends MultiDexApplication {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Assigned in initApp, so getInstance returns null until onCreate has run.
     */
    public static ZimChatApplication instance;
    private RtmClientManager rtmManager;
    private int activityCount = 0;
    private AnchorConfigData anchorConfig;
    /**
     * Created at class load, so callers can register through addEngineListener before the RTC
     * engine exists; the same object is handed to RtcEngine.create as its event handler.
     */
    public static EngineEventHandler engineListeners = new EngineEventHandler();
    private RtcEngine rtcEngine;
    private AppSettings settings = new AppSettings();
    public static IWXAPI wxApi;
    /**
     * Filled only by addActivity and pruned in onActivityDestroyed.
     */
    private List<Activity> activities = new LinkedList<>();
    public static String deviceId = "";

    // 下拉刷新与上拉加载的默认样式
    static {
        // Runs once when the class loads, before onCreate; the creators run for each refresh
        // layout and resolve the theme2 colour from that layout's context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MaterialHeader header = new MaterialHeader(context);
                header.setColorSchemeColors(context.getResources().getColor(R.color.theme2));
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                BallPulseFooter footer = new BallPulseFooter(context);
                footer.setAnimatingColor(context.getResources().getColor(R.color.theme2));
                footer.setNormalColor(context.getResources().getColor(R.color.theme2));
                return footer;
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext makes classes in secondary dex files loadable before
        // onCreate runs any SDK setup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initPush, which passes getInstance(); that stays null until initApp assigns
        // instance.
        initApp();

        initPush(getInstance());



    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        RtcEngine.destroy();
    }

    private  void initApp()
    {
        instance = this;
        com.liulishuo.filedownloader.FileDownloader.setup(this); // ApkUpdater downloads through it
        rtmManager = new RtmClientManager(this);
        setAnchorConfig(AnchorConfigData.load(this));

        // The default is false, so when the flag was never stored the whole SDK block is skipped
        // and the channel comes from ChannelConfig.
        if(SpUtils.getBoolean(getInstance(),"isChangeFirsStart",false)){

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setUserId(AppUtils.getUserId(getInstance()));

            // initRtcEngine only logs failures and leaves rtcEngine as it was, whereas
            // rtmManager.initClient below throws, so an RTM failure halts startup and an RTC
            // failure does not.
            initRtcEngine();
            RxPicker.init(new ImageLoader());

            initWeChat();

            rtmManager.initClient();
            ApplicationInfo appInfo = null;
            try {
                appInfo = this.getPackageManager()
                        .getApplicationInfo(this.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The key and channel come from the manifest's application meta-data; the channel also
            // becomes GirlRepository.channelName in this branch.
            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            Log.d(ZimChatApplication.class.getSimpleName(), "UMENG_APPKEY : " + appKey);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");

            UMConfigure.setLogEnabled(true);
            UMConfigure.init(this, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            Bundle bData = new Bundle();
            bData.putBoolean("mCallNativeDefaultHandler", true);
            CrashApi.getInstance().updateCustomInfo(bData);
            GirlRepository.channelName = channel;
            // Takes index 0 from getDeviceIds, which holds null when the device ID lookup threw.
            GirlRepository.imei=getDeviceIds(getInstance())[0];
        }else {
            GirlRepository.channelName = ChannelConfig.getChannel();
        }




        // Registered whether or not the flag was set, so counting and endTime tracking always
        // happen.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(ZimChatApplication.class.getSimpleName(), "onActivityCreated") ;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(ZimChatApplication.class.getSimpleName(), "onActivityStarted") ;
                // Rises on start and falls on stop, so it holds the number of started but not yet
                // stopped activities, 0 when none is.
                activityCount++;
                // The check is exact class equality, so a subclass of the home activity does not
                // trigger this write.
                if (activity.getClass().equals(ZimHomeActivity_yueduiwangluo.class))
                {
                    SpUtils.put(activity, "endTime", TimeUtils.getCurrentTime());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(ZimChatApplication.class.getSimpleName(), "onActivityResumed") ;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(ZimChatApplication.class.getSimpleName(), "onActivityPaused") ;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(ZimChatApplication.class.getSimpleName(), "onActivityStopped") ;
                activityCount--;
                // Every stop overwrites endTime, so the stored value is the later of the last stop
                // of any activity and the last start of the home activity.
                SpUtils.put(activity, "endTime", TimeUtils.getCurrentTime());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an activity that was never passed to addActivity leaves the list
                // unchanged.
                activities.remove(activity);
            }
        });
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "1";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "notification channel";
            // 用户可以看到的通知渠道的描述
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // The first value is a wait before vibrating; the rest alternate on and off durations
            // in milliseconds.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Returns a two-element array in which only index 0 is filled; it stays null when context is
     * null or the lookup throws, since the exception is swallowed.
     */
    public static String[] getDeviceIds(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                // 通过umeng api获取设备id
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void initPush(Context context) {
        // 初始化sdk
        PushServiceFactory.init(context);
        PushServiceFactory.getCloudPushService().setLogLevel(2);
        // Runs on every start, regardless of the startup flag.
        createNotificationChannel();
    }

    private void initWeChat(){


        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID,true);
        //将应用的appId注册到微信
        wxApi.registerApp(WECHAT_APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            // Registers again whenever the ACTION_REFRESH_WXAPP broadcast arrives; the receiver is
            // registered on the application context and stays registered for the life of the
            // process.
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(WECHAT_APP_ID);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    public static ZimChatApplication getInstance() {
        return instance;
    }

    public RtmClientManager getRtmManager() {
        return rtmManager;
    }

    /**
     * No duplicate check; an activity added twice is finished twice and needs two removals.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }


    /**
     * Only activities passed to addActivity are finished. Each leaves the list when it is destroyed.
     */
    public void finishActivities() {
        //遍历所有activity 并finish
        for (Activity activity : activities) {
            // finish only asks the activity to close; its removal from the list happens
            // afterwards, when onActivityDestroyed runs.
            activity.finish();
        }
    }


    public int getActivityCount() {
        return activityCount;
    }
    public AnchorConfigData getAnchorConfig() {
        return anchorConfig;
    }

    /**
     * Returns the same counter as getActivityCount.
     */
    public int getStartedCount() {
        return activityCount;
    }

    /**
     * Delegates to the static hub, so registrations survive a new call to initRtcEngine.
     */
    public void addEngineListener(EngineEventListener listener) {
        engineListeners.addListener(listener);
    }

    public void removeEngineListener(EngineEventListener listener) {
        engineListeners.removeListener(listener);
    }
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void  initRtcEngine(){

                try {
                    // On failure the exception is printed and rtcEngine keeps its previous value,
                    // null on the first call, which is then what getRtcEngine returns.
                    rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), engineListeners);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

    }


    public void setAnchorConfig(AnchorConfigData anchorConfig) {
        this.anchorConfig = anchorConfig;
    }

    public AppSettings getSettings() {
        return settings;
    }

}
