package com.pay.paytypelibrary.base;

/** Stand-in for the SandPay cashier's result callback (a billing SDK, not served). */
public interface OnPayResultListener {

    void onSuccess(OrderInfo orderInfo);

    void onError(String message);
}
