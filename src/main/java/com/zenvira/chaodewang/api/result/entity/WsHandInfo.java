/*
 * Holds the result of the ws handshake: an int error, an apikey, a sequence String and a nested
 * ConfigBean with hbInterval and hbl.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * ws握手返回的数据
 *
 */

public class WsHandInfo {

    public int error;
    public String apikey;
    public ConfigBean config;
    public String sequence;

    public String getApikey() {
        return apikey;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public int getError() {
        return error;
    }

    public String getSequence() {
        return sequence;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public static class ConfigBean {

        /**
         * Starts at 90 whenever ConfigBean is built through its no-argument constructor, so an
         * instance whose hbInterval is never set keeps 90 rather than 0. hbl has no initializer
         * and starts at 0.
         */
        public int hbInterval = 90;

        public int hbl;

        public int getHbInterval() {
            return hbInterval;
        }

        public int getHbl() {
            return hbl;
        }

        public void setHbInterval(int hbInterval) {
            this.hbInterval = hbInterval;
        }

        public void setHbl(int hbl) {
            this.hbl = hbl;
        }
    }
}
