/*
 * Models a ws update message with action, userAgent, deviceid, apikey, a long sequence, an int ts
 * and a ParamsBean. ParamsBean carries online, fwVersion, a single switch value and a switches
 * list. Each SwitchesBean in that list pairs a switch value with an int outlet.
 */
package com.zenvira.chaodewang.api.result.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：WS更新数据
 */
public class WsUpdateInfo {

    public String action;
    public String userAgent;
    public String deviceid;
    public ParamsBean params;
    /**
     * sequence is a long here while WsHandInfo keeps its sequence as a String, so moving a value
     * between the two needs a conversion.
     */
    public long sequence;
    public String apikey;
    /**
     * ts is an int, so it holds at most 2147483647.
     */
    public int ts;


    public String getAction() {
        return action;
    }

    public String getApikey() {
        return apikey;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ParamsBean getParams() {
        return params;
    }

    public long getSequence() {
        return sequence;
    }

    public int getTs() {
        return ts;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public static class ParamsBean {

        public String online;
        public String fwVersion;
        /**
         * switch is a reserved word in Java, so the field cannot take that name; SerializedName
         * makes Gson read and write it under the JSON key switch.
         */
        @SerializedName("switch")
        public String switchX;
        /**
         * The single switchX and this list are independent fields, and nothing here relates one to
         * the other; the list is null when never set.
         */
        public List<SwitchesBean> switches;

        public String getFwVersion() {
            return fwVersion;
        }

        public String getOnline() {
            return online;
        }

        public String getSwitchX() {
            return switchX;
        }

        public List<SwitchesBean> getSwitches() {
            return switches;
        }

        public void setFwVersion(String fwVersion) {
            this.fwVersion = fwVersion;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setSwitchX(String switchX) {
            this.switchX = switchX;
        }

        public void setSwitches(List<SwitchesBean> switches) {
            this.switches = switches;
        }

        public static class SwitchesBean {

            /**
             * Uses the same key mapping as ParamsBean.switchX. outlet is 0 when never set, the
             * same as a real outlet 0.
             */
            @SerializedName("switch")
            public String switchX;
            public int outlet;

            public int getOutlet() {
                return outlet;
            }

            public String getSwitchX() {
                return switchX;
            }

            public void setOutlet(int outlet) {
                this.outlet = outlet;
            }

            public void setSwitchX(String switchX) {
                this.switchX = switchX;
            }
        }
    }
}
