package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Aliyun push SDK's popup activity (the SDK is not served): a plain Activity whose
 * subclasses are told when a system notice was opened. With no push service here, nothing opens one.
 */
public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
