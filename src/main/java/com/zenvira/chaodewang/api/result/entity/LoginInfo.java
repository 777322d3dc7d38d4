/*
 * Keeps the user's UserInfo in one process-wide LoginInfo and mirrors it to SPUtils storage as
 * Gson JSON under USER_INFO_KEY. refreshInfo writes both memory and storage, clear empties both,
 * and getUserInfo restores from storage when memory is empty. Every other getter and both login
 * checks read through getUserInfo.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zenvira.chaodewang.module.login.LoginActivity;

/**
 * 用户登录相关数据
 */
public class LoginInfo {

    public UserInfo userInfo;

    private LoginInfo() {

    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * one-time initialisation thread-safely.
     */
    public static class SingletonHolder {
        public static final LoginInfo instance = new LoginInfo();
    }

    public static LoginInfo getInstance() {
        return LoginInfo.SingletonHolder.instance;
    }

    /**
     * Because memory is set to null, the next getUserInfo call reads storage again instead of
     * returning the old object.
     */
    public void clear() {
        setUserInfo(null);
        SPUtils.getInstance().put("USER_INFO_KEY", "");
    }

    /**
     * These go through getUserInfo, so calling any of them may trigger the lazy restore from
     * storage.
     */
    public String getApiKey() {
        return getUserInfo() == null ? "" : getUserInfo().getApikey();
    }

    public String getAppId() {
        return getUserInfo() == null ? "" : getUserInfo().getAppid();
    }

    public String getAt() {
        return getUserInfo() == null ? "" : getUserInfo().getAt();
    }

    public String getToken() {
        return getUserInfo() == null ? "" : getUserInfo().getToken();
    }

    public UserInfo getUserInfo() {
        // 内存中没有时从本地缓存的 JSON 还原
        if (userInfo == null) {
            userInfo = new Gson().fromJson(SPUtils.getInstance().getString("USER_INFO_KEY", ""), UserInfo.class);
        }
        // If restoring produced no object, a blank UserInfo is cached, so this method never
        // returns null; that blank object is not written to storage.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public boolean isLogin() {
        // Login state depends only on the token being non-empty.
        return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getToken());
    }

    /**
     * Same token test as isLogin. On failure it also starts LoginActivity from the given activity
     * and returns false, so callers should stop their own action on false.
     */
    public boolean isLoginAndStart(Activity activity) {
        if (getUserInfo() == null || TextUtils.isEmpty(getUserInfo().getToken())) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Memory and storage are updated together, so a later getUserInfo with empty memory restores
     * this same data.
     */
    public void refreshInfo(UserInfo newInfo) {
        setUserInfo(newInfo);
        SPUtils.getInstance().put("USER_INFO_KEY", new Gson().toJson(newInfo));
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
