/*
 * Shows a randomly chosen blurred splash image, then decides which screen follows: login choice,
 * home, or registration. It fetches server settings into shared preferences, and may show a
 * privacy dialog whose acceptance starts the SDKs and device activation. It may also request
 * runtime permissions before logging in with the saved user id. Network callbacks never navigate
 * directly; they post a numbered message to the handler, which opens the next activity and
 * finishes this one. State flows through shared-preference keys such as "userid", "vip",
 * "permission.use" and "isChangeFirsStart", and through the jumpedToWeb flag that onStop checks.
 */
package com.zz.zl.com;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.RxPicker;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.zz.zl.com.common.log.DebugLog;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.entity.ZimUserBean;
import com.zz.zl.com.ui.activity.WebViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimJumpEntity;
import com.zz.zl.com.ui.entity.ZimSettingEntity;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.ui.service.ZimMyDateService_yueduiwangluo;
import com.zz.zl.com.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.zz.zl.com.utils.CallbackUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.ImageLoader;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.DeviceIdUtil;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动引导页面
 */
public class ZimStartActivity extends AndroidPopupActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = ZimStartActivity.class.getName();
    /**
     * Looked up only when the privacy dialog is shown, so it is null until showPrivacyDialog runs.
     */
    private RelativeLayout permissionDialog;
    private ImageView startImageBg;
    private RelativeLayout locationDialog;
    /**
     * Replaced with a fresh list by each successful settings response; every entry is also copied
     * into shared preferences, which is where later reads take values from.
     */
    private List<ZimSettingEntity.DataBean> settingList = new ArrayList<>();

    /**
     * Single navigation point for the start flow: 1 opens the login choice, 2 the home screen, 4
     * the registration screen, and each of these finishes this activity; 3 only shows a toast.
     * Created with no Looper argument during field initialisation, so it binds to the main thread,
     * and delayed sends from network callbacks therefore run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = null;
            switch (msg.what) {
                // Reached when no user id is saved, when the server answers code 1 with switch
                // "开", or when permissions are refused or declined.
                case 1:
                    intent = new Intent(ZimStartActivity.this, ZimLoginSelectActivity_yueduiwangluo.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    // 已登录，直接跳转到首页
                    intent = new Intent(ZimStartActivity.this, ZimHomeActivity_yueduiwangluo.class);
                    startActivity(intent);
                    finish();
                    break;
                // Server reply was empty, not JSON, or carried an unhandled code; the user stays
                // on the splash screen.
                case 3:
                    Toast.makeText(ZimStartActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // Sent 2000 ms after a login reply with code 1 and switch "关".
                case 4:
                    intent = new Intent(ZimStartActivity.this, ZimBoyRegisterActivity_yueduiwangluo.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Set by every agreement link so that onStop keeps this activity alive while the web page is
     * open; onStop clears it again.
     */
    private boolean jumpedToWeb = false;

    /**
     * Order matters here: the deduction-time request and EventBus registration happen before the
     * early-exit checks. They therefore run even when the activity immediately finishes, and
     * onDestroy still unregisters in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(this);

        SpUtils.putBoolean(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", false);

        // Registered so onJump can receive ZimJumpEntity events on the main thread.
        EventBus.getDefault().register(this);

        // Registers this activity with the application so that finishActivities, called from the
        // dialog's "no" button, can close it.
        ZimChatApplication.getInstance().addActivity(this);

        //加载扣费时间
        loadDeductionTime();

        // Closes a relaunch that merely brought an existing task forward, so the start flow does
        // not run a second time over a running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Only the root activity of its task runs the start flow; any other instance finishes
        // before inflating a layout.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Inflated only after the exit checks, so every findViewById below assumes this layout is
        // present.
        setContentView(R.layout.activity_start_yueduiwangluo);

        locationDialog = findViewById(R.id.dialog_location);

        showStartBackground();

        // The settings are fetched once here; whether that succeeds or fails, the callback starts
        // the pager service and then loadSettings fetches them again. The second result is what
        // finally triggers decideStartFlow on the UI thread.
        loadSettingsThenFinish(() -> {
            startPagerService();
            //拉取设置数据
            loadSettings();
        });
    }

    /**
     * Picks one of seven drawables uniformly, e.g. nextInt(7) returning 3 selects loading004.
     */
    private void showStartBackground() {
        int[] backgroundImages = {
                R.drawable.loading001,
                R.drawable.loading002,
                R.drawable.loading003,
                R.drawable.loading004,
                R.drawable.loading005,
                R.drawable.loading006,
                R.drawable.loading007
        };

        Random random = new Random();
        int index = random.nextInt(backgroundImages.length);
        int backgroundImage = backgroundImages[index];
        startImageBg = findViewById(R.id.startImageBg);

        // Glide is bound to the application context, so the load is not cancelled with this
        // activity's lifecycle; the blur uses radius 7 with sampling 2, and the drawable animates
        // with the scale_large animation.
        Glide.with(ZimChatApplication.getInstance())
                .load(backgroundImage)
                .animate(R.anim.scale_large)
                .bitmapTransform(new BlurTransformation(this, 7, 2))
                .into(startImageBg);
    }

    /**
     * 友盟版本初始化
     */
    private void initSdk() {
        // Runs only after the user accepts the privacy dialog, so none of these SDKs are started
        // before consent.
        RxPicker.init(new ImageLoader());

        initWeChat();

        ZimChatApplication.getInstance().getRtmManager().initClient();

        //获取 appKey
        ApplicationInfo info;
        // A NameNotFoundException leaves info null before the meta-data reads below.
        try {
            info = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        // App key and channel come from the manifest's application meta-data.
        String appkey = info.metaData.getString("UMENG_APPKEY");
        Log.d(TAG, "UMENG_APPKEY : " + appkey);
        String channel = info.metaData.getString("UMENG_CHANNEL");
        /**
         * 设置组件化的Log开关
         * 参数: boolean 默认为false，如需查看LOG设置为true
         */
        UMConfigure.setLogEnabled(true);

        /**
         * 初始化common库
         * 参数1:上下文
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(this, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Shared static fields on GirlRepository must be set before registerDevice runs, because
        // it reads GirlRepository.imei.
        GirlRepository.channelName = ChannelConfig.getChannel();

        //获取IMEI号
        String deviceId = ZimChatApplication.getDeviceIds(ZimChatApplication.getInstance())[0];
        // The first element of the application's device-id array becomes the id sent with device
        // activation.
        GirlRepository.imei = deviceId;

        // Started after the RTM client above.
        ZimChatApplication.getInstance().initRtcEngine();

        //获取OAID
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // The OAID is stored before registerDevice, which reads it back from preferences
                // under the "oaid" key, so this order must stay.
                SpUtils.putString(ZimChatApplication.getInstance(), "oaid", oaid);
                Log.i("mob", "oaid" + oaid);
                registerDevice();
                DebugLog.log(" SDKINIT-------UMConfigure.getOaid===" + oaid);
            }
        });
    }

    /**
     * Returns the installed versionName, or the empty string if the package lookup fails; the
     * settings requests send it as "version".
     */
    private static String getVersionName(Context context) {
        PackageManager packageManager;
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * 设备激活api
     */
    private void registerDevice() {
        // Reports this device to the server with imei, a fixed channel, the stored OAID and the
        // Android id. The response body is ignored; any success only sets the "isFirstActivate"
        // flag.
        HashMap<String, String> params = new HashMap<>();
        params.put("imei", GirlRepository.imei);
        //渠道
        params.put("channel", "xiaomi_fjdsml");
        // Falls back to an empty string if no OAID has been stored yet.
        params.put("oaid", SpUtils.getString(this, "oaid", ""));
        params.put("androidid", DeviceIdUtil.getDeviceId(this));
        HttpClient.getInstance().post("http://chat.example/chatserver//api/device/active", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isFirstActivate", true);
            }

            @Override
            public void onFailure(String exception) {
                Log.e("exception", exception);
            }
        });
    }

    /**
     * 判断权限
     *
     * @return
     */
    private boolean checkPermissions() {
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // Starts true and is cleared by any of the five checks that is not granted.
            boolean hasAllPermissions = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
            // The device id is read only when phone-state access is already granted; otherwise
            // onRequestPermissionsResult reads it once the user grants it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
            } else {
                ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(this);
            }
            // The full five-entry array is passed, in this order, and onRequestPermissionsResult
            // indexes grantResults by the same positions.
            if (!hasAllPermissions) {
                requestPermissions(permissions); // one request for all that are missing
            }
            // A false result means a request is pending, and the callers then leave login to the
            // permission result.
            return hasAllPermissions;
        } else {
            // Pre-6.0 devices have phone-state access at install time, so the id is read
            // immediately.
            ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(this);
            return true;
        }
    }

    /**
     * 隐私协议
     *
     * @param usePermission
     */
    private void privacyCallback(boolean usePermission) {

        // With a zero delay the login-choice screen opens on the next loop pass, while the SDK
        // initialisation below still runs in this call.
        handler.sendEmptyMessageDelayed(1, 0);
        // Stores consent so decideStartFlow takes the agreed branches on later launches.
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", true);

        //友盟初始化
        initSdk();
    }

    /**
     * Every failure path (empty body, non-JSON, missing "data", transport error) still ends in
     * decideStartFlow. The flow then runs on whatever settings are already stored or on the
     * defaults its reads supply.
     */
    private void loadSettings() {
        HashMap<String, String> params = new HashMap<>();
        //渠道
        params.put("channel", "xiaomi_fjdsml");
        params.put("version", getVersionName(ZimStartActivity.this));
        HttpClient.getInstance().post("http://chat.example/chatserver//api/sys/setting/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "result-Setting:" + result);
                // Delegating to onFailure keeps a single exit path, so decideStartFlow runs
                // exactly once per response.
                if (result == null || result.length() <= 0) {
                    onFailure("empty settings");
                    return;
                }
                if (!JsonUtils.isJson(result)) {
                    onFailure("settings not JSON");
                    return;
                }

                JSONObject resultObj = JSONObject.parseObject(result);

                //设置
                if (resultObj.getString("data") == null) {
                    onFailure("no settings");
                } else {
                    // Each entry becomes one preference, key to value; a key repeated in the list
                    // ends with its last value.
                    settingList = JSON.parseArray(resultObj.getString("data"), ZimSettingEntity.DataBean.class);
                    for (int i = 0; i < settingList.size(); i++) {
                        SpUtils.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                    }

                    //设置开关
                    AppUtils.screenshotShow = SpUtils.getString(ZimChatApplication.getInstance(), "screenshot.show", "on").equals("on");

                    // The HTTP callback thread is not assumed to be the UI thread, so the flow
                    // decision is posted there, since it may show views and toasts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            decideStartFlow();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String exception) {
                Log.e("exception", exception);

                runOnUiThread(() -> ZimStartActivity.this.decideStartFlow());
            }
        });
    }

    /**
     * Stores the "callStartDeductionTime" preference from the server. A value of 0 is stored as 5,
     * e.g. "30" stores 30 and "0" stores 5. A missing "data" or a failed request leaves any
     * earlier stored value untouched.
     */
    private void loadDeductionTime() {
        HashMap<String, String> params = new HashMap<>();
        //渠道
        params.put("channel", "xiaomi_fjdsml");
        params.put("code", "callStartDeductionTime");
        HttpClient.getInstance().post("http://chat.example/chatserver//api/paramConfigV2/getParamConfigValue", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "result-Setting:" + result);
                if (result == null || result.length() <= 0) {
                    return;
                }
                if (!JsonUtils.isJson(result)) {
                    return;
                }

                JSONObject resultObj = JSONObject.parseObject(result);

                //设置
                if (resultObj.getString("data") != null) {
                    String deductionTimeStr = resultObj.getString("data");

                    int deductionTimeInt = Integer.parseInt(deductionTimeStr);

                    // 0 时使用默认值 5
                    if (deductionTimeInt != 0) {
                        SpUtils.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", deductionTimeInt);
                    } else {
                        SpUtils.putInt(ZimChatApplication.getInstance(), "callStartDeductionTime", 5);
                    }
                }
            }

            @Override
            public void onFailure(String exception) {
                Log.e("exception", exception);
            }
        });
    }

    /**
     * Same settings request as loadSettings, but it ignores the outcome of parsing:
     * callback.onFinish runs after success, bad content or failure alike, so startup always
     * continues.
     */
    private void loadSettingsThenFinish(CallbackUtils.SettingsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        //渠道
        params.put("channel", "xiaomi_fjdsml");
        params.put("version", getVersionName(ZimStartActivity.this));
        HttpClient.getInstance().post("http://chat.example/chatserver//api/sys/setting/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "result-Settring2:" + result);

                // Unusable bodies skip parsing but still fall through to the callback below.
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject resultObj = JSONObject.parseObject(result);

                    //设置
                    if (resultObj.getString("data") != null) {
                        settingList = JSON.parseArray(resultObj.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SpUtils.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }
                    }
                }

                callback.onFinish();
            }

            @Override
            public void onFailure(String exception) {
                Log.e("exception", exception);

                callback.onFinish();
            }
        });
    }

    /**
     * 判断是否开启定位功能 gps
     *
     * @param context
     * @return
     */
    public static final boolean isLocationEnabled(Context context) {
        // True when either the GPS or the network provider is enabled; both off counts as location
        // disabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Chooses the path from four inputs: location enabled, the "permission.use" setting (default
     * "on"), the stored "vip" value (default 0) and whether privacy was agreed. Every path ends in
     * the privacy dialog, a GPS toast, a permission request, or login with the data service
     * started.
     */
    private void decideStartFlow() {
        boolean isLocationEnabled = isLocationEnabled(ZimStartActivity.this);

        boolean usePermission = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");

        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);

        boolean isPrivacyAgreed = SpUtils.getBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", false);

        // With vip 0 and permission use on, location services are not required. Otherwise a
        // disabled location blocks the privacy dialog and the data service, and only a toast is
        // shown.
        if (vip == 0 && usePermission) {
            // First launch: the dialog's "yes" button continues through privacyCallback.
            if (!isPrivacyAgreed) {
                showPrivacyDialog(usePermission);
                Log.e("定位", "城市-408：附近");
                ChatSocket.cityName = "附近";
            } else {

                // In the check below, an empty user id short-circuits the "||", so no permissions
                // are requested and login sends the user to the login choice. A saved user with
                // missing permissions gets the request instead, and onRequestPermissionsResult
                // continues from there.
                Log.e("定位", "城市-411：附近");
                ChatSocket.cityName = "附近";

                // A saved user missing permissions is asked for them; the answer logs in.
                if (SpUtils.getString(ZimChatApplication.getInstance(), "userid", "").equals("") || checkPermissions()) {
                    login(true);

                    startDataService();
                }
            }
        } else {
            // Login here needs location enabled and all permissions. The data service starts
            // whenever location is on, even while a permission request is still pending.
            if (isPrivacyAgreed) {
                if (isLocationEnabled && checkPermissions()) {
                    login(false);
                }
                if (isLocationEnabled) {
                    startDataService();
                } else {
                    showGpsTip(ZimStartActivity.this);
                }
            } else {
                // First launch without consent also requires location before the dialog is shown.
                if (isLocationEnabled) {
                    showPrivacyDialog(usePermission);
                } else {
                    showGpsTip(ZimStartActivity.this);
                }
            }
        }
    }

    /**
     * Shown instead of continuing; nothing retries, and the text asks the user to enable GPS and
     * restart.
     */
    public static final void showGpsTip(Context context) {
        Toast.makeText(context, "为确保此软件的正常使用请打开GPS,重新启动", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the WeChat API object, stores it in a static field on the application class and
     * registers the app id. The receiver registered for the refresh broadcast does nothing when it
     * receives one.
     */
    private void initWeChat() {
        // IWXAPI 是第三方app和微信通信的openapi接口
        ZimChatApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将该app注册到微信
        ZimChatApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");

        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * On Android 8.0 and later a background start must go through startForegroundService, which
     * obliges the service to call startForeground soon after it starts.
     */
    private void startDataService() {
        Intent intent = new Intent(this, ZimMyDateService_yueduiwangluo.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0以上
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Started from the settings callback on every normal launch, before privacy consent is
     * checked.
     */
    private void startPagerService() {
        startService(new Intent(this, ZimMyGirlPagerService_yueduiwangluo.class));
    }

    /**
     * Balances the registration made at the top of onCreate, including for instances that finished
     * early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //与页面中的MobclickAgent.onResume(this)成对存在，时长统计基于它们之间的时间差
        MobclickAgent.onPause(this);

    }

    /**
     * 显示隐私协议弹框
     *
     * @param usePermission
     */
    private void showPrivacyDialog(boolean usePermission) {
        // The dialog view is part of the start layout and is only toggled visible here, not
        // inflated.
        permissionDialog = findViewById(R.id.dialog_permission);
        permissionDialog.setVisibility(View.VISIBLE);

        TextView tv = findViewById(R.id.dialog_tv);
        TextView no = findViewById(R.id.dialog_no);
        TextView yes = findViewById(R.id.dialog_yes);

        // 隐私协议
        SpannableStringBuilder span = new SpannableStringBuilder();

        // The span offsets below are character indices into this text, so any edit before a link
        // title shifts them. For example, the greeting line is 6 characters including the newline,
        // and 26 more characters lead to index 32, where the first 《用户协议》 starts; it runs 6
        // characters to 38, and 《隐私政策》 follows at 39 to 45.
        String content = "欢迎登陆！\n重视与保障您的个人隐私，我们依据最新的监管要求更新了《用户协议》和《隐私政策》，特向您说明如下：\n1、未经您的同意，我们不会从第三方获取、共享或向其提供您的信息\n2、为了更好的提升体验我们将会经由您的授权同意后使用文件存储功能以保存您的聊天记录和头像等字符\n3、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道\n我们非常重视你的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击《用户协议》和《隐私政策》进行了解。";

        span.append(content);

        //事件
        int startIndex = 32;
        int endIndex = 38;
        // All four link spans mark jumpedToWeb before opening the web page, so the onStop that
        // follows does not finish this activity behind it.
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpedToWeb = true;

                //使用WebView加载显示url
                String url = "https://agreement.example/yonghu.html";

                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "用户协议");


                intent.putExtras(bundle);

                startActivity(intent);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpedToWeb = true;

                //使用WebView加载显示url
                String url = "https://agreement.example/yinsi.html";

                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "隐私政策");

                intent.putExtras(bundle);

                startActivity(intent);
            }
        };
        // Each title receives a clickable span and a colour span over the same exclusive range,
        // e.g. 32 to 38.
        span.setSpan(protocolSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        span.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        //响应点击事件的话，此句是必须的
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        int startIndex2 = 39;
        int endIndex2 = 45;
        // Covers the first 《隐私政策》 at 39 to 45, immediately after the 和 at index 38.
        span.setSpan(policySpan, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        span.setSpan(colorSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        //响应点击事件的话，此句是必须的
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        // Offsets 205 to 211 and 212 to 218 are meant to cover the second pair of titles in the
        // closing sentence.
        int startIndex3 = 205;
        int endIndex3 = 211;
        ClickableSpan protocolSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpedToWeb = true;

                //使用WebView加载显示url
                String url = "https://agreement.example/yonghu.html";

                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "用户协议");


                intent.putExtras(bundle);

                startActivity(intent);
            }
        };

        span.setSpan(protocolSpan2, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        span.setSpan(colorSpan3, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
        //响应点击事件的话，此句是必须的
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        int startIndex4 = 212;
        int endIndex4 = 218;

        ClickableSpan policySpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpedToWeb = true;

                //使用WebView加载显示url
                String url = "https://agreement.example/yinsi.html";

                Intent intent = new Intent();
                intent.setClass(ZimStartActivity.this, WebViewActivity_yueduiwangluo.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "隐私政策");

                intent.putExtras(bundle);

                startActivity(intent);
            }
        };

        span.setSpan(policySpan2, startIndex4, endIndex4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        span.setSpan(colorSpan4, startIndex4, endIndex4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final setText shows the builder with all four spans; the earlier setText calls only
        // show the intermediate states.
        tv.setText(span);
        //响应点击事件的话，此句是必须的
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        // Accepting hides the dialog and runs privacyCallback, which stores consent, starts the
        // SDKs and opens the login choice.
        yes.setOnClickListener(v -> {
            permissionDialog.setVisibility(View.GONE);
            privacyCallback(usePermission);
        });
        // Declining closes every activity registered with the application, including this one.
        no.setOnClickListener(v -> {
            ZimChatApplication.getInstance().finishActivities();
        });
    }

    /**
     * Left empty so the back button cannot skip the start flow.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Any stop other than opening an agreement page finishes this activity. That includes leaving
     * the app or starting the next screen from the handler, so the splash never stays in the back
     * stack.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!jumpedToWeb) {
            finish();
        }
        // Reset after every stop, so each web visit must set the flag again.
        jumpedToWeb = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 收到跳转事件后重新登录
     *
     * @param jump
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJump(ZimJumpEntity jump) {

        // Logs in with the short 500 ms delay before the home screen when login succeeds.
        if (jump.isJump()) {
            login(true);
        }
    }

    /**
     * Handles request code 1000 from requestPermissions. An empty grantResults array, as after a
     * cancelled dialog, does nothing, leaving the user on the splash screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResults.length > 0) {
                    // Read again here because it decides whether a refusal still lets the user log
                    // in.
                    boolean usePermission = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");

                    // Cleared by the first result that is not granted.
                    boolean isAgree = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isAgree = false;
                            break;
                        }
                    }

                    // With every permission granted, the device id is read and the normal login
                    // path runs.
                    if (isAgree) {
                        //同意授权
                        ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
                        login(false);

                        startDataService();
                    } else {
                        //拒绝授权判断其它位置有无权限
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED) {
                            ZimChatApplication.deviceId = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
                        }

                        // With permission use on, a refusal still logs in and starts the data
                        // service, and records the refusal under "is_reject_2".
                        if (usePermission) {
                            login(false);
                            SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                            startDataService();
                        } else {
                            // The indices follow the order of the array built in checkPermissions:
                            // 0 coarse location, 1 fine location, 2 phone state. A refused coarse
                            // location sends the user to the login choice and finishes; the other
                            // refusals still log in.
                            for (int i = 0; i < grantResults.length; i++) {
                                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                    // Sets "is_reject_1" here, while requestPermissions clears it
                                    // after its own redirect.
                                    handler.sendEmptyMessageDelayed(1, 0);

                                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_1", true);
                                    finish();
                                    break;
                                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                                    // Index 1 is fine location.
                                    Log.e("local", "拒绝定位");
                                    login(false);
                                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                                    startDataService();
                                    break;
                                } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                                    Log.e("local", "拒绝定位");
                                    login(false);

                                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                                    startDataService();
                                    break;

                                } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                                    Log.e("local", "拒绝定位");
                                    login(false);

                                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                                    startDataService();
                                    break;

                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions(String[] permissions) {
        // With permission use on, the system dialog is shown and its answer arrives in
        // onRequestPermissionsResult.
        if (SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        } else {
            // Defaults to true, so the first redirect happens even if the flag was never written.
            boolean isReject = SpUtils.getBoolean(ZimChatApplication.getInstance(), "is_reject_1", true);
            String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");

            // A first-time user with no saved id goes to the login choice once, and the flag is
            // cleared. Later calls, or any call with a saved id, log in without permissions.
            if (isReject && userid.equals("")) {
                handler.sendEmptyMessageDelayed(1, 0);
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_1", false);
            } else {
                login(false);
                startDataService();
            }
        }
    }

    /**
     * With no saved user id, opens the login choice after 1000 ms. Otherwise it posts the id to
     * the login endpoint and maps the reply to a handler message; isLogout only shortens the delay
     * before the home screen from 1500 ms to 500 ms.
     */
    private void login(boolean isLogout) {
        final String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        if (userid.equals(""))

            handler.sendEmptyMessageDelayed(1, 1000);

        else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userid);
            HttpClient.getInstance().post("http://chat.example/chatserver//api/user/login", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // Any unusable body leads to message 3: a toast, with no navigation.
                    if (result == null || result.length() <= 0 || !JsonUtils.isJson(result)) {
                        handler.sendEmptyMessageDelayed(3, 0);
                        return;
                    }

                    JSONObject resultObj = JSONObject.parseObject(result);
                    Log.d(TAG, "res code : " + resultObj.getString("code"));
                    // Code 1 with switch "关" opens registration after 2000 ms; code 1 with switch
                    // "开" opens the login choice. A code 1 carrying any other switch value falls
                    // through to the final else and gets message 3.
                    if (resultObj.getInteger("code") == 1 && (resultObj.getString("switch")).equals("关")) {
                        //关闭状态
                        SpUtils.putString(getApplicationContext(), "switch", "关");
                        handler.sendEmptyMessageDelayed(4, 2000);
                        return;
                    }
                    if (resultObj.getInteger("code") == 1 && (resultObj.getString("switch")).equals("开")) {
                        SpUtils.putString(getApplicationContext(), "switch", "开");
                        handler.sendEmptyMessageDelayed(1, 2000);
                        return;
                    } else if (resultObj.getInteger("code") == 0) {
                        // 是有效userid

                        ZimUserBean user = JSON.parseObject(resultObj.getString("data"), ZimUserBean.class);
                        // Code 0 means the id is valid. The returned user fields overwrite the
                        // cached profile in preferences, including "vip", which decideStartFlow
                        // reads on the next launch.
                        SpUtils.putString(getApplicationContext(), "userid", user.getUserid() + "");
                        SpUtils.putString(getApplicationContext(), "usercreatetime", user.getCreateTime() + "");
                        SpUtils.putString(getApplicationContext(), "photoUrl", user.getPhoto());
                        SpUtils.putString(getApplicationContext(), "userName", user.getNickName());
                        SpUtils.putInt(getApplicationContext(), "coin", user.getCoin());
                        SpUtils.putInt(getApplicationContext(), "vip", user.getVip());
                        SpUtils.putString(getApplicationContext(), "address", user.getAddress());
                        ChatReplies.buildReplies(user.getAge(), user.getAddress(), user.getNickName());

                        // Only a positive coin balance sets "isNeedPush"; an existing value is not
                        // cleared when the balance is zero.
                        if (user.getCoin() > 0) {
                            SpUtils.putString(getApplicationContext(), "isNeedPush", "YES");
                        }

                        if (isLogout) {
                            handler.sendEmptyMessageDelayed(2, 500); //这里跳转到登录后的跳转页
                        } else {
                            handler.sendEmptyMessageDelayed(2, 1500); //这里跳转到登录后的跳转页
                        }
                    } else {
                        // Any other code, e.g. 2, is treated as a server error.
                        handler.sendEmptyMessageDelayed(3, 0);
                    }

                }

                @Override
                public void onFailure(String exception) {
                    Log.e("exception", exception);
                    // A transport failure only shows a toast; the user stays on the splash screen
                    // with no retry.
                    showToast("请连接网络！");
                }
            });
        }
    }

    /**
     * Callable from any thread, since the toast is always posted to the UI thread.
     */
    public void showToast(final String tip) {
        runOnUiThread(() -> Toast.makeText(this, tip, Toast.LENGTH_SHORT).show());
    }

    /**
     * 推送通知被打开
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {

    }
}
