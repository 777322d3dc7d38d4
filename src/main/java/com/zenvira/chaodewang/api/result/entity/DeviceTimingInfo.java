/*
 * Holds one timing entry as public fields with plain getters and setters. Nothing is parsed or
 * checked here, so date, time and repeatDays stay as whatever text was set, and action and type
 * are free strings.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 定时信息
 */

public class DeviceTimingInfo {
    public String action;
    public String date;
    public String mid;
    /**
     * A primitive int, so an entry that was never given an outlet reports 0.
     */
    public int outlet;
    public String repeatDays;
    /**
     * A primitive boolean read through isStatus(); it starts false until set.
     */
    public boolean status;
    public String time;
    public String type;

    public String getAction() {
        return action;
    }

    public String getDate() {
        return date;
    }

    public String getMid() {
        return mid;
    }

    public int getOutlet() {
        return outlet;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOutlet(int outlet) {
        this.outlet = outlet;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
