/*
 * Receives the result of a WeChat payment. The IWXAPI built in onCreate is kept in a field, so
 * onNewIntent can reuse it when the existing activity gets a new intent. Both paths pass the
 * intent to handleIntent, which calls back onResp. onResp logs the error code and, for payment
 * responses, maps it to a result message that is only logged. It then unregisters from EventBus
 * and finishes, so any response closes the activity.
 */
package com.zz.zl.com.Zimwxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            String result;

            // errCode 0 maps to success, -2 (the user cancelled) to the cancelled message, and
            // every other code to failure.
            switch (resp.errCode) {

                case 0:
                    result = "支付成功";
                    break;
                case -2:
                    result = "您已取消支付";
                    break;
                default:
                    result = "支付失败";
                    break;

            }

            Log.d("WXPayEntryActivity", "onPayFinish, result = " + result);
        }

        EventBus.getDefault().unregister(this);  // 反注册EventBus

        finish();


    }


}
