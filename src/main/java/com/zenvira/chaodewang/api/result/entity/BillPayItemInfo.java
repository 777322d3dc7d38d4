/*
 * Parcelable line item of a bill, with a name and pay type, start and end meter readings, a unit
 * price, a dosage, money and a display flag. The only constructors take either a name and pay type
 * or a Parcel, so there is no no-argument constructor. writeToParcel and the Parcel constructor
 * exchange the id, seven strings and one byte in a fixed order that both must keep. The reading,
 * price, dosage and money getters go through ApkVersionReader.nonNull, while id, name, payType and
 * isShow are returned as stored.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import support.util.ApkVersionReader;

public class BillPayItemInfo implements Parcelable {
    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested length.
     */
    public static final Creator<BillPayItemInfo> CREATOR = new Creator<BillPayItemInfo>() {
        @Override
        public BillPayItemInfo createFromParcel(Parcel parcel) {
            return new BillPayItemInfo(parcel);
        }

        @Override
        public BillPayItemInfo[] newArray(int i) {
            return new BillPayItemInfo[i];
        }
    };
    public String dosage;
    public String endReading;
    public int id;
    public boolean isShow;
    public String money;
    public String name;
    public String payType;
    public String price;
    public String startReading;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets only name and payType. The id stays 0, isShow stays false and the five remaining
     * strings stay null until their setters are called.
     */
    public BillPayItemInfo(String name, String payType) {
        this.name = name;
        this.payType = payType;
    }

    /**
     * Mirror of writeToParcel: the int id first, then the strings from name through money, then
     * isShow from a byte where any non-zero value is true.
     */
    public BillPayItemInfo(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.payType = parcel.readString();
        this.startReading = parcel.readString();
        this.endReading = parcel.readString();
        this.price = parcel.readString();
        this.dosage = parcel.readString();
        this.money = parcel.readString();
        this.isShow = parcel.readByte() != 0;
    }

    /**
     * Must write in the same order the Parcel constructor reads. Adding a field means adding it at
     * the matching position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.payType);
        parcel.writeString(this.startReading);
        parcel.writeString(this.endReading);
        parcel.writeString(this.price);
        parcel.writeString(this.dosage);
        parcel.writeString(this.money);
        parcel.writeByte((byte) (this.isShow ? 1 : 0));
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPayType() {
        return this.payType;
    }

    public String getStartReading() {
        return ApkVersionReader.nonNull(this.startReading);
    }

    public String getEndReading() {
        return ApkVersionReader.nonNull(this.endReading);
    }

    public String getPrice() {
        return ApkVersionReader.nonNull(this.price);
    }

    public String getDosage() {
        return ApkVersionReader.nonNull(this.dosage);
    }

    public String getMoney() {
        return ApkVersionReader.nonNull(this.money);
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setStartReading(String startReading) {
        this.startReading = startReading;
    }

    public void setEndReading(String endReading) {
        this.endReading = endReading;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The boolean's accessor pair is isShow and setShow, not setIsShow.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
