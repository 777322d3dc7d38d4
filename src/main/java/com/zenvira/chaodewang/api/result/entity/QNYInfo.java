/*
 * Plain bean holding the upload settings the server returns for Qiniu uploads, read and written
 * through getters and setters.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 七牛上传配置：上传凭证、上传地址与访问域名
 */
public class QNYInfo {

    public String token;
    public String uploadUrl;
    public String domain;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
