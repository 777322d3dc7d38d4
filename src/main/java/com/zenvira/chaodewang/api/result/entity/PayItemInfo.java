/*
 * Holds one fee item: a name, a payType, initialReading and price text, plus isCustom and isCheck
 * flags. getInitialReading and getPrice pass the stored text through z.n instead of returning the
 * field directly, while the public fields and writeToParcel use the raw text. Parcel support
 * writes four strings then two flag bytes, and the public Parcel constructor reads them back in
 * that order.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import e.t.z;

/**
 * 费用项
 */

public class PayItemInfo implements Parcelable {
    public String name;
    public String payType;

    public String initialReading;             //初始读数
    public String price;             //费用

    /**
     * Both flags are primitives and start false, except isCustom when it is given to the
     * three-argument constructor.
     */
    public boolean isCustom;       //是否自定义
    public boolean isCheck;        //是否选中

    public PayItemInfo() {

    }

    public String getInitialReading() {
        // Returns the result of z.n on the field, not the field itself, so it can differ from what
        // was set.
        return z.n(initialReading);
    }

    public String getName() {
        return name;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        // Same treatment as getInitialReading; reading the public price field directly skips z.n.
        return z.n(price);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setInitialReading(String initialReading) {
        this.initialReading = initialReading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order name, payType, initialReading, price, isCheck, isCustom must match the Parcel
     * constructor; each flag is one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(payType);
        dest.writeString(initialReading);
        dest.writeString(price);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isCustom ? 1 : 0));
    }

    /**
     * Leaves initialReading and price null and isCheck false; only name, payType and isCustom are
     * set.
     */
    public PayItemInfo(String name,String payType, boolean isCustom) {
        this.name = name;
        this.payType = payType;
        this.isCustom = isCustom;
    }

    /**
     * Reads in writeToParcel's order; note isCheck comes before isCustom, the reverse of their
     * declaration order.
     */
    public PayItemInfo(Parcel in) {
        name = in.readString();
        payType = in.readString();
        initialReading = in.readString();
        price = in.readString();
        isCheck = in.readByte() != 0;
        isCustom = in.readByte() != 0;
    }

    public static final Creator<PayItemInfo> CREATOR = new Creator<PayItemInfo>() {
        @Override
        public PayItemInfo createFromParcel(Parcel in) {
            return new PayItemInfo(in);
        }

        @Override
        public PayItemInfo[] newArray(int size) {
            return new PayItemInfo[size];
        }
    };
}
