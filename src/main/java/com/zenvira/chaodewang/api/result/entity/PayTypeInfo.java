/*
 * Holds one selectable payment option as an int resource id, a display name, a method string and a
 * checked flag, read and changed only through plain getters and setters.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 网络请求 交易类型信息
 *
 */

public class PayTypeInfo {

    public int resId;
    public String payName;
    public String payMethod;
    public boolean isCheck;

    /**
     * Leaves payMethod null, so getPayMethod returns null until setPayMethod is called.
     */
    public PayTypeInfo(int resId, String payName, boolean isCheck) {
        this.resId = resId;
        this.payName = payName;
        this.isCheck = isCheck;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayName() {
        return payName;
    }

    public int getResId() {
        return resId;
    }

    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
