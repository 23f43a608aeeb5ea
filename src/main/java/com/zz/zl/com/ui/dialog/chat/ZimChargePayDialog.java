/*
 * Shows a bottom sheet with the price of a chosen coin package and starts payment by WeChat,
 * Alipay or a sand-pay cashier. onCreate binds the views, sizes the window, creates the loading
 * dialog and calls initChargeOptions, which sets chargeAmount, coinCount, rechargeType and
 * itemName and creates wxApi; every payment request reads these fields, so no click can be handled
 * before onCreate. The WeChat row first asks the server for a channel: "sd" leads to
 * requestSandPayOrder and then startSandPay, and any other answer or error falls back to
 * requestWxPay. The Alipay row fetches a signed order string, runs PayTask on a worker thread and
 * passes the result to payHandler on the main thread. Network callbacks arrive off the UI thread,
 * so each hops back through activity.runOnUiThread before touching views or SDKs.
 */
package com.zz.zl.com.ui.dialog.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.LoadingDialog;
import com.zz.zl.com.ui.entity.AliPayShanDdOrderBean;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.IpUtils;
import com.zz.zl.com.utils.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 充值界面对话框
 */
public class ZimChargePayDialog extends Dialog {

    /**
     * Static, so other classes can read it; set to true just before the WeChat pay request is
     * sent, and nothing in this class sets it back to false.
     */
    public static boolean wxPayStarted = false;

    /**
     * Set for each single-channel sand-pay order and read only in the mini-program success branch
     * to decide whether to hide the loading dialog after a delay.
     */
    private boolean dismissAfterPay;
    /**
     * Host activity, used as the context for SDK calls, toasts, alerts and broadcasts, and for
     * hopping back to the UI thread.
     */
    private Activity activity;

    /**
     * Matched exactly against the package sizes in initChargeOptions.
     */
    private int chosenCoins; // 金币充值数量
    private String rechargeType; // 充值类型：金币，会员
    /**
     * Decimal string such as "29.00", sent unchanged in every order request and analytics event.
     */
    private String chargeAmount; // 用户实际支付金额
    private int coinCount; // 到账金币数量（协定）
    private String itemName; // 商品名称（友盟埋点）
    /**
     * Filled from the WeChat or Alipay order response and used only for logging and analytics.
     */
    private String orderId; // 订单id，向服务器请求时返回。

    /**
     * Created in initChargeOptions, so it is null until onCreate has run.
     */
    private IWXAPI wxApi;

    /**
     * Both views are injected by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.coin_amount) TextView coinAmount;
    @BindView(R.id.rmb_amount) TextView RMBAmount;

    /**
     * Created in onCreate and shown or hidden only by the single-channel sand-pay path.
     */
    private LoadingDialog loadingDialog;


