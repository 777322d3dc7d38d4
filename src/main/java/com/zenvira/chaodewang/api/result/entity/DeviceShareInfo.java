/*
 * Plain bean for one share record as the server returns it; the detail screen fills its phone and
 * date fields from telephone and addTime.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 设备分享记录
 */
public class DeviceShareInfo {

    public int id;
    public String telephone;
    /**
     * Kept as the server's raw string; nothing here maps it to fixed values.
     */
    public String shareStatus;
    /**
     * Shown as text exactly as received; nothing here parses it.
     */
    public String addTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
