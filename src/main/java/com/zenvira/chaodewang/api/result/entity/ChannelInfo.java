/*
 * One selectable outlet channel: an outlet number, a display name and a checked flag, all set by
 * the constructor and changed through setters.
 */
package com.zenvira.chaodewang.api.result.entity;

public class ChannelInfo {

    /** 插座ch */
    public int outlet;
    /** 插座名称 */
    public String name;
    /** 是否被选中 */
    public boolean isChecked;

    /**
     * All three values are required, since the class declares no no-argument constructor.
     */
    public ChannelInfo(int outlet, String name, boolean isChecked) {
        this.outlet = outlet;
        this.name = name;
        this.isChecked = isChecked;
    }

    public int getOutlet() {
        return outlet;
    }

    public void setOutlet(int outlet) {
        this.outlet = outlet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
