/*
 * Describes one device share record: its id, a telephone, the house and the device id and name, a
 * landlord id, a common-use flag, share type and status, a comment, an apiKey and an add time.
 * Flags, types and statuses are plain Strings whose values nothing here checks. Each getter
 * returns its field as stored, or null when it was never set.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 类描述： 设备分享信息
 */
public class ShareInfo {

    public int id;
    public String telephone;
    public String houseName;
    /**
     * deviceId is a String while id and landlordId are ints, so device ids compare with equals and
     * the other two with ==.
     */
    public String deviceId;
    public String deviceName;
    public int landlordId;
    /**
     * commonUseFlag is a String rather than a boolean, so callers must test it against the text
     * the data carries.
     */
    public String commonUseFlag;
    public String addTime;
    public String apiKey;
    public String shareType;
    public String shareStatus;
    public String comment;

    public String getAddTime() {
        return addTime;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getComment() {
        return comment;
    }

    public String getCommonUseFlag() {
        return commonUseFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getId() {
        return id;
    }

    public int getLandlordId() {
        return landlordId;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public String getShareType() {
        return shareType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommonUseFlag(String commonUseFlag) {
        this.commonUseFlag = commonUseFlag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandlordId(int landlordId) {
        this.landlordId = landlordId;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
