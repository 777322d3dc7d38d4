/*
 * Carries a Wi-Fi ssid and password and implements Parcelable; the Parcel constructor reads ssid
 * then password, the same order writeToParcel writes them.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiDataInfo implements Parcelable {

    public String ssid;
    public String password;

    public WifiDataInfo(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public WifiDataInfo(Parcel in) {
        ssid = in.readString();
        password = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls for the framework to fill.
     */
    public static final Creator<WifiDataInfo> CREATOR = new Creator<WifiDataInfo>() {
        @Override
        public WifiDataInfo createFromParcel(Parcel in) {
            return new WifiDataInfo(in);
        }

        @Override
        public WifiDataInfo[] newArray(int size) {
            return new WifiDataInfo[size];
        }
    };

    /**
     * Returns 0 since neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
    }
}
