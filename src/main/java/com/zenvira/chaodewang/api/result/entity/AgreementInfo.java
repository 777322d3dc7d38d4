/*
 * Plain bean for one page reply, holding a page type and its content, each read and written
 * through a getter and setter.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 页面信息（协议、说明等），content 为 HTML
 */
public class AgreementInfo {

    public String pageType;
    public String content;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
