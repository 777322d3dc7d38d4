/*
 * Plain bean for one entry in a device ordering list, pairing a device id with the names shown for
 * it.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 设备排序项，列表顺序即展示顺序
 */
public class DeviceSortInfo {

    /**
     * The identifier that carries the order; the two names are for display only.
     */
    public String deviceId;
    public String deviceName;
    public String houseName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
