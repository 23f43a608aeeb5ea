/*
 * Shows the price of a coin or membership purchase and starts payment through Alipay, WeChat Pay
 * or a server-chosen cashier. onCreate binds the views and then reads the intent extras into
 * totalAmount, coinCount, itemName and productType, which every later server request sends. The
 * Alipay button fetches an order string and runs PayTask on a worker thread, passing the result to
 * the main-thread handler. The WeChat button first asks the server which provider to use, then
 * either builds a WeChat PayReq or fetches a cashier order for PayUtil. After a WeChat payment the
 * order id saved in preferences is queried in onResume, and a successful state opens the home
 * screen.
 */
package com.zz.zl.com.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zz.zl.com.alipay.AliPayResult;
import com.zz.zl.com.event.FlagHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.LoadingDialog;
import com.zz.zl.com.ui.entity.AliPayShanDdOrderBean;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.IpUtils;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZimEnsurePayActivity_yueduiwangluo extends AppCompatActivity {
    @BindView(R.id.rmb_amount)
    TextView RMBAmount;
    @BindView(R.id.coin_amount)
    TextView coinAmount;

    /**
     * String format of actual RMB amount
     */
    private String orderId,totalAmount; private int coinCount;
    /**
     * Label sent as "item" in analytics events, set per type in initIntentData; for example, a
     * coin purchase of 300 gives "300金币".
     */
    private String itemName;   //交易商品名称

    /**
     * Shown only for single-product cashier payments; the cashier callbacks dismiss it on error or
     * success.
     */
    private LoadingDialog loadingDialog;
    /**
     * True only for three single product codes; it is read only on the success path for code
     * 02010005, where it delays dismissing the loading dialog.
     */
    private boolean delayDismiss;

    /**
     * Created and registered with the app id in initIntentData; requestWxPay sends its PayReq
     * through this instance.
     */
    private IWXAPI wxApi;
    /**
     * 交易商品的类型，是充值还是充值会员，如果是充值会员的话，买的是几个月的会员
     */
    private String productType;

    /**
     * Created on the main thread, so it runs Alipay results on the UI thread after the worker
     * thread posts them with what = 1; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // The cast holds because only the pay thread sends what = 1, and its obj is
                    // the map returned by payV2.
                    AliPayResult payResult=new AliPayResult((Map<String,String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The dialog's dismiss listener calls finish, but the steps below run
                        // right away without waiting for the user to close it.
                        showMessageThenFinish(ZimEnsurePayActivity_yueduiwangluo.this,"支付成功");

                        //支付结束，发送结果
                        Intent intent=new Intent();
                        // Reads the static payResult of ZimVIPActivity_yueduiwangluo, so receivers
                        // of the pay.reportsucc broadcast get whatever that class last stored.
                        intent.putExtra("pay", ZimVIPActivity_yueduiwangluo.payResult);
                        intent.setAction("pay.reportsucc");
                        sendBroadcast(intent);

                        // The flag defaults to false, so the first success opens the binding
                        // screen with isBinDing and skip set; writing true below sends every later
                        // success to the home screen instead.
                        if (!SpUtils.getBoolean(ZimEnsurePayActivity_yueduiwangluo.this, "intentBinding", false)) {   //是否该跳转到绑定页面
                                    Intent bindIntent =new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimBinDingActivity_yueduiwangluo.class);
                                    bindIntent.putExtra("isBinDing", true);
                                    bindIntent.putExtra("skip", true);
                                    startActivity(bindIntent);

                                } else {

                                    Intent homeIntent = new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                                    startActivity(homeIntent);
                                }
                        EventBus.getDefault().post(new FlagHolder());    //更新界面数据
                        SpUtils.putBoolean(ZimEnsurePayActivity_yueduiwangluo.this, "intentBinding", true);

                        finish();

                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies twenty DTO fields into a JSON object under the key names the cashier expects. If any
     * put throws, the exception is logged, the remaining keys are skipped and the partial JSON is
     * still sent. product_code is split on commas: one code goes to CashierPaySingle with the
     * loading dialog and callbacks, while several codes go to CashierPayMulti with neither. For
     * example, "02010005" gives one element, while "02010005,02030001" gives two and takes the
     * multi path.
     */
    final void startCashierPay(AliPayShanDdOrderBean.DataDTO dataDTO){
        JSONObject jsonObject=new JSONObject();

        //把实体类中得到的数据逐个添加给jsonObject对象
        try{
            jsonObject.put("version",dataDTO.getVersion());
            jsonObject.put("sign_type",dataDTO.getSign_type());
            jsonObject.put("mer_no",dataDTO.getMer_no());
            jsonObject.put("mer_key",dataDTO.getMer_key());
            jsonObject.put("mer_order_no",dataDTO.getMer_order_no());
            jsonObject.put("create_time",dataDTO.getCreate_time());
            jsonObject.put("expire_time",dataDTO.getExpire_time());
            jsonObject.put("order_amt",dataDTO.getOrder_amt());
            jsonObject.put("notify_url",dataDTO.getNotify_url());
            jsonObject.put("return_url",dataDTO.getReturn_url());
            jsonObject.put("create_ip",dataDTO.getCreate_ip());
            jsonObject.put("goods_name",dataDTO.getGoods_name());
            jsonObject.put("store_id",dataDTO.getStore_id());
            jsonObject.put("product_code",dataDTO.getProduct_code());
            jsonObject.put("clear_cycle",dataDTO.getClear_cycle());
            jsonObject.put("pay_extra",dataDTO.getPay_extra());
            jsonObject.put("accsplit_flag",dataDTO.getAccsplit_flag());
            jsonObject.put("jump_scheme",dataDTO.getJump_scheme());
            jsonObject.put("extend",dataDTO.getExtend());
            jsonObject.put("sign",dataDTO.getSign());

        }catch (Exception e){
            Log.e("PayLog","Exception:" + e.toString());
            e.getStackTrace();
        }
        String[] products=dataDTO.getProduct_code().split(",");
        if(products.length==1) {
            loadingDialog.show();
            // Only these three codes set delayDismiss; every other single code clears it, so a
            // value left over from an earlier call is never reused.
            if("02010005".equals(dataDTO.getProduct_code())||"02030001".equals(dataDTO.getProduct_code()) ||"02040001".equals(dataDTO.getProduct_code())){
                delayDismiss = true;
            }else {
                delayDismiss = false;
            }
            PayUtil.CashierPaySingle(this, jsonObject.toString(), new OnPayResultListener() {
                @Override
                public void onError(String message) {
                    Log.e("PayLog","CashierPaySingle onError: " + message);
                    Toast.makeText(ZimEnsurePayActivity_yueduiwangluo.this, message, Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    Log.e("PayLog","CashierPaySingle onSuccess: ");

                    // Only code 02010005 opens the WeChat mini program with the returned
                    // OrderInfo; every other code dismisses the dialog at once.
                    if ("02010005".equals(dataDTO.getProduct_code())) {
                        launchMiniProgram(ZimEnsurePayActivity_yueduiwangluo.this, orderInfo);
                        if(delayDismiss){
                            // Keeps the loading dialog up for 1000 ms after the mini program
                            // request is sent, then dismisses it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                }
                            },1000);
                        }
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            });

        }else {
            // No loading dialog is shown on this path and no result listener is given.
            PayUtil.CashierPayMulti(this, jsonObject.toString());
        }
    }

    /**
     * 请求支付宝接口，获得订单
     */
    private void requestAlipayOrder() {

        // For coin purchases, productType was already rewritten to "充值" in initIntentData, so the
        // subject sent below is that word rather than the original "0"–"3" code.
        String userId = SpUtils.getString(getApplicationContext(), "userid", "");

        Map<String, String> map = new HashMap<>();

        map.put("userid", userId);
        map.put("subject", productType);
        map.put("totalAmount", totalAmount);
        map.put("coinAmount", coinCount + "");
        map.put("packName", "zzzl");

        HttpClient.getInstance().post("https://chat.example/chatserver//api/ali/order/info", map, new HttpCallback() {
             @Override
            public void onError(String errorMsg) {
                Log.e("exception",errorMsg);
            }

             @Override
             public void onSuccess(String response) {
                 Log.i("2021年7月2日", "onResponse: "+response);
                 // An empty or non-JSON response is dropped without any message, and a network
                 // error is only logged, so the user sees no feedback in either case.
                 if (response != null && response.length() > 0 && JsonUtils.isJson(response)){

                     com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);

                     final String orderString = jsonObject.getString("orderString");
                     // Stored in the field so the analytics event in the pay thread can report it.
                     orderId= jsonObject.getString("orderid");

                     Log.d("2021年1月18日", "result : " + response);

                     Runnable payRunnable = new Runnable() {

                         @Override
                         public void run() {
                             /**
                              * 构造PayTask 对象
                              */
                             PayTask alipay = new PayTask(ZimEnsurePayActivity_yueduiwangluo.this);
                             /**
                              * 调用支付接口，获取支付结果
                              */
                             Map<String,String> result = alipay.payV2(orderString,true);
                             // Uses the same event name and keys as the WeChat path, so both
                             // channels report submissions the same way.
                             Map<String, String> map = new HashMap<>();
                             map.put("userid", userId);
                             map.put("orderid","" + orderId);
                             map.put("item", itemName);
                             map.put("amount", "" + totalAmount);
                             MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", map);  //统计alipay接口

                             Message msg = new Message();
                             msg.what = 1;
                             msg.obj = result;
                             // sendMessage hands the result map to the handler, which parses it on
                             // the main thread; payV2 blocks until the user leaves the Alipay
                             // screen.
                             handler.sendMessage(msg);
                         }
                     };
                     /**
                      * 必须异步调用
                      */
                     Thread payThread = new Thread(payRunnable);
                     payThread.start();
                 }

             }
        });
    }

    /**
     * 首先校验配置的支付厂商
     */
    private void checkWeixinPayConfig(){
        // Asks the server which provider handles the WeChat button: a "data" value of "sd" selects
        // the cashier order. Any other value, a network error or a non-JSON response falls back to
        // requestWxPay.
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");

        Map<String,String> map=new HashMap<>();
        map.put("userid",userId);


        HttpClient.getInstance().get("https://chat.example/chatserver//sand-pay/config-info",map, new HttpCallback() {
            @Override
            public void onError(String errorMsg) {

                Log.e("exception",errorMsg);
                requestWxPay();
            }

            @Override
            public void onSuccess(String response) {

                if (response != null && response.length() > 0 && JsonUtils.isJson(response)) {
                    try {
                        runOnUiThread(()->{
                            Log.e("PayLog", "launchWXPayShanDd onSuccess: ");
                            String payWay = JSON.parseObject(response).getString("data");
                            if("sd".equals(payWay)){
                                requestSandPayOrder();
                            }else {
                                requestWxPay();
                            }

                        });

                    } catch (Exception e) {
                        Log.e("PayLog", "Exception1111111111: " + e.toString());
                        requestWxPay();
                    }
                }else {
                    requestWxPay();
                }
            }
        });
    }

    /**
     * Precondition: the "type" extra must be non-null, because a switch on a null String throws
     * NullPointerException. Types "0"–"3" are coin purchases: productType becomes "充值" and the
     * price is money plus ".00". For example, amount 300 and money "30" give totalAmount "30.00"
     * and itemName "300金币". Membership types keep their own name as productType. 七日会员 ignores
     * money and uses "15.00". A type not listed leaves totalAmount and itemName unset and the
     * labels unchanged.
     */
    private void initIntentData() {

        Intent intentFromPreActivity=getIntent();  //从前一个界面到本界面的Intent

        int amount=intentFromPreActivity.getIntExtra("amount",0);
        String money=intentFromPreActivity.getStringExtra("money");

        productType=intentFromPreActivity.getStringExtra("type");
        Log.d("EnsurePayActivity", "需要充的金额 : "+intentFromPreActivity.getIntExtra("amount",2500));

        switch (productType){

            case "0":
            case "1":
            case "2":
            case "3":
              coinCount=amount;
              productType="充值";
              totalAmount=money+".00";
              itemName=coinCount+"金币";
              RMBAmount.setText("￥"+totalAmount);
              coinAmount.setText("金币数量:　"+coinCount);
                break;

            case "黄金会员":
                coinCount=amount;
                totalAmount=money+".00";
                itemName="黄金会员";
                RMBAmount.setText("￥"+totalAmount);
                coinAmount.setText("会员类型: 　一个月");
                break;

            case "铂金会员":
                coinCount=amount;
                totalAmount=money+".00";
                itemName="铂金会员";
                RMBAmount.setText("￥"+totalAmount);
                coinAmount.setText("会员类型: 　六个月");
                break;

            case "钻石会员":
                coinCount=amount;
                totalAmount=money+".00";
                itemName="钻石会员";
                RMBAmount.setText("￥"+totalAmount);
                coinAmount.setText("会员类型: 　终身");
                break;

            case "七日会员":
                coinCount=amount;
                totalAmount="15.00";
                itemName="七日会员";
                RMBAmount.setText("￥"+totalAmount);
                coinAmount.setText("会员类型: 　七日");
                break;

            case "三日会员":
                coinCount=amount;
                totalAmount=money+".00";
                itemName="三日会员";
                RMBAmount.setText("￥" + totalAmount);
                coinAmount.setText("会员类型: 　三日");
                break;

        }

        // Registration must come before requestWxPay uses wxApi.sendReq.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");  //注册
    }

    /**
     * 请求wx支付
     */
    private void requestWxPay() {
        String userId = SpUtils.getString(getApplicationContext(), "userid", "");

        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("chargeAmount", totalAmount);
        map.put("chargeType", "WN");
        map.put("type", productType);
        map.put("coinAmount", coinCount + "");
        map.put("packName", "zzzl");

        HttpClient.getInstance().post("https://chat.example/chatserver/api/wx/pay", map, new HttpCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.e("exception",errorMsg);
            }

            @Override
            public void onSuccess(String response) {
               if (response != null && response.length() > 0 && JsonUtils.isJson(response)) {
                  com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                  try {
                      runOnUiThread(() -> {
                          PayReq req = new PayReq();
                          if(1==jsonObject.getInteger("code")) {
                              ToastUtils.show(ZimChatApplication.getInstance(), jsonObject.getString("msg"));
                              return;
                          }

                          if(jsonObject.getString("appid")!=null){
                              req.appId=jsonObject.getString("appid");
                          }

                          if(jsonObject.getString("mch_id")!=null){
                              req.partnerId=jsonObject.getString("mch_id"); //获取mchid的值
                          }

                          if(jsonObject.getString("prepayId")!=null){
                              req.prepayId=jsonObject.getString("prepayId");
                          }

                          if(jsonObject.getString("nonceStr")!=null){
                              req.nonceStr=jsonObject.getString("nonceStr");
                          }

                          if(jsonObject.getString("timeStamp")!=null){
                              req.timeStamp=jsonObject.getString("timeStamp");
                          }

                          req.packageValue="Sign=WXPay" ;
                          if(jsonObject.getString("paySign")!=null){
                              req.sign=jsonObject.getString("paySign");
                          }

                          req.extData="app data"; // optional

                          // Saving a non-zero id here is what makes onResume call queryWxPayResult
                          // when the user comes back from WeChat.
                          if(jsonObject.getLong("orderid")!=null){
                              long wxOrderId=jsonObject.getLong("orderid");
                              orderId = "" + wxOrderId;
                              SpUtils.putLong(ZimEnsurePayActivity_yueduiwangluo.this,"WXorderid",wxOrderId);
                          }

                          Log.d("EnsurePayActivity","orderid : " + orderId);

                          Map resource = new HashMap();    //统计充值使用量
                          resource.put("userid", "" + userId);
                          resource.put("orderid", ""+orderId);
                          resource.put("item", itemName);
                          resource.put("amount", ""+totalAmount);

                          MobclickAgent.onEvent(getApplicationContext(), "__submit_payment", resource);

                          wxApi.sendReq(req);
                      });

                  } catch (Exception e) {
                  }
              }

            }
        });
    }

    /**
     * Requests a cashier order with payType "5" and empty frontUrl and returnUrl. Unlike the other
     * requests, it sends packName "com.zz.zl.com" rather than "zzzl". The reply is parsed with
     * Gson, and a non-null data block goes to startCashierPay; otherwise the raw response is shown
     * as a toast.
     */
    private void requestSandPayOrder(){
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // The local IP is sent as clientIp, and the string concatenation turns a null result into
        // the text "null".
        String clientIp=new IpUtils().getLocalIp(this);
        Map<String,String> map=new HashMap<>();
        map.put("userid",userId);
        map.put("type",productType);
        map.put("chargeAmount",totalAmount);
        map.put("coinAmount",coinCount+"");
        map.put("packName","com.zz.zl.com");
        map.put("clientIp",clientIp+"");
        map.put("frontUrl","");
        map.put("payType","5");
        map.put("returnUrl","");

        HttpClient.getInstance().post("https://chat.example/chatserver/sand-pay/order", map, new HttpCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.e("exception",errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0 && JsonUtils.isJson(response)) {
                    runOnUiThread(() -> {
                        Log.e("PayLog", "launchWXPayShanDd onSuccess: ");
                        try {
                            AliPayShanDdOrderBean resource = new Gson().fromJson(response, AliPayShanDdOrderBean.class);

                            if (resource != null && resource.getData() != null) {
                                Log.e("PayLog","onSuccess: ");
                                Log.e("PayLog", "cashierPay getProductCode:" + resource.getData().getProduct_code());

                                runOnUiThread(() -> startCashierPay(resource.getData()));

                            } else {
                                ToastUtils.show(ZimChatApplication.getInstance(), response);
                            }
                        } catch (Exception e) {
                            Log.e("PayLog", "Exception1111111111: " + e.toString());
                        }
                    });

                }
            }
        });

    }

    /**
     * 付款后返回的应用界面，显示相应的信息
     * @param context
     * @param message
     */
    private void showMessageThenFinish(Context context,String message) {
        // Finishing is tied to the dialog's dismissal, so it happens only after the user closes
        // the message.
        showMessageDialog(context, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Reads the saved order id and resets it to 0 before the request. The query therefore runs
     * once per order, even if it fails or the activity resumes again. Only a tradeState of
     * "SUCCESS" opens the home screen and finishes; any other state leaves the user on this
     * screen.
     */
    private void queryWxPayResult() {

        String userId = SpUtils.getString(getApplicationContext(), "userid", "");

        Map<String,String> map=new HashMap();
        map.put("userid", userId);
        map.put("orderid", ""+SpUtils.getLong(this,"WXorderid",0L));

        SpUtils.putLong(this,"WXorderid",0L);

        HttpClient.getInstance().post("https://chat.example/chatserver/api/wx/pay/query", map, new HttpCallback() {
            @Override
            public void onError(String errorMsg) {
                Log.e("exception",errorMsg);
            }

            @Override
            public void onSuccess(String response) {

                if (response != null && response.length() > 0 && JsonUtils.isJson(response)) {

                    com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(response);
                    String resultState = jsonObject.getString("tradeState");
                    //判断该订单查询结果

                    ZimEnsurePayActivity_yueduiwangluo.this.runOnUiThread(() -> {
                        if("SUCCESS".equals(resultState)){

                            Intent intent = new Intent(ZimEnsurePayActivity_yueduiwangluo.this, ZimHomeActivity_yueduiwangluo.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

            }
        });

    }

    /**
     * On API levels below 17 nothing is shown, so the dismiss listener never runs and
     * showMessageThenFinish does not finish through it.
     */
    private void showMessageDialog(Context context,String message, DialogInterface.OnDismissListener listener) {
        if (Build.VERSION.SDK_INT >= 17) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .setOnDismissListener(listener)
                    .show();
        }
    }

    /**
     * Creates and registers a separate IWXAPI with the app id taken from the order rather than the
     * activity's own. The path is pathUrl followed directly by "token_id=" and the token; for
     * example, "pages/pay?" with token "abc" gives "pages/pay?token_id=abc". A non-numeric mini
     * program type makes Integer.parseInt throw NumberFormatException before any request is sent.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
        wxapi.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        // 拉起小程序时携带的页面路径参数
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // 0 表示正式版，1 表示测试版，2 表示体验版，默认为 0
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());

        Log.e("PayLog","appId: " + appId);
        Log.e("PayLog","userName: " + orderInfo.getGhOriId());
        Log.e("PayLog","path: " + orderInfo.getPathUrl() +  " token_id=" + orderInfo.getTokenId());
        Log.e("PayLog","miniprogramType: " + orderInfo.getMiniProgramType());

        wxapi.sendReq(req);
    }

    /**
     * Bound by ButterKnife: the Alipay row, the WeChat row (which checks the server config first)
     * and the back button.
     */
    @OnClick({R.id.ll_zhifubao, R.id.ll_weixin, R.id.back})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_zhifubao:
                requestAlipayOrder();
                break;

            case R.id.ll_weixin:

                checkWeixinPayConfig();

                break;

            case R.id.back:

                finish(); //销毁这个Activity
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE blocks screenshots unless AppUtils.screenshotShow is set.
        super.onCreate(savedInstanceState);
        //禁止截屏
        if(!AppUtils.screenshotShow) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_ensure_pay_yueduiwangluo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置沉浸式状态栏
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Binding must follow setContentView and come before initIntentData, which writes to
        // RMBAmount and coinAmount.
        ButterKnife.bind(this);
        loadingDialog=new LoadingDialog(this);
        initIntentData();  //初始化Activity需要的数据
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the method returns false for every key, including back,
        // so the event is also passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return false;
    }

    /**
     * 用于友盟用户活跃统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 用于友盟用户活跃统计
     */
    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);

        // Any non-zero saved id triggers one query, and that query resets the saved id to 0.
        if(SpUtils.getLong(this,"WXorderid",0L)!=0L) {          //在微信支付结束后，查询该订单的状态,如果成功了则跳转到首页
           queryWxPayResult();
        }
    }
}
