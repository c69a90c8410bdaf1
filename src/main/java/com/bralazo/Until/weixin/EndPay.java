/*
 * A bean for the values a WeChat JSAPI payment call needs. appId, timeStamp, nonceStr, signType
 * and paySign use the camel-case names that call expects, while prepay_id keeps the unified-order
 * name. All six are Strings, timeStamp included, and nothing here computes paySign.
 */
package com.bralazo.Until.weixin;

/**
 * the pay data the mini-app hands to WeChat Pay
 */
public class EndPay {
    private String appId;
    private String signType;
    private String timeStamp;
    private String prepay_id;
    private String nonceStr;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
