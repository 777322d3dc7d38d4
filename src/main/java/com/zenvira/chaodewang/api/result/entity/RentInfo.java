/*
 * Describes one lease: house and room, start and end dates, rent and deposit, pay day and count,
 * quit details, a remark, the renters and the lease payment items. Amounts and dates are all
 * Strings, so nothing here parses or adds them. The getters and setters only read and write the
 * public fields.
 */
package com.zenvira.chaodewang.api.result.entity;

import support.util.ApkVersionReader;

import java.util.List;

/**
 * 网络请求 租客管理信息
 *
 */

public class RentInfo {

    public int id;
    public String houseName;
    public String roomNumber;
    public String startDate;
    public String endDate;
    public String rent;
    public String deposit;
    /**
     * payDay and paySeveral are 0 when never set, so 0 cannot be told apart from a real zero.
     */
    public int payDay;
    public int paySeveral;
    public String quitDate;
    public String quitTime;
    public String quitMoney;
    public String remark;
    /**
     * Both lists are stored and returned by reference, so editing the list from getRenterList
     * changes this record. Either list is null when never set.
     */
    public List<RenterInfo> renterList;
    public List<PayItemInfo> leasePayItemList;
    public String addTime;

    public String getAddTime() {
        return addTime;
    }

    public String getDeposit() {
        // Unlike getEndDate or getRemark, this returns the result of ApkVersionReader.nullToEmpty
        // rather than the raw field; getQuitMoney and getRent do the same.
        return ApkVersionReader.nullToEmpty(deposit);
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getId() {
        return id;
    }

    public List<PayItemInfo> getLeasePayItemList() {
        return leasePayItemList;
    }

    public int getPayDay() {
        return payDay;
    }

    public int getPaySeveral() {
        return paySeveral;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public String getQuitMoney() {
        return ApkVersionReader.nullToEmpty(quitMoney);
    }

    public String getQuitTime() {
        return quitTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRent() {
        return ApkVersionReader.nullToEmpty(rent);
    }

    public List<RenterInfo> getRenterList() {
        return renterList;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeasePayItemList(List<PayItemInfo> leasePayItemList) {
        this.leasePayItemList = leasePayItemList;
    }

    public void setPayDay(int payDay) {
        this.payDay = payDay;
    }

    public void setPaySeveral(int paySeveral) {
        this.paySeveral = paySeveral;
    }

    public void setQuitDate(String quitDate) {
        this.quitDate = quitDate;
    }

    /**
     * Stores the value as given, null included; only getQuitMoney routes it through nullToEmpty.
     */
    public void setQuitMoney(String quitMoney) {
        this.quitMoney = quitMoney;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setRenterList(List<RenterInfo> renterList) {
        this.renterList = renterList;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
