/*
 * Waiting screen that asks the server for the user's free call coin when created. When that
 * request succeeds, it binds the ZimMyTimerServiceExperience_yueduiwangluo service. It stays
 * registered on EventBus from onCreate to onDestroy. It finishes on a ClosePageEntity or
 * EmptyHolder event, or on the back button. The bound flag links the binding made in the HTTP
 * callback to the unbind in onDestroy.
 */
package com.zz.zl.com.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.R;
import com.zz.zl.com.event.EmptyHolder;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ClosePageEntity;
import com.zz.zl.com.ui.service.ZimMyTimerServiceExperience_yueduiwangluo;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiyanActivity2_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.loading)
    TextView loading;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePage(ClosePageEntity entity) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan2_yueduiwangluo);
        AppUtils.setupActivity(this);
        EventBus.getDefault().register(this);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        loadFreeCallCoin();
    }


    /**
     * Both callbacks are empty; the connection object exists so the service can be bound and later
     * unbound with the same instance.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * True only when bindService reported success. onDestroy unbinds only then, because unbinding
     * a connection that was never bound throws.
     */
    private boolean bound;

    private void loadFreeCallCoin() {
        String url = "http://api.example/chatserver/api/user/free/call/coin/get";
        // Falls back to an empty user id when none is stored, and the request is still sent.
        String uid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", uid);
        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                    // The parsed data value is not kept, and the binding below happens whether or
                    // not the body is JSON.
                    JSON.parseObject(data).getString("data");
                }

                // Posting to the UI thread keeps bindService and the write to bound on the main
                // thread, where onDestroy reads bound.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(TiyanActivity2_yueduiwangluo.this, ZimMyTimerServiceExperience_yueduiwangluo.class);
                        bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                });
            }

            // A failed request leaves the service unbound and bound false.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoChatViewEvent(EmptyHolder event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bound) {
            unbindService(serviceConnection);
        }
    }
}
