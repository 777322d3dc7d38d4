/*
 * Carries a public key string in data together with a telephone string; both start null and change
 * only through the setters or direct field writes.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 网络请求 公钥信息
 *
 */
public class PublicKeyInfo {

    public String data;
    public String telephone;

    public String getData() {
        return data;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
