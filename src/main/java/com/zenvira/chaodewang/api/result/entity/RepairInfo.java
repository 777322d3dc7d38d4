/*
 * Describes one repair request: the house, room and device, the renter's name, telephone and
 * remark, the landlord's remark, a status, and handle and add times. Every value except id is a
 * String stored as received, so status and times are neither checked nor parsed here. Each getter
 * returns null for a field that was never set.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 描述：报修信息
 */
public class RepairInfo {

    /**
     * id is 0 until set, which cannot be told apart from a real id of 0.
     */
    public int id;
    public String houseName;
    public String roomNumber;
    public String deviceName;
    public String renterName;
    public String renterTelephone;
    /**
     * repairStatus is free text; no set of allowed values is enforced, so callers must compare it
     * against whatever text the data carries.
     */
    public String repairStatus;
    public String handleTime;
    /**
     * Renter and landlord remarks are separate fields, and neither setter touches the other.
     */
    public String renterRemark;
    public String landlordRemark;
    public String addTime;

    public String getAddTime() {
        return addTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getId() {
        return id;
    }

    public String getLandlordRemark() {
        return landlordRemark;
    }

    public String getRenterName() {
        return renterName;
    }

    public String getRenterRemark() {
        return renterRemark;
    }

    public String getRenterTelephone() {
        return renterTelephone;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandlordRemark(String landlordRemark) {
        this.landlordRemark = landlordRemark;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public void setRenterRemark(String renterRemark) {
        this.renterRemark = renterRemark;
    }

    public void setRenterTelephone(String renterTelephone) {
        this.renterTelephone = renterTelephone;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
