/*
 * Plain bean holding the parameters a WeChat Pay request needs, filled from the server reply and
 * read back through getters.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 微信支付参数
 */
public class WxPayInfo {

    public String appId;
    public String mchId;
    public String prepayId;
    public String nonceStr;
    /**
     * Kept as a string like every field here, so the value is passed on exactly as received;
     * nothing in this class converts it.
     */
    public String timeStamp;
    /**
     * Signature supplied by the server; this class only stores it and never checks it.
     */
    public String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
