/*
 * Holds the picture URL of one banner, with a getter and setter.
 */
package com.zenvira.chaodewang.api.result.entity;

public class BannerInfo {

    public String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
