package com.zenvira.chaodewang.api.result.entity;

/**
 * 七牛上传配置：上传凭证与访问域名
 */
public class QNYInfo {

    public String token;
    public String domain;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
