/*
 * One selectable weekday for a repeat schedule; id and name are fixed at construction.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 定时重复的星期项，id 为 "0".."6"（0 为周日）
 */
public class WeekDayInfo {

    public String id;
    public String name;
    /**
     * The only mutable state, so a list can toggle a day in place.
     */
    public boolean checked;

    public WeekDayInfo(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
