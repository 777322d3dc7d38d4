/*
 * Holds account data for a platform user: at, rt, apikey, appid, token, bindPhone and appWxOpenId,
 * plus an int error and a msg string. toString joins every field into one line, with String values
 * in single quotes and error unquoted.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 类描述： 平台用户信息
 */

public class UserInfo {

    public String at;
    public String rt;
    public String apikey;
    public String appid;
    /**
     * error and msg sit in the same object as the account fields, so one instance can carry both a
     * result code and user data. error is 0 when never set.
     */
    public int error;
    public String msg;
    public String token;
    public String bindPhone;
    public String appWxOpenId;

    public String getApikey() {
        return apikey;
    }

    public String getAppWxOpenId() {
        return appWxOpenId;
    }

    public String getAppid() {
        return appid;
    }

    public String getAt() {
        return at;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getRt() {
        return rt;
    }

    public String getToken() {
        return token;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setAppWxOpenId(String appWxOpenId) {
        this.appWxOpenId = appWxOpenId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // A null String prints as the word null inside its quotes, for example bindPhone='null',
        // so the output cannot tell a null field from one holding the text null.
        return "UserInfo{" +
                "at='" + at + '\'' +
                ", rt='" + rt + '\'' +
                ", apikey='" + apikey + '\'' +
                ", appid='" + appid + '\'' +
                ", error=" + error +
                ", msg='" + msg + '\'' +
                ", token='" + token + '\'' +
                ", bindPhone='" + bindPhone + '\'' +
                ", appWxOpenId='" + appWxOpenId + '\'' +
                '}';
    }
}
