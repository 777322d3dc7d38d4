/*
 * Binds each device to a grid cell with one switch, a status label, wifi and share icons and the
 * device icon. The status from switchStatus is drawn first, and the online check then overrides
 * it, so an offline device always ends up shown as offline. The four-channel check runs last and
 * hides the single switch.
 */
package com.zenvira.chaodewang.module.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;

import support.util.ApkVersionReader;


import java.util.List;

public class HomeGridAdapter extends BaseQuickAdapter<AccessControlInfo, BaseViewHolder> {
    public HomeGridAdapter(List<AccessControlInfo> data) {
        super(R.layout.item_home_device2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AccessControlInfo item) {
        // Clicks on iv_switch reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_switch);
        // Naming matches the list: "Hall(Lamp)" with a house name, just "Lamp" without one.
        if (ApkVersionReader.isEmpty(item.getHouseName())) {
            helper.setText(R.id.tv_name, item.getDeviceName());
        } else {
            helper.setText(R.id.tv_name, item.getHouseName() + "(" + item.getDeviceName() + ")");
        }
        // An empty or unrecognised status leaves the switch, the status label and its color
        // unchanged.
        if (!ApkVersionReader.isEmpty(item.getSwitchStatus())) {
            switch (item.getSwitchStatus()) {
                case "on":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_on);
                    helper.setText(R.id.tv_status, "打开");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_open));
                    break;
                case "off":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_off);
                    helper.setText(R.id.tv_status, "关闭");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.device_list_close));
                    break;
                case "offline":
                    helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                    helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
                    helper.setText(R.id.tv_status, "已离线");
                    helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                    break;
            }
        }
        // This runs after the status switch, so it decides the final wifi icon: an online device
        // reported as "offline" ends with the offline switch icon and the 已离线 label but the online
        // wifi icon.
        if (item.isOnline()) {
            helper.setGone(R.id.layout_offline, false);
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_online);
        } else {
            // Offline forces the offline switch icon, the cover and the 已离线 label even when
            // switchStatus says on.
            helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
            helper.setGone(R.id.layout_offline, true);
            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
            helper.setText(R.id.tv_status, "已离线");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
        }
        // Only the exact "held" hides the share icon; null or any other value shows it.
        if ("held".equals(item.getShareType())) {
            helper.setGone(R.id.iv_share, false);
        } else {
            helper.setGone(R.id.iv_share, true);
        }
        // setGone's flag means visible: the switch and status show by default and are hidden
        // below for four-channel devices, whose single switch would only reach outlet 0.
        helper.setGone(R.id.iv_switch, true);
        // These resets must run before the channel check because rows are recycled: a holder last
        // bound to a four-channel device would otherwise keep its switch and status hidden.
        helper.setGone(R.id.tv1, true);
        helper.setGone(R.id.tv_status,true);
        // The device icon falls back to icon_device_list_default while loading and on error.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_device_list_default).error(R.mipmap.icon_device_list_default))
                .into((ImageView) helper.getView(R.id.iv));

        // Only the string "4" hides the switch; its status text hides only when the device is
        // online, so an offline one still reads 已离线.
        if ("4".equals(item.getChannelNums())) {
            helper.setGone(R.id.iv_switch, false);
            if (item.isOnline()) {
                helper.setGone(R.id.tv1, false);
                helper.setGone(R.id.tv_status,false);
            }
        }
    }
}
