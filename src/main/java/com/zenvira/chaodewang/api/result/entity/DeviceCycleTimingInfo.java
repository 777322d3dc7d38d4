/*
 * One repeating timer entry for a device. It holds an int id, a string mid, a time and type, start
 * and end actions with their int frequencies, and a boolean status.
 */
package com.zenvira.chaodewang.api.result.entity;

public class DeviceCycleTimingInfo {

    public int id;
    public String mid;
    public String time;
    public String type;
    /**
     * startDo and endDo are strings paired with startFrequency and endFrequency. The class does
     * not check or relate them to each other or to time.
     */
    public String startDo;
    public String endDo;
    /**
     * Primitive ints, so both frequencies read 0 when never set.
     */
    public int startFrequency;
    public int endFrequency;
    /**
     * Primitive boolean, false unless set; its accessors are isStatus and setStatus.
     */
    public boolean status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDo() {
        return startDo;
    }

    public void setStartDo(String startDo) {
        this.startDo = startDo;
    }

    public String getEndDo() {
        return endDo;
    }

    public void setEndDo(String endDo) {
        this.endDo = endDo;
    }

    public int getStartFrequency() {
        return startFrequency;
    }

    public void setStartFrequency(int startFrequency) {
        this.startFrequency = startFrequency;
    }

    public int getEndFrequency() {
        return endFrequency;
    }

    public void setEndFrequency(int endFrequency) {
        this.endFrequency = endFrequency;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
