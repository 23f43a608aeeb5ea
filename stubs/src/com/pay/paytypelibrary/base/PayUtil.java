package com.pay.paytypelibrary.base;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SandPay cashier (a billing service, not served). No payment is made here: a single-channel order
 * with a valid order JSON is handed back as an unpaid WeChat mini-program order to pay in, any other is refused
 * through onError. The multi-channel cashier page can't be shown, so CashierPayMulti does nothing.
 */
public class PayUtil {

    public static void CashierPaySingle(Activity activity, String orderJson, OnPayResultListener listener) {
        try {
            JSONObject order = new JSONObject(orderJson);
            String orderNo = order.getString("mer_order_no");
            activity.runOnUiThread(() -> listener.onSuccess(new OrderInfo("YOUR_WX_APP_ID", "gh_sandpay",
                    "pages/pay/index?", orderNo, "0")));
        } catch (JSONException e) {
            activity.runOnUiThread(() -> listener.onError("订单信息错误: " + e.getMessage()));
        }
    }

    public static void CashierPayMulti(Activity activity, String orderJson) {
    }
}
