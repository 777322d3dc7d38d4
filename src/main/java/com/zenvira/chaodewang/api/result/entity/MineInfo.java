/*
 * Menu entry built once from a drawable resource id and a label; it has no setters.
 */
package com.zenvira.chaodewang.api.result.entity;

/**
 * 首页弹出菜单项：图标与文字
 */
public class MineInfo {

    /**
     * Android resource id of the icon, not a server value.
     */
    public int resId;
    public String name;

    public MineInfo(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
