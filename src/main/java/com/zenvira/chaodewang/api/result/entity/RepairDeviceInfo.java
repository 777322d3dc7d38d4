/*
 * Plain bean for one repairable device type: a numeric id paired with its display name.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 可报修的设备类型
 */
public class RepairDeviceInfo {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
