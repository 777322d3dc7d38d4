/*
 * Plain bean for one notice as the server returns it: id, house, title, time, body and images,
 * each with a getter and setter.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 房东公告
 */
public class NoticeInfo {

    public int id;
    public String houseName;
    public String title;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    public String addTime;
    public String content;
    /**
     * Images sit in three fixed fields rather than a list, so one notice carries at most three.
     */
    public String image1;
    public String image2;
    public String image3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
