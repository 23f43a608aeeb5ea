/*
 * Receives callbacks from the WeChat SDK when WeChat reopens the app. onCreate builds an IWXAPI
 * and passes the launching intent to it, and the SDK then calls onReq or onResp on this activity.
 * The code acts only on mini-program launch responses, by logging the extMsg string the mini
 * program returned.
 */
package com.zz.zl.com.Zimwxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The false argument to createWXAPI turns off the SDK's app signature check. The api object is
     * a local variable, so it serves only the intent that created the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The cast below is valid only for this response type. Every other response type falls
        // through without any action.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp miniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = miniProgramResp.extMsg;

            Log.i("2021年5月24日", "onResp: " + extraData);

        }

    }

}
