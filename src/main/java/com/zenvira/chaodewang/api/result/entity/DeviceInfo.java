/*
 * Plain holder for four text values, accept, apikey, chipid and deviceid, each behind a getter and
 * setter that store and return it unchanged; a new instance has all four null.
 */
package com.zenvira.chaodewang.api.result.entity;

public class DeviceInfo {

    public String accept;
    public String apikey;
    public String chipid;
    public String deviceid;

    public String getAccept() {
        return accept;
    }

    public String getApikey() {
        return apikey;
    }

    public String getChipid() {
        return chipid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
