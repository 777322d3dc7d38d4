/*
 * Holds three app configuration strings, appid, androidAppId and originalId, each null until its
 * setter runs or the field is assigned directly.
 */
package com.zenvira.chaodewang.api.result.entity;

public class WxConfigInfo {

    /**
     * appid and androidAppId are kept apart, and neither getter falls back to the other.
     */
    public String appid;
    public String androidAppId;
    public String originalId;

    public String getAndroidAppId() {
        return androidAppId;
    }

    public String getAppid() {
        return appid;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }
}