    /**
     * Views do not exist yet, so the price fields are filled later in onCreate; touching outside
     * the sheet does not close it.
     */
    public ZimChargePayDialog(Activity activity, int coins) {
        super(activity, R.style.gift_style_dialog);
        this.activity = activity;
        this.chosenCoins = coins;
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 手动呼起闪电付
     */
    final void startSandPay(AliPayShanDdOrderBean.DataDTO data) {
        // Copies each field of the server-built order one to one under a snake_case key, and the
        // JSON string is handed to the cashier SDK.
        JSONObject order = new JSONObject();
        try {
            order.put("version", data.getVersion());
            order.put("sign_type", data.getSign_type());
            order.put("mer_no", data.getMer_no());
            order.put("mer_key", data.getMer_key());
            order.put("mer_order_no", data.getMer_order_no());
            order.put("create_time", data.getCreate_time());
            order.put("expire_time", data.getExpire_time());
            order.put("order_amt", data.getOrder_amt());
            order.put("notify_url", data.getNotify_url());
            order.put("return_url", data.getReturn_url());
            order.put("create_ip", data.getCreate_ip());
            order.put("goods_name", data.getGoods_name());
            order.put("store_id", data.getStore_id());
            order.put("product_code", data.getProduct_code());
            order.put("clear_cycle", data.getClear_cycle());
            order.put("pay_extra", data.getPay_extra());
            order.put("accsplit_flag", data.getAccsplit_flag());
            order.put("jump_scheme", data.getJump_scheme());
            order.put("extend", data.getExtend());
            order.put("sign", data.getSign());
            Log.e("ChargePay", "orderJson:  mer_order_no=" + data.getMer_order_no());
        } catch (Exception e) {
            Log.e("ChargePay", "Exception:" + e.toString());
            e.getStackTrace();
        }



        // product_code may hold several comma-separated codes: "02010005" splits into one element
        // and takes the single-channel path, while "02010005,02030001" splits into two and goes to
        // the multi-channel cashier.
        String[] productCodeSplit = data.getProduct_code().split(",");
        if(productCodeSplit.length == 1) {// 单渠道
            // Shown before the SDK call and hidden again in onError or onSuccess.
            loadingDialog.show();
            // These three codes make dismissAfterPay true; any other single code makes it false.
            if ("02010005".equals(data.getProduct_code()) || "02030001".equals(data.getProduct_code()) || "02040001".equals(data.getProduct_code())) {
                dismissAfterPay = true;
            } else {
                dismissAfterPay = false;
            }
            PayUtil.CashierPaySingle(activity, order.toString(), new OnPayResultListener() {
                @Override
                public void onError(String message) {
                    Log.e("ChargePay", "CashierPaySingle onError: " + message);
                    // The SDK's error text is shown to the user as a long toast.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    Log.e("ChargePay", "CashierPaySingle onSuccess: ");
                    // For this code the SDK result is used to open the WeChat mini program; when
                    // dismissAfterPay is set, the loading dialog is hidden 1000 ms later through a
                    // Handler on the looper of the thread running this callback.
                    if("02010005".equals(data.getProduct_code())){ // 微信小程序
                        launchWxMiniProgram(activity, orderInfo);
                        if (dismissAfterPay) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                }
                            }, 1000);
                        }
                    } else {
                        // Every other single-channel code hides the loading dialog at once.
                        loadingDialog.dismiss();
                    }
                }
            });
        } else { // 多渠道
            // This path shows no loading dialog and registers no result listener.
            PayUtil.CashierPayMulti(activity, order.toString());
        }
    }

    /**
     * 闪电付充值
     */
    private void requestSandPayConfig() {
        // Falls back to "" when no user id is stored, and the request is still sent.
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("userid", userId);
        // The "data" field of the reply chooses the channel, as handled in onSuccess below.
        HttpClient.getInstance().postForm("https://chat.example/chatserver//sand-pay/config-info", postParam, new HttpCallback() {
            @Override
            public void onError(String errorString) {
                // A network error falls back to plain WeChat pay, so the user can still pay.
                Log.e("exception", errorString);
                requestWxPay();
            }

            @Override
            public void onSuccess(final String response) {
                // An empty or non-JSON reply also falls back to WeChat pay.
                if(response != null && response.length() > 0 && JsonUtils.isJson(response)){
                    try {
                        activity.runOnUiThread(() -> {
                            Log.e("ChargePay", "launchWXPayShanDd onSuccess: ");
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                            String dataString = jsonObject.getString("data");
                            // A "data" of "sd" starts the sand-pay order; any other value, missing
                            // included, goes to WeChat pay.
                            if("sd".equals(dataString)) { // 闪电付手动呼起
                                requestSandPayOrder();
                            } else { // 微信支付
                                requestWxPay();
                            }
                        });
                    } catch (Exception e) {
                        Log.e("ChargePay", "Exception1111111111: " + e.toString());
                        requestWxPay();
                    }
                } else {
                    requestWxPay();
                }
            }
        });
    }

    private void initChargeOptions() {

        // Reset on every call, so each of the coin branches keeps the type "充值".
        rechargeType = "充值";

        // Each coin size maps to a fixed price: chosenCoins 9000 gives chargeAmount "99.00",
        // itemName "9000金币", the label "¥99.00" and coinCount 9000.
        if (this.chosenCoins == 2500) {
            coinCount = chosenCoins;
            rechargeType = "充值";
            chargeAmount = "29.00";
            itemName = "2500金币";
            RMBAmount.setText("¥29.00");
            coinAmount.setText("金币数量:　" + chosenCoins);
        } else if (this.chosenCoins == 9000) {
            coinCount = chosenCoins;
            rechargeType = "充值";
            chargeAmount = "99.00";
            itemName = "9000金币";
            RMBAmount.setText("¥99.00");
            coinAmount.setText("金币数量:　" + chosenCoins);
        } else if (this.chosenCoins == 30000) {
            coinCount = chosenCoins;
            rechargeType = "充值";
            chargeAmount = "299.00";
            itemName = "30000金币";
            RMBAmount.setText("¥299.00");
            coinAmount.setText("金币数量:　" + chosenCoins);
        } else if (this.chosenCoins == 65000) {
            coinCount = chosenCoins;
            rechargeType = "充值";
            chargeAmount = "599.00";
            itemName = "65000金币";
            RMBAmount.setText("¥599.00");
            coinAmount.setText("金币数量:　" + chosenCoins);
        }
        else if ("黄金会员".equals(rechargeType)) {
            coinCount = 1800;
            chargeAmount = "69.00";
            itemName = "黄金会员";
            RMBAmount.setText("¥69.00");
            coinAmount.setText("会员类型: 　一个月");
        } else if ("铂金会员".equals(rechargeType)) {
            coinCount = 1800;
            chargeAmount = "138.00";
            itemName = "铂金会员";
            RMBAmount.setText("¥138.00");
            coinAmount.setText("会员类型: 　六个月");
        } else if ("钻石会员".equals(rechargeType)) {
            coinCount = 1800;
            chargeAmount = "139.00";
            itemName = "钻石会员";
            RMBAmount.setText("¥139.00");
            coinAmount.setText("会员类型: 　终身");
        }
        // Must be created and registered before requestWxPay reaches wxApi.sendReq, which is why
        // it sits here, run from onCreate.
        wxApi = WXAPIFactory.createWXAPI(ZimChatApplication.getInstance(), "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }


    /**
     * 微信支付
     */
    private void requestWxPay() {
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // A new client is built for each request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", userId);
        formBody.add("chargeAmount", chargeAmount);
        // The charge type "WN" and pack name "zzzl" are fixed for this channel.
        formBody.add("chargeType", "WN");
        formBody.add("type", rechargeType);
        formBody.add("coinAmount", "" + coinCount);
        formBody.add("packName", "zzzl");
        FormBody formRequestBody = formBody.build();
        String url = "https://chat.example/chatserver/api/wx/pay";
        // The stored login token goes in the UTOKEN header, or "" if none is saved.
        Request request = new Request.Builder().header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", "")).url(url).post(formRequestBody).build();
        Call wxCall = mOkHttpClient.newCall(request);
        // enqueue runs the callback on an OkHttp background thread, which is why the SDK call
        // below is posted to the UI thread.
        wxCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged, so the user gets no feedback when the request fails.
                Log.d("ZimEnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in result.
                String result = response.body().string();

                if(result != null && result.length() > 0 && JsonUtils.isJson(result)){
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayReq request = new PayReq();
                                // Each PayReq field is copied only when the reply has it; missing
                                // ones keep their defaults.
                                if(json.getString("appid") != null){
                                    request.appId = json.getString("appid");
                                }
                                if(json.getString("mch_id") != null){
                                    request.partnerId = json.getString("mch_id");
                                }
                                if(json.getString("prepayId") != null){
                                    request.prepayId = json.getString("prepayId");
                                }
                                if(json.getString("nonceStr") != null){
                                    request.nonceStr = json.getString("nonceStr");
                                }
                                if(json.getString("timeStamp") != null){
                                    request.timeStamp = json.getString("timeStamp");
                                }
                                // Fixed package value used by the WeChat app-pay request.
                                request.packageValue = "Sign=WXPay";
                                if(json.getString("paySign") != null){
                                    request.sign = json.getString("paySign");
                                }
                                request.extData = "app data";

                                // getLong returns null when the key is absent; a present id is
                                // kept as a string for analytics and stored as a long under
                                // "WXorderid".
                                if(json.getLong("orderid") != null){
                                    long orderid = json.getLong("orderid");
                                    orderId = "" + orderid;
                                    SpUtils.putLong(ZimChatApplication.getInstance(), "WXorderid", orderid);
                                }

                                Log.d("ZimEnsurePayActivity", "orderid : " + orderId);

                                // The "__submit_payment" analytics event records user, order, item
                                // and amount before the pay screen opens.
                                Map<String, String> umengParam = new HashMap<>();
                                umengParam.put("userid", "" + userId);
                                umengParam.put("orderid", "" + orderId);
                                umengParam.put("item", itemName);
                                umengParam.put("amount", "" + chargeAmount);
                                MobclickAgent.onEvent(ZimChatApplication.getInstance(), "__submit_payment", umengParam);
                                // Set before sendReq so the flag is already true when the WeChat
                                // app takes over.
                                wxPayStarted = true;
                                wxApi.sendReq(request);
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            }
        });


    }


    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // Created with the class, so it binds to the looper of the thread that builds the dialog,
        // and receives the Alipay result from the worker thread.
        @Override
        public void handleMessage(Message msg) {
            // what 1 marks an Alipay result map from requestAliPayInfo.
            switch (msg.what) {
                case 1: // alipay
                    Map<String, String> payItemMap = (Map<String, String>) msg.obj;
                    AliPayResult payResult = new AliPayResult(payItemMap);
                    payResult.parseResult();
                    String resultInfo = payResult.getResultStatus();
                    // Only status "9000" is acted on: it shows "支付成功", and closing that alert
                    // closes this dialog, then a "pay.dialog" broadcast is sent; any other status
                    // is ignored without a message.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        showMessage(activity, "支付成功");
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("pay.dialog");
                        activity.sendBroadcast(broadcastIntent);
                    }
                    break;
            }
        }
    };

    /**
     * The user id is read through the dialog's context here, while the token comes from the
     * application context.
     */
    private void requestAliPayInfo() {
        String userId = SpUtils.getString(getContext(), "userid", "");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("userid", userId);
        // The recharge type doubles as the Alipay subject.
        formBody.add("subject", rechargeType);
        formBody.add("totalAmount", chargeAmount);
        formBody.add("coinAmount", "" + coinCount);
        formBody.add("packName", "zzzl");
        FormBody formRequestBody = formBody.build();
        String url = "https://chat.example/chatserver//api/ali/order/info";
        Request request = new Request.Builder().header("UTOKEN", SpUtils.getString(ZimChatApplication.getInstance(), "loginToken", "")).url(url).post(formRequestBody).build();
        Call aliPayCall = mOkHttpClient.newCall(request);
        aliPayCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimEnsurePayActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("2021年7月2日", "onResponse: " + result);
                if(result != null && result.length() > 0 && JsonUtils.isJson(result)){
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);
                    // orderString is the signed order passed straight to PayTask; orderId is kept
                    // for the analytics event.
                    final String orderString = json.getString("orderString");
                    orderId = json.getString("orderid");
                    Log.d("2021年1月18日", "result : " + result);
                    // payV2 blocks until the Alipay flow returns, so it runs on its own thread and
                    // hands its result to payHandler through a Message.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            // The second argument asks the Alipay SDK to show its own loading
                            // view.
                            Map<String, String> result = alipay.payV2(orderString, true);
                            Map<String, String> umengParam = new HashMap<>();
                            umengParam.put("userid", userId);
                            umengParam.put("orderid", "" + orderId);
                            umengParam.put("item", itemName);
                            umengParam.put("amount", "" + chargeAmount);
                            MobclickAgent.onEvent(ZimChatApplication.getInstance(), "__submit_payment", umengParam);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }



    /**
     * 发起闪电付请求的网络请求，为闪电付支付生成数据
     */
    private void requestSandPayOrder() {

        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // The device's local IP is sent as the client IP, turned into the string "null" if it is
        // null.
        String ipAddress = new IpUtils().getLocalIp(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("type", rechargeType);
        params.put("chargeAmount", chargeAmount);
        params.put("coinAmount", "" + coinCount);
        // This channel sends the full package string, not the "zzzl" used by the WeChat and Alipay
        // requests.
        params.put("packName", "com.zz.zl.com");
        params.put("clientIp", ipAddress + "");
        params.put("frontUrl", "");
        params.put("payType", "5");
        params.put("returnUrl", "");

        HttpClient.getInstance().post("https://chat.example/chatserver/sand-pay/order", params, new HttpCallback() {
            @Override
            public void onError(String errorString) {
                // Unlike the config request, a failure here is only logged and does not fall back
                // to WeChat pay.
                Log.e("exception", errorString);
            }

            @Override
            public void onSuccess(final String response) {
                if(response != null && response.length() > 0 && JsonUtils.isJson(response)){
                    activity.runOnUiThread(() -> {
                        Log.e("ChargePay", "launchWXPayShanDd onSuccess: ");
                        try {
                            // Gson maps the reply onto the order bean; a missing data object means
                            // nothing is started.
                            AliPayShanDdOrderBean orderBean = new Gson().fromJson(response, AliPayShanDdOrderBean.class);
                            if(orderBean != null && orderBean.getData() != null) {
                                Log.e("ChargePay", "onSuccess: ");
                                Log.e("ChargePay", "cashierPay getProductCode:" + orderBean.getData().getProduct_code());
                                // Already on the UI thread, so runOnUiThread runs the task at
                                // once.
                                activity.runOnUiThread(new CashierPayTask(orderBean));
                            }

                        } catch (Exception e) {
                            Log.e("ChargePay", "Exception1111111111: " + e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * 支付任务 RMB充值
     */
    class CashierPayTask implements Runnable{

        /**
         * Holds the parsed order until the task runs.
         */
        private AliPayShanDdOrderBean orderBean;

        CashierPayTask(AliPayShanDdOrderBean orderBean) {
            this.orderBean  = orderBean;
        }

        /**
         * Starts the cashier with the order's data part.
         */
        @Override
        public void run() {
            startSandPay(orderBean.getData());
        }
    }


    /**
     * 提示框
     */
    private void showAlert(Context context, String text, DialogInterface.OnDismissListener listener) {
        // Below API 17 no alert is shown and the dismiss listener never runs, so the dialog stays
        // open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The confirm button has no click handler; it just closes the alert, which fires the
            // dismiss listener.
            new AlertDialog.Builder(context).setMessage(text).setPositiveButton(R.string.confirm, null).setOnDismissListener(listener).show();
        }
    }

    /**
     * 提示框
     */
    private void showMessage(Context context, String text) {
        // Closing the alert also closes this pay dialog.
        showAlert(context, text, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ZimChargePayDialog.this.dismiss();
            }
        });
    }

    /**
     * 闪电付手动呼起微信支付
     * @param activity > 页面的Activity
     * @param orderInfo > 可直接发起支付的信息
     */
    public static void launchWxMiniProgram(Context activity, OrderInfo orderInfo) {
        // A separate WeChat API object is made and registered with the app id from the cashier's
        // order, not wxApi.
        String appId = orderInfo.getWxAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, appId);
        wxapi.registerApp(appId);
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = orderInfo.getGhOriId(); // 小程序原始ID
        // The token is appended with no separator added here, so the path from OrderInfo decides
        // how it joins.
        request.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId(); // 拉起小程序页面的路径
        // parseInt throws NumberFormatException if the type is not a whole number.
        request.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType()); // 拉起小程序的类型
        Log.e("ChargePay", "appId: "+appId);
        Log.e("ChargePay", "userName: "+orderInfo.getGhOriId());
        Log.e("ChargePay", "path: "+orderInfo.getPathUrl());
        Log.e("ChargePay", "miniprogramType: "+orderInfo.getMiniProgramType());
        wxapi.sendReq(request);
    }

    /**
     * Back closes the sheet, the WeChat row asks the server for a channel first, and the Alipay
     * row goes straight to an Alipay order.
     */
    @OnClick({R.id.ll_zhifubao, R.id.ll_weixin, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.ll_weixin:
                requestSandPayConfig();
                break;
            case R.id.ll_zhifubao:
                requestAliPayInfo();
                // return and break end this switch the same way.
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.dialog_charge_pay_yueduiwangluo, null);
        setContentView(root);
        // Binding must come before initChargeOptions, which writes to the bound TextViews.
        ButterKnife.bind(this);

        Window window = getWindow();
        // The sheet sits at the bottom, full width, with no padding and no background dimming.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.gift_popwindow_anim_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0;
        // 330 dp turned into pixels: at density 3.0 the height is 990 px.
        params.height = (int) (330 * activity.getResources().getDisplayMetrics().density);
        window.setAttributes(params);
        // Both the loading dialog and the charge options must exist before any click handler runs.
        loadingDialog = new LoadingDialog(activity);
        initChargeOptions();
    }
}
