/*
 * Wraps the map an Alipay payment call returns; after parseResult runs, the getters return its
 * resultStatus, result and memo entries, and before that all three are null.
 */
package com.zz.zl.com.alipay;

import java.util.Map;

/** The result map of an Alipay payment: "9000" in resultStatus means paid. */
public class AliPayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * A null map leaves all three fields null, and a key missing from the map also reads as null.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() { return resultStatus; }
    public String getResult() { return result; }
    public String getMemo() { return memo; }
}
