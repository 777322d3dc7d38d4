/*
 * Holds one renter: name, telephone, papers number with front and back image strings, province,
 * city and county ids with names, a renter type and a show flag. It implements Parcelable so
 * Android can carry it in a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.zenvira.chaodewang.api.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RenterInfo implements Parcelable {

    public int id;
    public String name;
    public String telephone;
    public String papersNumber;
    public String papersFront;
    public String papersVerso;
    public int cityId;
    public String cityName;
    public int countyId;
    public String countyName;
    public int provinceId;
    public String provinceName;
    public String renterType;
    public boolean isShow;

    /**
     * Sets only renterType; every other field keeps its default of null, 0 or false.
     */
    public RenterInfo(String renterType) {
        this.renterType = renterType;
    }

    /**
     * Leaves every field at its default; the setters or direct field writes must fill it.
     */
    public RenterInfo(){

    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPapersFront() {
        return papersFront;
    }

    public String getPapersNumber() {
        return papersNumber;
    }

    public String getPapersVerso() {
        return papersVerso;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRenterType() {
        return renterType;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPapersFront(String papersFront) {
        this.papersFront = papersFront;
    }

    public void setPapersNumber(String papersNumber) {
        this.papersNumber = papersNumber;
    }

    public void setPapersVerso(String papersVerso) {
        this.papersVerso = papersVerso;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRenterType(String renterType) {
        this.renterType = renterType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The framework calls createFromParcel to rebuild a RenterInfo from the bytes writeToParcel
     * produced, and newArray to allocate an array of them.
     */
    public static final Creator<RenterInfo> CREATOR = new Creator<RenterInfo>() {
        @Override
        public RenterInfo createFromParcel(Parcel in) {
            return new RenterInfo(in);
        }

        @Override
        public RenterInfo[] newArray(int size) {
            return new RenterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
        // never set.
        return 0;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: cityId, cityName, countyId,
     * countyName, id, name, papersFront, papersNumber, papersVerso, provinceId, provinceName,
     * renterType, telephone, then isShow. Parcel values carry no names. Adding, removing or
     * reordering a field on one side only would shift every later read onto the wrong value.
     */
    public RenterInfo(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        countyId = in.readInt();
        countyName = in.readString();
        id = in.readInt();
        name = in.readString();
        papersFront = in.readString();
        papersNumber = in.readString();
        papersVerso = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        renterType = in.readString();
        telephone = in.readString();
        // isShow travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isShow = in.readByte() != 0;
    }

    /**
     * Ignores flags and always writes the same fourteen values, so any change here needs the
     * matching change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(countyId);
        dest.writeString(countyName);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(papersFront);
        dest.writeString(papersNumber);
        dest.writeString(papersVerso);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeString(renterType);
        dest.writeString(telephone);
        dest.writeByte((byte) (isShow ? 1 : 0));
    }

}
