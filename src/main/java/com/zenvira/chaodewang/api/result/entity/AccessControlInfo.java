/*
 * Parcelable record of one switch device. It carries identity, house, share and switch state, an
 * online flag and a list of per-channel switches. The Parcel constructor and writeToParcel form a
 * pair: writeToParcel writes nine strings and then one byte, and the constructor reads them back
 * in that same order, so the two must always be edited together. CREATOR lets the platform rebuild
 * single instances and arrays from a Parcel.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccessControlInfo implements Parcelable {
    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the requested length whose slots are all null.
     */
    public static final Creator<AccessControlInfo> CREATOR = new Creator<AccessControlInfo>() {
        @Override
        public AccessControlInfo createFromParcel(Parcel parcel) {
            return new AccessControlInfo(parcel);
        }

        @Override
        public AccessControlInfo[] newArray(int i) {
            return new AccessControlInfo[i];
        }
    };
    public String channelNums;
    public String deviceId;
    public String deviceName;
    public String houseName;
    public String iconUrl;
    /**
     * Primitive boolean, false unless set. It travels through the parcel as a single byte, not as
     * a string like the other fields.
     */
    public boolean online;
    public String shareStatus;
    public String shareType;
    public String switchStatus;
    /**
     * Neither written to nor read from the parcel, so a copy rebuilt from a Parcel has this field
     * null even when the source had a list.
     */
    public List<SwitchesListBean> switchesList;
    public String uiid;

    /**
     * One channel of the device: an int outlet number, a channel name and a switch state kept as a
     * string. It is not Parcelable, which matches the list being left out of the parcel.
     */
    public static class SwitchesListBean {
        public String channelName;
        public int outlet;
        public String switchStatus;

        public String getChannelName() {
            return this.channelName;
        }

        public int getOutlet() {
            return this.outlet;
        }

        public String getSwitchStatus() {
            return this.switchStatus;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setOutlet(int outlet) {
            this.outlet = outlet;
        }

        public void setSwitchStatus(String switchStatus) {
            this.switchStatus = switchStatus;
        }
    }

    /**
     * No file descriptors are flattened into the parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading one out of place
     * shifts every later string into the wrong field. The boolean is rebuilt from a byte, and any
     * non-zero value counts as true.
     */
    public AccessControlInfo(Parcel parcel) {
        this.deviceId = parcel.readString();
        this.deviceName = parcel.readString();
        this.houseName = parcel.readString();
        this.shareStatus = parcel.readString();
        this.shareType = parcel.readString();
        this.iconUrl = parcel.readString();
        this.switchStatus = parcel.readString();
        this.uiid = parcel.readString();
        this.channelNums = parcel.readString();
        this.online = parcel.readByte() != 0;
    }

    /**
     * Writes deviceId through channelNums as strings, then online as byte 1 or 0. The flags
     * argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.deviceId);
        parcel.writeString(this.deviceName);
        parcel.writeString(this.houseName);
        parcel.writeString(this.shareStatus);
        parcel.writeString(this.shareType);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.switchStatus);
        parcel.writeString(this.uiid);
        parcel.writeString(this.channelNums);
        parcel.writeByte((byte) (this.online ? 1 : 0));
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public String getShareStatus() {
        return this.shareStatus;
    }

    public String getShareType() {
        return this.shareType;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getSwitchStatus() {
        return this.switchStatus;
    }

    public String getUiid() {
        return this.uiid;
    }

    public String getChannelNums() {
        return this.channelNums;
    }

    public boolean isOnline() {
        return this.online;
    }

    public List<SwitchesListBean> getSwitchesList() {
        return this.switchesList;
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

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public void setChannelNums(String channelNums) {
        this.channelNums = channelNums;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSwitchesList(List<SwitchesListBean> switchesList) {
        this.switchesList = switchesList;
    }
}
