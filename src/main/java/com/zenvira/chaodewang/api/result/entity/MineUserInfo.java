/*
 * Holds the user's profile values: nickname, head, telephone, bindPhone and token as text, plus
 * passwordFlag and tenantStatus as booleans. Each value sits behind a plain getter and setter.
 */
package com.zenvira.chaodewang.api.result.entity;

public class MineUserInfo {

    /**
     * The accessors are spelled getNickName and setNickName, yet they read and write this nickname
     * field.
     */
    public String nickname;
    public String head;
    public String telephone;
    /**
     * Primitive booleans start false, so both flags read false on a fresh instance.
     */
    public boolean passwordFlag;
    public String token;
    public String bindPhone;
    public boolean tenantStatus;

    public String getBindPhone() {
        return bindPhone;
    }

    public String getHead() {
        return head;
    }

    public String getNickName() {
        return nickname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public boolean isPasswordFlag() {
        return passwordFlag;
    }

    public boolean isTenantStatus() {
        return tenantStatus;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setPasswordFlag(boolean passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTenantStatus(boolean tenantStatus) {
        this.tenantStatus = tenantStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
