package com.zz.zl.com.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.config.ChannelConfig;
import com.zz.zl.com.model.send.ZimSendMessageBean;
import com.zz.zl.com.ui.app.RtmClientManager;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimMyTimerTextEntity;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZimMyTimerTextService_yueduiwangluo extends Service {

    private final IBinder binder = new Binder();

    private int tickCount = 0;
    private RtmClient rtmClient;

    private RtmClientManager chatComponent;

    private String userId;

    @Override
    public IBinder onBind(Intent intent) {
        userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");

        chatComponent = ZimChatApplication.getInstance().getRtmManager();
        rtmClient = chatComponent.getClient();

        tickHandler.sendEmptyMessage(1);

        return binder;
    }


    // 定时器模块 - 每60~120秒触发一次文字模拟，首次消息跳过
    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int randomInt = ChannelConfig.randomInt(60, 120);
            if (tickCount!=0){
                fetchTextSimulation();
            }
            tickHandler.sendEmptyMessageDelayed(1, randomInt * 1000);
            tickCount++;
        }
    };


    /** 文字模拟：获取主播信息后向其发送「模拟通话」消息 */
    private void fetchTextSimulation() {
        OkHttpClient noProxyClient = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).build();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse("http://server.example/chatserver/api/anchor/fetch/getTextSimulation").newBuilder();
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
                        if (string != null && string.length() > 0) {


                            if (JsonUtils.isJson(string)) {
                                ZimMyTimerTextEntity entity = JSON.parseObject(string, ZimMyTimerTextEntity.class);

                                if (entity.getData()!=null && entity.getData().size()>0){

                                    ZimMyTimerTextEntity.DataBean dataBean = entity.getData().get(0);



                                    RtmMessage message = rtmClient.createMessage();

                                    ZimSendMessageBean bean = new ZimSendMessageBean();
                                    bean.setContent("模拟通话啊");
                                    bean.setSenderid(userId);
                                    bean.setSenderPhoto(dataBean.getPhoto());
                                    bean.setType("模拟通话");
                                    bean.setSenderName(dataBean.getNickName());


                                    message.setText(JSON.toJSONString(bean));

                                    rtmClient.sendMessageToPeer(String.valueOf(dataBean.getUserid()), message, new ResultCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                        }

                                        @Override
                                        public void onFailure(ErrorInfo errorInfo) {
                                        }
                                    });


                                }

                            }


                        }

                    }
                })
        ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tickHandler.removeCallbacksAndMessages(null);
    }
}
