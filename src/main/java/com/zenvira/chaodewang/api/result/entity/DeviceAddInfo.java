/*
 * Entry in a device list that pairs an int index and an int item type with an ItemDataBean holding
 * the device record. ItemDataBean groups identity and key strings, brand display data, an online
 * flag and the product model with nested beans: FamilyBean for a family id and position,
 * ParamsBean for bind infos, SettingsBean for notification settings, ExtraBean for hardware
 * details, and DevConfigBean. DevConfigBean and BindInfosBean declare no fields, and devGroups and
 * shareTo are wildcard lists, so those parts hold no typed data. All nested classes are static, so
 * each can be created without an enclosing instance.
 */
package com.zenvira.chaodewang.api.result.entity;

import java.util.List;

public class DeviceAddInfo {

    /**
     * Position of this entry, kept apart from the index inside FamilyBean.
     */
    public int index;
    /**
     * Null until set; every device detail is reached through it.
     */
    public ItemDataBean itemData;
    /**
     * An int with no constants defined in this class, so its values are not interpreted here.
     */
    public int itemType;


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ItemDataBean getItemData() {
        return itemData;
    }

    public void setItemData(ItemDataBean itemData) {
        this.itemData = itemData;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Device record behind one list entry. Primitive fields default to 0 or false, and every
     * object field stays null until set.
     */
    public static class ItemDataBean {

        /**
         * Together with deviceid and devicekey, kept as a plain string with no checking or
         * formatting.
         */
        public String apikey;
        public String brandLogo;
        public String brandName;
        public DevConfigBean devConfig;
        /**
         * With a wildcard element type, elements can be read only as Object, and nothing but null
         * can be added through this reference.
         */
        public List<?> devGroups;
        public String deviceid;
        public String devicekey;
        public ExtraBean extra;
        public FamilyBean family;
        public String name;
        /**
         * Primitive boolean that defaults to false.
         */
        public boolean online;
        public ParamsBean params;
        public String productModel;
        public SettingsBean settings;
        /**
         * Primitive boolean that defaults to false; its accessor is isShowBrand.
         */
        public boolean showBrand;
        /**
         * Same wildcard rule as devGroups: read as Object, and only null can be added through this
         * reference.
         */
        public List<?> shareTo;

        public List<?> getDevGroups() {
            return devGroups;
        }

        public void setDevGroups(List<?> devGroups) {
            this.devGroups = devGroups;
        }

        public List<?> getShareTo() {
            return shareTo;
        }

        public void setShareTo(List<?> shareTo) {
            this.shareTo = shareTo;
        }

        public DevConfigBean getDevConfig() {
            return devConfig;
        }

        public void setDevConfig(DevConfigBean devConfig) {
            this.devConfig = devConfig;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public String getApikey() {
            return apikey;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getDevicekey() {
            return devicekey;
        }

        public void setDevicekey(String devicekey) {
            this.devicekey = devicekey;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public void setFamily(FamilyBean family) {
            this.family = family;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public ParamsBean getParams() {
            return params;
        }

        public void setParams(ParamsBean params) {
            this.params = params;
        }

        public String getProductModel() {
            return productModel;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public boolean isShowBrand() {
            return showBrand;
        }

        public void setShowBrand(boolean showBrand) {
            this.showBrand = showBrand;
        }

        /**
         * Family id as a string plus an int index. The index defaults to 0 when never set.
         */
        public static class FamilyBean {

            public String familyid;
            public int index;

            public String getFamilyid() {
                return familyid;
            }

            public void setFamilyid(String familyid) {
                this.familyid = familyid;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }

        /**
         * Wraps a single BindInfosBean. Because that class has no fields, the wrapper tells only
         * whether bind infos are present or null.
         */
        public static class ParamsBean {

            public BindInfosBean bindInfos;

            public BindInfosBean getBindInfos() {
                return bindInfos;
            }

            public void setBindInfos(BindInfosBean bindInfos) {
                this.bindInfos = bindInfos;
            }

            /**
             * Declares no fields or methods, so an instance carries no data.
             */
            public static class BindInfosBean {
            }
        }

        /**
         * Seven notification and history settings kept as ints rather than booleans. The class
         * gives no meaning to any particular value, and each field defaults to 0.
         */
        public static class SettingsBean {

            public int alarmNotify;
            public int appDoorbellNotify;
            public int opsHistory;
            public int opsNotify;
            /**
             * The three fields with the wx prefix form a separate set alongside alarmNotify,
             * appDoorbellNotify and opsNotify.
             */
            public int wxAlarmNotify;
            public int wxDoorbellNotify;
            public int wxOpsNotify;

            public int getAlarmNotify() {
                return alarmNotify;
            }

            public void setAlarmNotify(int alarmNotify) {
                this.alarmNotify = alarmNotify;
            }

            public int getAppDoorbellNotify() {
                return appDoorbellNotify;
            }

            public void setAppDoorbellNotify(int appDoorbellNotify) {
                this.appDoorbellNotify = appDoorbellNotify;
            }

            public int getOpsHistory() {
                return opsHistory;
            }

            public void setOpsHistory(int opsHistory) {
                this.opsHistory = opsHistory;
            }

            public int getOpsNotify() {
                return opsNotify;
            }

            public void setOpsNotify(int opsNotify) {
                this.opsNotify = opsNotify;
            }

            public int getWxAlarmNotify() {
                return wxAlarmNotify;
            }

            public void setWxAlarmNotify(int wxAlarmNotify) {
                this.wxAlarmNotify = wxAlarmNotify;
            }

            public int getWxDoorbellNotify() {
                return wxDoorbellNotify;
            }

            public void setWxDoorbellNotify(int wxDoorbellNotify) {
                this.wxDoorbellNotify = wxDoorbellNotify;
            }

            public int getWxOpsNotify() {
                return wxOpsNotify;
            }

            public void setWxOpsNotify(int wxOpsNotify) {
                this.wxOpsNotify = wxOpsNotify;
            }
        }

        /**
         * The existing note says the type is uncertain. The class declares nothing, so no config
         * data is kept in it.
         */
        public static class DevConfigBean {//类型不确定
        }

        /**
         * Hardware and model details of the device, stored as given. Its uiid is an int, while
         * AccessControlInfo stores uiid as a String, so moving a value between the two needs an
         * explicit conversion.
         */
        public static class ExtraBean {

            public String model;
            public String ui;
            public String description;
            public String manufacturer;
            /**
             * Along with apmac and staMac, one of three separate address strings stored unchanged.
             */
            public String mac;
            public String apmac;
            public String modelInfo;
            /**
             * Primitive int, so a missing value reads as 0.
             */
            public int uiid;
            public String chipid;
            public String staMac;
            public String brandId;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getUi() {
                return ui;
            }

            public void setUi(String ui) {
                this.ui = ui;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public String getApmac() {
                return apmac;
            }

            public void setApmac(String apmac) {
                this.apmac = apmac;
            }

            public String getModelInfo() {
                return modelInfo;
            }

            public void setModelInfo(String modelInfo) {
                this.modelInfo = modelInfo;
            }

            public int getUiid() {
                return uiid;
            }

            public void setUiid(int uiid) {
                this.uiid = uiid;
            }

            public String getChipid() {
                return chipid;
            }

            public void setChipid(String chipid) {
                this.chipid = chipid;
            }

            public String getStaMac() {
                return staMac;
            }

            public void setStaMac(String staMac) {
                this.staMac = staMac;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }
        }
    }
}
