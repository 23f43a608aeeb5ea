/*
 * Shows the user's coin balance and four coin packages, and starts payment for the package tapped.
 * onCreate shows the cached balance and requests the price list, which fills the eight labels and
 * stores coins. onResume reloads the user record to refresh and cache the balance. A tap builds
 * the pay-screen intent, then a warning request decides, on the UI thread, whether the intent
 * starts at once or only after the user confirms chargeDialog. Until prices arrive, coins stays
 * null and taps use fixed defaults.
 */
package com.zz.zl.com.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.R;
import com.zz.zl.com.model.entity.PriceBean;
import com.zz.zl.com.model.entity.ZimUserBean;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.ChargeDialog;
import com.zz.zl.com.ui.entity.chargeTipsBean;
import com.zz.zl.com.utils.ApiHelper;
import com.zz.zl.com.utils.DialogCallbacks;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ZimCoinActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.coin_num)
    TextView coinNum;

    private ZimUserBean currentUser = null;
    /**
     * Static, so it is shared by every instance; any package tap sets it true, and onCreate and
     * onDestroy reset it to false.
     */
    public static boolean packageSelected; //标注是否选择了套餐  true 已经选择 false 没有选择
    /**
     * Null until the price response is parsed; indices 0 to 3 map to the four packages in screen
     * order.
     */
    private List<PriceBean.Coin> coins;
    /**
     * Created in onCreate before any click can happen; ChargeTipsRunnable shows it, and onClick
     * sets what its confirm button does.
     */
    ChargeDialog chargeDialog;

    /**
     * Holds the pay-screen intent for the tapped package so it can be started later, directly or
     * from the dialog.
     */
    private class ChargeWarningCallback implements HttpCallback {
        final ZimCoinActivity_yueduiwangluo activity;
        final Intent intent;

        ChargeWarningCallback(ZimCoinActivity_yueduiwangluo activity,Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onSuccess(String result) {
            try {
                // Only a non-empty JSON body with code 0 goes on to parse "data"; anything else is
                // dropped and nothing opens.
                if (result == null || result.length() <= 0 || !JsonUtils.isJson(result))
                    return;
                Log.d("jdoe", "http request error");
                JSONObject jsonObject = JSON.parseObject(result);
                int code = jsonObject.getInteger("code");
                if (code != 0)
                    return;
                chargeTipsBean bean=JSON.parseObject(jsonObject.getString("data"),chargeTipsBean.class);

                // Posted to the UI thread because the runnable shows a dialog and starts an
                // activity.
                activity.runOnUiThread(new ChargeTipsRunnable(bean));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String exception) {
            Log.e("exception",exception);
        }


        class ChargeTipsRunnable implements Runnable {

            private final chargeTipsBean bean;

            ChargeTipsRunnable(chargeTipsBean bean) {
                this.bean = bean;
            }

            @Override
            public void run() {
                // When the flag is true, the warning is shown and its confirm button opens the pay
                // screen, unless the screen was left meanwhile. When it is false, the pay screen
                // opens directly.
                if(bean.isFlag()){    //有警告
                    if (activity.isFinishing()) return;
                    activity.chargeDialog.show();
                    activity.chargeDialog.setMessage(bean.getMsg()+"");
                }else{
                    activity.startActivity(intent);
                }
            }
        }


    }




    /**
     * 页面初始化的时候调整获取金币价格列表
     */
    private void fetchCoinPrices(){
        // packName is sent both as a form field and in the query string.
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        String query="?packName=zzzl";
        paramsBuilder.add("packName", "zzzl");
        ApiHelper.ApiClient.newCall(paramsBuilder,"/api/coin/control/get",query).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Log.e("数据打印","res:"+res);
                // An empty or non-JSON body leaves coins null, so taps keep the fixed defaults.
                if(res==null||res.length()<=0|| !JsonUtils.isJson(res))return;


                JSONObject jsonObject = JSON.parseObject(res);
                if(jsonObject.getString("data") != null){
                    // The "data" string is parsed a second time into PriceBean.
                    PriceBean coinList = JSON.parseObject(jsonObject.getString("data"),PriceBean.class);
                    coins = coinList.getCoins();
                    //更新UI
                    runOnUiThread(() -> {
                        // Each label takes the entry at its index; for example, an entry with coin
                        // 2500 shows as "2500金币". The bonus suffixes on the price labels are fixed
                        // text, not values from the response.
                        textGoldOne.setText(coins.get(0).getCoin()+"金币");
                        textGoldTwo.setText(coins.get(1).getCoin()+"金币");
                        textGoldThree.setText(coins.get(2).getCoin()+"金币");
                        textGoldFour.setText(coins.get(3).getCoin()+"金币");

                        textPriceOne.setText("¥"+coins.get(0).getMoney());
                        textPriceTwo.setText("¥"+coins.get(1).getMoney()+"(赠10%)");
                        textPriceThree.setText("¥"+coins.get(2).getMoney()+"(赠20%)");
                        textPriceFour.setText("¥"+coins.get(3).getMoney()+"(赠30%)");
                    });
                }
            }
        });
    }

    /**
     * Looked up in initViews before fetchCoinPrices is called, so they are set before the price
     * callback runs.
     */
    TextView textGoldOne;
    TextView textGoldTwo;
    TextView textGoldThree;
    TextView textGoldFour;
    TextView textPriceOne;
    TextView textPriceTwo;
    TextView textPriceThree;
    TextView textPriceFour;

    private void initViews() {
        // Shows the balance cached by loadUserInfo, or 0 when none has been stored, until the
        // fresh value arrives.
        int num = SpUtils.getInt(getApplicationContext(), "coin", 0);
        coinNum.setText(""+num);

        textGoldOne = findViewById(R.id.text_gold_one);
        textGoldTwo = findViewById(R.id.text_gold_two);
        textGoldThree = findViewById(R.id.text_gold_three);
        textGoldFour = findViewById(R.id.text_gold_four);
        textPriceOne = findViewById(R.id.text_price_one);
        textPriceTwo = findViewById(R.id.text_price_two);
        textPriceThree = findViewById(R.id.text_price_three);
        textPriceFour = findViewById(R.id.text_price_four);

        fetchCoinPrices();
    }


    /**
     * Does nothing when no userid is stored. Otherwise it posts the userid, parses "data" into
     * currentUser, and then, on the UI thread, shows the coin count and caches it under "coin" for
     * the next initViews.
     */
    public void loadUserInfo() {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        if (null == userid || userid.length() == 0) return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        HttpClient httpClient = HttpClient.getInstance();
        httpClient.post("https://server.example/chatserver//api/user/info", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("ZimCoinActivity", "result : " + result);
                // A bad body leaves currentUser unchanged; the UI update below still runs and
                // re-shows any earlier value.
                if (result == null || result.length() <= 0 || !JsonUtils.isJson(result)) {
                } else {
                    JSONObject jsonObjectId = JSON.parseObject(result);
                    String data = jsonObjectId.getString("data");
                    if (null != data) {
                        // 开始解析
                        currentUser = JSON.parseObject(data, ZimUserBean.class);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null until a response with a "data" field has been parsed.
                        if (null != currentUser) {
                            coinNum.setText(currentUser.getCoin() + "");
                            SpUtils.putInt(getApplicationContext(), "coin", currentUser.getCoin());
                        }
                    }
                });
            }

            @Override
            public void onError(String exception) {
                Log.e("exception", exception);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset because the static value can remain from an earlier instance.
        packageSelected = false;
        chargeDialog=new ChargeDialog(this);
        // FLAG_SECURE blocks screenshots and screen recording unless AppUtils.screenshotShow is
        // set.
        if (!AppUtils.screenshotShow) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // setStatusBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        AppUtils.setupActivity(ZimCoinActivity_yueduiwangluo.this);
        // The layout must be set before ButterKnife.bind, and binding must happen before
        // initViews, which writes to coinNum.
        setContentView(R.layout.activity_coin_yueduiwangluo);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        packageSelected = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance refreshes after the pay screen
        // closes.
        loadUserInfo(); // 返回重新加载用户信息
    }

    @OnClick({R.id.back, R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000})
    public void onClick(View view) {
        // Built before the switch; the back button returns early, so it never reaches the warning
        // request.
        Intent intent=new Intent(this,ZimEnsurePayActivity_yueduiwangluo.class);
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.select_2500:
                packageSelected = true;

                // With coins null, this package sends amount 2500, money "29" and type "0".
                // Otherwise amount and money come from entry 0, with money turned into a string.
                intent.putExtra("amount",coins!=null?coins.get(0).getCoin():2500);
                intent.putExtra("money",coins!=null?coins.get(0).getMoney()+"":"29");
                intent.putExtra("type", "0");
                break;
            case R.id.select_9000:
                packageSelected = true;
                intent.putExtra("amount", coins!=null?coins.get(1).getCoin(): 9000);
                intent.putExtra("money", coins!=null?coins.get(1).getMoney()+"":"99");
                intent.putExtra("type", "1");
                break;
            case R.id.select_30000:
                packageSelected = true;
                intent.putExtra("amount", coins!=null?coins.get(2).getCoin(): 30000);
                intent.putExtra("money", coins!=null?coins.get(2).getMoney()+"":"299");
                intent.putExtra("type", "2");
                break;
            case R.id.select_65000:

                packageSelected = true;
                intent.putExtra("amount", coins!=null?coins.get(3).getCoin(): 65000);
                intent.putExtra("money", coins!=null?coins.get(3).getMoney()+"":"599");
                intent.putExtra("type", "3");
                break;
        }

        // The stored userid goes both into the path and into the params; an empty userid is still
        // sent.
        HashMap<String, String> params = new HashMap<>();
        String userId=SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        params.put("userid", userId);
        HttpClient.getInstance().get("http://server.example/chatserver/charge/warning/"+userId, params, new ChargeWarningCallback(this, intent));


        // Set again on each tap, replacing the earlier listener, so confirming opens the intent
        // for the latest package.
        chargeDialog.setOnConfirmListener(new DialogCallbacks.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(intent);
            }
        });

    }
}
