/*
 * Holds one lease record as public fields with plain getters and setters and carries it across an
 * Android Parcel. Identifiers and day counts are ints, dates and most amounts are text, and
 * quitMoney is a BigDecimal. writeToParcel emits a fixed sequence of values, and the private
 * Parcel constructor, reached only through CREATOR, reads that sequence back, so the two lists
 * must be edited in step.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 租约信息
 */
public class LeaseInfo implements Parcelable {

    /**
     * The four identifiers are primitives and start at 0 on any instance that has not had them
     * set.
     */
    public int id;
    public int landlordId;
    public int houseId;
    public int roomId;
    public String startDate;
    public String endDate;
    /**
     * payDay and paySeveral are ints; they travel in the parcel between endDate and deposit.
     */
    public int payDay;
    public int paySeveral;
    /**
     * deposit and rent are kept as text, so no arithmetic happens in this class.
     */
    public String deposit;
    public String rent;
    public String leaseStatus;
    public String remark;
    public String quitDate;
    public String quitTime;
    public String lastRentStartDate;
    public String lastRentEndDate;
    public String addTime;
    /**
     * The one amount typed as BigDecimal, which keeps exact decimal digits instead of binary
     * floating-point rounding.
     */
    public BigDecimal quitMoney;


    /**
     * The only declared constructor. It reads 17 values in the order writeToParcel writes them:
     * four ints, two strings, two ints, then nine strings. A mismatch on either side shifts every
     * later field.
     */
    private LeaseInfo(Parcel in) {
        id = in.readInt();
        landlordId = in.readInt();
        houseId = in.readInt();
        roomId = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        payDay = in.readInt();
        paySeveral = in.readInt();
        deposit = in.readString();
        rent = in.readString();
        leaseStatus = in.readString();
        remark = in.readString();
        quitDate = in.readString();
        quitTime = in.readString();
        lastRentStartDate = in.readString();
        lastRentEndDate = in.readString();
        addTime = in.readString();
    }

    /**
     * Public static CREATOR required by Parcelable; it is the public route to the private
     * constructor, and newArray only allocates a null-filled array.
     */
    public static final Creator<LeaseInfo> CREATOR = new Creator<LeaseInfo>() {
        @Override
        public LeaseInfo createFromParcel(Parcel in) {
            return new LeaseInfo(in);
        }

        @Override
        public LeaseInfo[] newArray(int size) {
            return new LeaseInfo[size];
        }
    };

    public String getAddTime() {
        return addTime;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getId() {
        return id;
    }

    public int getLandlordId() {
        return landlordId;
    }

    public String getLastRentEndDate() {
        return lastRentEndDate;
    }

    public String getLastRentStartDate() {
        return lastRentStartDate;
    }

    public String getLeaseStatus() {
        return leaseStatus;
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

    public BigDecimal getQuitMoney() {
        return quitMoney;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRent() {
        return rent;
    }

    public int getRoomId() {
        return roomId;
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

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLandlordId(int landlordId) {
        this.landlordId = landlordId;
    }

    public void setLastRentEndDate(String lastRentEndDate) {
        this.lastRentEndDate = lastRentEndDate;
    }

    public void setLastRentStartDate(String lastRentStartDate) {
        this.lastRentStartDate = lastRentStartDate;
    }

    public void setLeaseStatus(String leaseStatus) {
        this.leaseStatus = leaseStatus;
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

    public void setQuitMoney(BigDecimal quitMoney) {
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

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * 0 because no file descriptors are placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 17 values in the order the Parcel constructor reads them; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(landlordId);
        dest.writeInt(houseId);
        dest.writeInt(roomId);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(payDay);
        dest.writeInt(paySeveral);
        dest.writeString(deposit);
        dest.writeString(rent);
        dest.writeString(leaseStatus);
        dest.writeString(remark);
        dest.writeString(quitDate);
        dest.writeString(quitTime);
        dest.writeString(lastRentStartDate);
        dest.writeString(lastRentEndDate);
        dest.writeString(addTime);
    }
}
