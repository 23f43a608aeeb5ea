package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Aliyun push SDK's service handle (the SDK is not served): it only keeps its log level.
 */
public interface CloudPushService {

    void setLogLevel(int level);
}
