package com.zz.zl.com.ui.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.model.send.ZimSendMessageBean;
import com.zz.zl.com.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.RtmClientManager;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimAnchorUser;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.NotificationHelper;
import com.zz.zl.com.utils.SpUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.net.Proxy;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZimMyTimerService_yueduiwangluo extends Service {

    private final static int WHAT_SIMULATION_TRIGGER = 222;
    private final static int WHAT_SIMULATION_TRIGGER_FORCE = 333;
    /** How long an incoming simulated call keeps the screen on. */
    private final static long WAKE_MS = 60 * 1000;
    private final IBinder binder = new Binder();

    // 定时器模块 - 每50秒尝试触发模拟通话
    private Timer triggerTimer;

    // 定时器模块 - 每2分钟降低权重
    private Timer weightTimer;

    private Timer simulationTimer;

    private String userId;

    private RtmClient rtmClient;

    private RtmClientManager chatComponent;

    /** 每次扣减权重的基础值 */
    public static int weightStep = 6;

    private boolean isJumping = false;

    private void appendLog(String message) {
        // Console output disabled
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SIMULATION_TRIGGER:
                    if (triggerTimer != null) {
                        triggerTimer.cancel();
                        triggerTimer = null;
                    }
                    triggerTimer = new Timer();

                    if (simulationTimer!=null){
                        simulationTimer.cancel();
                        simulationTimer = null;
                    }

                    triggerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            triggerRandomSimulation();
                        }
                    }, 10000, 50000);
                    break;
                case WHAT_SIMULATION_TRIGGER_FORCE:

                    Log.i("加强版模拟通话","接受到了");

                    ZimAnchorUser.DataBean dataBean = JSON.parseObject((String) msg.obj, ZimAnchorUser.DataBean.class);

                    jumpToVideoChat(dataBean);
                    break;
            }
        }
    };

    /** 50秒触发一次：按剩余权重决定的概率随机判定是否开始模拟 */
    private void triggerRandomSimulation() {
        int random = (int) (Math.random() * 100);
        int weight = SimulationConfig.simulationWeight;


        if (weight > 100) {
            // 40%触发概率
            if (random < 40) {
                startSimulation();
            }
        } else if (weight > 90) {
            // 35%触发概率
            if (random < 35) {
                startSimulation();
            }
        } else if (weight > 80) {
            // 30%触发概率
            if (random < 30) {
                startSimulation();
            }
        } else if (weight > 70) {
            // 25%触发概率
            if (random < 25) {
                startSimulation();
            }
        } else if (weight > 55) {
            // 25%触发概率
            if (random < 25) {
                startSimulation();
            }
        } else if (weight > 40) {
            // 20%触发概率
            if (random < 20) {
                startSimulation();
            }
        } else if (weight > 20) {
            if (random < 20) {
                startSimulation();
            }

        } else if (weight >= 0) {
            if (random < 18) {
                startSimulation();
            }
        }



    }

    /** 35% 文字模拟，65% 直接跳转视频模拟 */
    private void startSimulation(){
        if (SimulationConfig.enabled){
            return;
        }
        int text = (int) (Math.random() * 100);

        if (text < 100*0.35) {
            startTextSimulation();
        }else {
            fetchAnchorAndJump();
        }
    }

    /** 发送 WHAT_SIMULATION_TRIGGER 消息，启动每50秒一次的触发定时器 */
    private void scheduleTrigger() {
        Message newMsg = new Message();
        newMsg.what = WHAT_SIMULATION_TRIGGER;
        handler.sendMessage(newMsg);
    }

    /** 文字模拟：向主播发送「模拟通话」消息，成功后延时跳转视频通话 */
    private void sendSimulatedCallInvite(ZimAnchorUser.DataBean dataBean) {
        RtmMessage message = rtmClient.createMessage();
        ZimSendMessageBean payload = new ZimSendMessageBean();
        payload.setContent("模拟通话啊");
        payload.setSenderid(userId);
        payload.setSenderPhoto(dataBean.getPhoto());
        payload.setType("模拟通话");
        payload.setSenderName(dataBean.getNickName());
        message.setText(JSON.toJSONString(payload));

        rtmClient.sendMessageToPeer(String.valueOf(dataBean.getUserid()), message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                int randomInt = ChannelConfig.randomInt(6000, 12000);
                Log.i("加强版模拟通话","保存消息成功 发送视频请求"+randomInt/1000+"秒后将会收到请求");
                appendLog("加强版模拟通话:" + "保存消息成功 发送视频请求" + (randomInt / 1000) + "秒后将会收到请求");
                Message msg = Message.obtain();
                msg.what = WHAT_SIMULATION_TRIGGER_FORCE;
                msg.obj = JSON.toJSONString(dataBean);
                handler.sendMessageDelayed(msg,randomInt);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("加强版模拟通话", "onFailure: " + errorInfo.toString());
                appendLog("加强版模拟通话:" + "onFailure: " + errorInfo.toString());
            }
        });



    }


    private void jumpToVideoChat(ZimAnchorUser.DataBean data){
        SimulationConfig.enabled = true;
        Log.i("加强版模拟通话","进行跳转了 "+data);
        appendLog("加强版模拟通话:" + "进行跳转了 " + data);
        if (data!=null && !TextUtils.isEmpty(data.getNickName()) && !TextUtils.isEmpty(data.getPhoto())){

                    Intent intent = new Intent(ZimMyTimerService_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                    intent.putExtra("channelName", userId + "");
                    intent.putExtra("isSelfCall", false);
                    intent.putExtra("name", data.getNickName());
                    intent.putExtra("peerPhoto", data.getPhoto());
                    intent.putExtra("friendid", data.getUserid() + "");
                    intent.putExtra("state", data.getState());
                    intent.putExtra("isFromPush", true);

                    GirlRepository.onlineStateText = data.getUserid() + "";
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                    KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    boolean flag = km.inKeyguardRestrictedInputMode();

                    //进行判断屏幕状态
                    PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    boolean isScreenOn = mPowerManager.isScreenOn();
                    if (!isScreenOn) {
                        mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService").acquire(WAKE_MS);
                        NotificationHelper.showCallNotification(ZimChatApplication.getInstance(), String.valueOf(data.getUserid()), data.getNickName(), "邀请您视频通话", intent);
                    } else if (isScreenOn && flag) {
                        mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService").acquire(WAKE_MS);
                        NotificationHelper.showCallNotification(ZimChatApplication.getInstance(), String.valueOf(data.getUserid()), data.getNickName(), "邀请您视频通话", intent);
                    }
        }else {
            SimulationConfig.enabled = false;
            Log.i("加强版模拟通话","为空了 ");
            appendLog("加强版模拟通话:" + "为空了 ");
        }
    }


    /** 视频模拟：获取主播信息后直接跳转视频通话界面 */
    private void fetchAnchorAndJump() {

        OkHttpClient noProxyClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse("http://server.example/chatserver//api/anchor/fetch/get").newBuilder();
        httpBuilder.addQueryParameter("userid", userId);
        builder.url(httpBuilder.build());
        Request request = builder.get().build();

        noProxyClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        ResponseBody body = response.body();
                        String string = body.string();
                        if (string!=null && string.length()>0){


                            if (JsonUtils.isJson(string)){
                                SimulationConfig.enabled = true;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZimAnchorUser zimAnchorUser = JSON.parseObject(string,ZimAnchorUser.class);
                                        ZimAnchorUser.DataBean data = zimAnchorUser.getData();

                                        Log.i("加强版模拟通话","进行跳转了 "+data);
                                        appendLog("加强版模拟通话:" + "进行跳转了 " + data);
                                        if (data!=null && !TextUtils.isEmpty(data.getNickName()) && !TextUtils.isEmpty(data.getPhoto())){

                                                    Intent intent = new Intent(ZimMyTimerService_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class);
                                                    intent.putExtra("channelName", userId + "");
                                                    intent.putExtra("isSelfCall", false);
                                                    intent.putExtra("name", data.getNickName());
                                                    intent.putExtra("peerPhoto", data.getPhoto());
                                                    intent.putExtra("friendid", data.getUserid() + "");
                                                    intent.putExtra("state", data.getState());
                                                    intent.putExtra("isFromPush", true);

                                                    GirlRepository.onlineStateText = data.getUserid() + "";
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);


                                                    KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                                    boolean flag = km.inKeyguardRestrictedInputMode();

                                                    //进行判断屏幕状态
                                                    PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                                    boolean isScreenOn = mPowerManager.isScreenOn();
                                                    if (!isScreenOn) {
                                                        mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService").acquire(WAKE_MS);
                                                        NotificationHelper.showCallNotification(ZimChatApplication.getInstance(), String.valueOf(data.getUserid()), data.getNickName(), "邀请您视频通话", intent);
                                                    } else if (isScreenOn && flag) {
                                                        mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ZimMyTimerService").acquire(WAKE_MS);
                                                        NotificationHelper.showCallNotification(ZimChatApplication.getInstance(), String.valueOf(data.getUserid()), data.getNickName(), "邀请您视频通话", intent);
                                                    }

                                        }else {
                                            SimulationConfig.enabled = false;
                                            Log.i("加强版模拟通话","为空了 ");
                                            appendLog("加强版模拟通话:" + "为空了 ");
                                        }
                                    }
                                });
                            }
                        }
                    }
                })
        ;



    }


    /** 文字模拟：获取主播信息后向其发送「模拟通话」消息 */
    private void startTextSimulation(){

        Log.i("加强版模拟通话","文字模拟通话");
        appendLog("加强版模拟通话:" + "文字模拟通话");

        OkHttpClient noProxyClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse("http://server.example/chatserver//api/anchor/fetch/get").newBuilder();
        httpBuilder.addQueryParameter("userid", userId);
        builder.url(httpBuilder.build());
        Request request = builder.get().build();

        noProxyClient
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {


                        ResponseBody body = response.body();
                        String string = body.string();
                        if (string!=null && string.length()>0){


                            if (JsonUtils.isJson(string)){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZimAnchorUser zimAnchorUser = JSON.parseObject(string,ZimAnchorUser.class);
                                        ZimAnchorUser.DataBean dataBean = zimAnchorUser.getData();
                                        Log.i("加强版模拟通话", "run: "+dataBean);
                                        appendLog("加强版模拟通话:" + "run: " + dataBean);
                                        if (dataBean!=null && !TextUtils.isEmpty(dataBean.getNickName()) && !TextUtils.isEmpty(dataBean.getPhoto())){
                                            sendSimulatedCallInvite(dataBean);
                                        }else {
                                            SimulationConfig.enabled = false;
                                        }
                                    }
                                });
                            }
                        }
                    }
                })
        ;

    }

    @Override
    public IBinder onBind(Intent intent) {
        userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");

        // 定时器模块 - 初始化各定时器
        triggerTimer = new Timer();

        weightTimer = new Timer("权重计算");


        chatComponent = ZimChatApplication.getInstance().getRtmManager();
        rtmClient = chatComponent.getClient();


                int deleteWeight = SpUtils.getInt(ZimChatApplication.getInstance(), "deleteWeight", 0);

                Log.i("加强版模拟通话","存入的权重减等值为" + deleteWeight);
                appendLog("加强版模拟通话:" + "存入的权重减等值为" + deleteWeight);

        weightTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isJumping){
                    int deleteWeight = SpUtils.getInt(ZimChatApplication.getInstance(), "deleteWeight", 0);

                    Log.i("加强版模拟通话","存入的权重减等值为" + deleteWeight);
                    appendLog("加强版模拟通话:" + "存入的权重减等值为" + deleteWeight);

                    if (deleteWeight == 58){
                        isJumping = true;
                        weightStep = 8;
                    }
                }


                SimulationConfig.simulationWeight -= weightStep;
                if (SimulationConfig.simulationWeight < 0) SimulationConfig.simulationWeight = 0;
                SpUtils.putInt(ZimChatApplication.getInstance(), "SimulationWeight", SimulationConfig.simulationWeight);
                Log.i("加强版模拟通话","权重计算，当前权重为" + SimulationConfig.simulationWeight);
                appendLog("加强版模拟通话:" + "权重计算，当前权重为" + SimulationConfig.simulationWeight);
            }
        }, 2 * 60 * 1000, 2 * 60 * 1000);




        scheduleTrigger();

        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        for (Timer timer : new Timer[]{triggerTimer, weightTimer, simulationTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
