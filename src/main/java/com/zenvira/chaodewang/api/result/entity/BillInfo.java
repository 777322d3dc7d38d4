/*
 * Bill record for one rental order, with renter, house and room, a date range, money amounts, bill
 * status and type, payment details, lifecycle timestamps and a list of pay items. The getters for
 * amountMoney, deposit, payItemMoney, reduceMoney and rent pass the stored value through
 * ApkVersionReader.nonNull, while every other getter returns its field as stored. Amounts and
 * dates are all strings, so any arithmetic or date parsing is left to the caller.
 */
package com.zenvira.chaodewang.api.result.entity;

import support.util.ApkVersionReader;

import java.util.List;

public class BillInfo {

    /**
     * Primitive id, 0 when never set.
     */
    public int id;
    public String renterName;
    public String renterTelephone;
    public String orderNumber;
    public String houseName;
    public String reduceMoney;
    /**
     * These dates, together with startDate declared at the end of the class, are plain strings
     * that their getters return unchanged.
     */
    public String rentDate, endDate, quitDate;
    /**
     * Amounts stay strings from setter to field. Only the getters differ from the raw field,
     * because they go through the nonNull helper.
     */
    public String rent, deposit, payItemMoney, amountMoney;
    public String roomNumber;
    public String billName, billStatus;
    public String billType, payMethod, payTime;
    public String quitTime, cancelTime, clearTime, closingTime, remark;

    /**
     * Elements are BillPayItemInfo, which is Parcelable, although BillInfo itself is not.
     */
    public List<BillPayItemInfo> billPayItemList;
    /**
     * Primitive boolean that defaults to false; its accessor is isShowMeterReadingFlag.
     */
    public boolean showMeterReadingFlag;

    /**
     * Does not return the raw field but whatever ApkVersionReader.nonNull gives for it. A null
     * amountMoney is therefore handled by that helper, not by this class.
     */
    public String getAmountMoney() {
        return ApkVersionReader.nonNull(amountMoney);
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this bill's
     * items too.
     */
    public List<BillPayItemInfo> getBillPayItemList() {
        return billPayItemList;
    }

    public void setBillPayItemList(List<BillPayItemInfo> billPayItemList) {
        this.billPayItemList = billPayItemList;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getDeposit() {
        return ApkVersionReader.nonNull(deposit);
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayItemMoney() {
        return ApkVersionReader.nonNull(payItemMoney);
    }

    public void setPayItemMoney(String payItemMoney) {
        this.payItemMoney = payItemMoney;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public void setQuitDate(String quitDate) {
        this.quitDate = quitDate;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getReduceMoney() {
        return ApkVersionReader.nonNull(reduceMoney);
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRent() {
        return ApkVersionReader.nonNull(rent);
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getRentDate() {
        return rentDate;
    }

    public void setRentDate(String rentDate) {
        this.rentDate = rentDate;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRenterTelephone() {
        return renterTelephone;
    }

    public void setRenterTelephone(String renterTelephone) {
        this.renterTelephone = renterTelephone;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public boolean isShowMeterReadingFlag() {
        return showMeterReadingFlag;
    }

    public void setShowMeterReadingFlag(boolean showMeterReadingFlag) {
        this.showMeterReadingFlag = showMeterReadingFlag;
    }

    /**
     * Returned as stored, unlike the money getters.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Declared after its accessors; its position in the source has no effect on access or
     * defaults.
     */
    public String startDate;
}
