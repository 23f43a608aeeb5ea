package com.pay.paytypelibrary.base;

/** Stand-in for the SandPay cashier's order handle (a billing SDK, not served): the WeChat mini-program to pay in. */
public class OrderInfo {

    private final String wxAppId;
    private final String ghOriId;
    private final String pathUrl;
    private final String tokenId;
    private final String miniProgramType;

    OrderInfo(String wxAppId, String ghOriId, String pathUrl, String tokenId, String miniProgramType) {
        this.wxAppId = wxAppId;
        this.ghOriId = ghOriId;
        this.pathUrl = pathUrl;
        this.tokenId = tokenId;
        this.miniProgramType = miniProgramType;
    }

    public String getWxAppId() { return wxAppId; }
    public String getGhOriId() { return ghOriId; }
    public String getPathUrl() { return pathUrl; }
    public String getTokenId() { return tokenId; }
    public String getMiniProgramType() { return miniProgramType; }
}
