/*
 * Holds one device's detail record as public fields with getters and setters, plus nested item
 * types: OtaInfoDtoBean with its BinListBean entries, and SwitchesListBean. Each accessor in this
 * file stores or returns its field unchanged; nothing is validated or derived. DeviceDetailInfo
 * and SwitchesListBean implement Parcelable so they can cross an Android Parcel. In each,
 * writeToParcel emits a fixed sequence of values and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence, so the two methods must always be changed
 * together.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceDetailInfo implements Parcelable {

    public String brandName;

    /**
     * channelNums is held as text, not a number; in the parcel it travels after uiid, so
     * declaration order here says nothing about parcel order.
     */
    public String channelNums;
    public String deviceId;
    public String deviceName;
    /**
     * houseId, id and the timing counts are primitives, so on an object from the no-argument
     * constructor they start at 0 rather than null.
     */
    public int houseId;
    public String houseName;
    public int id;
    public int cycleTimingNum;
    public String model;
    public String currentVersion;
    public String newVersion;
    public String productModel;
    public String shareType;
    public String staMac;
    public String powerOnSet;
    public String uiid;
    /**
     * Starts false; in the parcel it is carried as a single byte.
     */
    public boolean online;
    public int timingNum;
    public String switchStatus;
    public OtaInfoDtoBean otaInfoDto;
    /**
     * Per-channel entries, each carrying an outlet number, a switch status and a channel name.
     */
    public List<SwitchesListBean> switchesList;

    /**
     * Leaves every reference field null and every primitive at 0 or false; the Parcel constructor
     * is private, so this is the only public constructor.
     */
    public DeviceDetailInfo() {
    }

    /**
     * Reads the 19 values in the exact order writeToParcel writes them. If one side gains or loses
     * a value, every later read is shifted; for example a readInt would consume bytes written for
     * a string and the fields after it get wrong data.
     */
    private DeviceDetailInfo(Parcel in) {
        brandName = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        houseId = in.readInt();
        houseName = in.readString();
        id = in.readInt();
        model = in.readString();
        productModel = in.readString();
        staMac = in.readString();
        currentVersion = in.readString();
        newVersion = in.readString();
        shareType = in.readString();
        powerOnSet = in.readString();
        uiid = in.readString();
        channelNums = in.readString();
        switchStatus = in.readString();
        // writeToParcel stores 1 for true and 0 for false; any non-zero byte reads back as true.
        online = in.readByte() != 0;
        timingNum = in.readInt();
        cycleTimingNum = in.readInt();
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR. createFromParcel hands the
     * Parcel to the private constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<DeviceDetailInfo> CREATOR = new Creator<DeviceDetailInfo>() {
        @Override
        public DeviceDetailInfo createFromParcel(Parcel in) {
            return new DeviceDetailInfo(in);
        }

        @Override
        public DeviceDetailInfo[] newArray(int size) {
            return new DeviceDetailInfo[size];
        }
    };

    public String getBrandName() {
        return brandName;
    }

    public String getChannelNums() {
        return channelNums;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getCycleTimingNum() {
        return cycleTimingNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public OtaInfoDtoBean getOtaInfoDto() {
        return otaInfoDto;
    }

    public String getPowerOnSet() {
        return powerOnSet;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getShareType() {
        return shareType;
    }

    public String getStaMac() {
        return staMac;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public List<SwitchesListBean> getSwitchesList() {
        return switchesList;
    }

    public int getTimingNum() {
        return timingNum;
    }

    public String getUiid() {
        return uiid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setChannelNums(String channelNums) {
        this.channelNums = channelNums;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCycleTimingNum(int cycleTimingNum) {
        this.cycleTimingNum = cycleTimingNum;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOtaInfoDto(OtaInfoDtoBean otaInfoDto) {
        this.otaInfoDto = otaInfoDto;
    }

    public void setPowerOnSet(String powerOnSet) {
        this.powerOnSet = powerOnSet;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setStaMac(String staMac) {
        this.staMac = staMac;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setSwitchesList(List<SwitchesListBean> switchesList) {
        this.switchesList = switchesList;
    }

    public void setTimingNum(int timingNum) {
        this.timingNum = timingNum;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 19 values in the order the Parcel constructor reads them; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandName);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(houseId);
        dest.writeString(houseName);
        dest.writeInt(id);
        dest.writeString(model);
        dest.writeString(productModel);
        dest.writeString(staMac);
        dest.writeString(currentVersion);
        dest.writeString(newVersion);
        dest.writeString(shareType);
        dest.writeString(powerOnSet);
        dest.writeString(uiid);
        dest.writeString(channelNums);
        dest.writeString(switchStatus);
        // Encoded as 1 or 0 to match the readByte() != 0 test on the read side.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(timingNum);
        dest.writeInt(cycleTimingNum);
    }

    /**
     * Nested holder with a model, a version string and a list of BinListBean entries; it has only
     * the implicit no-argument constructor and is not Parcelable.
     */
    public static class OtaInfoDtoBean {
        public String model;
        public String version;
        public List<BinListBean> binList;

        public List<BinListBean> getBinList() {
            return binList;
        }

        public String getModel() {
            return model;
        }

        public String getVersion() {
            return version;
        }

        public void setBinList(List<BinListBean> binList) {
            this.binList = binList;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * One binary entry: a name, a download URL string and a digest string, each stored exactly
         * as set.
         */
        public static class BinListBean {
            public String digest;
            public String downloadUrl;
            public String name;

            public String getDigest() {
                return digest;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getName() {
                return name;
            }

            public void setDigest(String digest) {
                this.digest = digest;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Declares only the Parcel constructor, so Java supplies no no-argument constructor for this
     * class.
     */
    public static class SwitchesListBean implements Parcelable {
        public int outlet;
        public String switchStatus;
        public String channelName;

        /**
         * Reads outlet, switchStatus and channelName in the same order writeToParcel writes them.
         */
        public SwitchesListBean(Parcel in) {
            outlet = in.readInt();
            switchStatus = in.readString();
            channelName = in.readString();
        }

        public static final Creator<SwitchesListBean> CREATOR = new Creator<SwitchesListBean>() {
            @Override
            public SwitchesListBean createFromParcel(Parcel in) {
                return new SwitchesListBean(in);
            }

            @Override
            public SwitchesListBean[] newArray(int size) {
                return new SwitchesListBean[size];
            }
        };

        public String getChannelName() {
            return channelName;
        }

        public int getOutlet() {
            return outlet;
        }

        public String getSwitchStatus() {
            return switchStatus;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order outlet, switchStatus, channelName must stay in step with the Parcel
            // constructor above.
            dest.writeInt(outlet);
            dest.writeString(switchStatus);
            dest.writeString(channelName);
        }
    }
}
