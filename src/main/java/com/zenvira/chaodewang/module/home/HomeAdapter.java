/*
 * Binds each device in the home list to a row that holds two alternative layouts: layout_online
 * for single-switch devices and layout_online2 for devices whose channelNums is the string "4".
 * convert picks the variant and fills the titles and channel labels. It then sets the switch
 * icons, status text and colors from the online state and switch status. Share icons follow
 * shareType, and the device icon is loaded into both variants so whichever one is visible shows
 * it.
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

public class HomeAdapter extends BaseQuickAdapter<AccessControlInfo, BaseViewHolder> {
    public HomeAdapter(List<AccessControlInfo> data) {
        super(R.layout.item_home_device, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AccessControlInfo item) {
        // All five click targets are registered on every bind so the adapter's child-click
        // listener covers both variants; views that are gone can't be tapped.
        helper.addOnClickListener(R.id.iv_switch);
        helper.addOnClickListener(R.id.iv_channel1);
        helper.addOnClickListener(R.id.iv_channel2);
        helper.addOnClickListener(R.id.iv_channel3);
        helper.addOnClickListener(R.id.iv_channel4);

        // An empty house name shows just the device name; otherwise house "Hall" and device "Lamp"
        // read "Hall(Lamp)". Both title views get the same text so either variant is ready.
        if (ApkVersionReader.isEmpty(item.getHouseName())) {
            helper.setText(R.id.tv_name, item.getDeviceName());
            helper.setText(R.id.tv_name2, item.getDeviceName());
        } else {
            helper.setText(R.id.tv_name, item.getHouseName() + "(" + item.getDeviceName() + ")");
            helper.setText(R.id.tv_name2, item.getHouseName() + "(" + item.getDeviceName() + ")");
        }

        // Channel labels are filled only for four-channel devices, online or not, by matching each
        // entry's outlet number 0 to 3 to its label view.
        if ("4".equals(item.getChannelNums())) {
            if (item.getSwitchesList() != null) {
                for (AccessControlInfo.SwitchesListBean bean : item.getSwitchesList()) {
                    // Outlets outside 0 to 3 match no case and are skipped; a label with no
                    // matching entry keeps its previous text.
                    switch (bean.getOutlet()) {
                        case 0:
                            helper.setText(R.id.tv_channel1, bean.getChannelName());
                            break;
                        case 1:
                            helper.setText(R.id.tv_channel2, bean.getChannelName());
                            break;
                        case 2:
                            helper.setText(R.id.tv_channel3, bean.getChannelName());
                            break;
                        case 3:
                            helper.setText(R.id.tv_channel4, bean.getChannelName());
                            break;
                    }
                }
            }
        }

        // Each of the four branches below shows one variant and hides the other, so a recycled row
        // never shows both.
        if (item.isOnline()) {
            if ("4".equals(item.getChannelNums())) {
                // Online four-channel: the offline cover and the tv2 and tv_status2 views are
                // hidden.
                helper.setGone(R.id.layout_online, false);
                helper.setGone(R.id.layout_online2, true);
                helper.setGone(R.id.layout_offline2, false);
                helper.setGone(R.id.tv2, false);
                helper.setGone(R.id.tv_status2, false);
                helper.setImageResource(R.id.iv_online2, R.mipmap.icon_device_list_wifi_online);
                // All four icons start as on; the loop below then switches each listed outlet to
                // on or off.
                helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);
                // Labels are reset to dark gray on every online bind, undoing the gray set by an
                // offline bind of a recycled row.
                helper.setTextColor(R.id.tv_channel1,mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel2,mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel3,mContext.getResources().getColor(R.color.text_color_gray_dark));
                helper.setTextColor(R.id.tv_channel4,mContext.getResources().getColor(R.color.text_color_gray_dark));
                if (item.getSwitchesList() != null) {
                    for (AccessControlInfo.SwitchesListBean bean : item.getSwitchesList()) {
                        switch (bean.getOutlet()) {
                            case 0:
                                // Only an exact "on" shows the on icon; any other value, including
                                // null, shows off. An outlet missing from the list keeps the on
                                // icon set above.
                                if ("on".equals(bean.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 1:
                                if ("on".equals(bean.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 2:
                                if ("on".equals(bean.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                            case 3:
                                if ("on".equals(bean.getSwitchStatus())) {
                                    helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_on);
                                } else {
                                    helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_off);
                                }
                                break;
                        }
                    }
                }
            } else {
                // Online single-switch: the offline cover is hidden and the wifi icon is set to
                // online before the status is read.
                helper.setGone(R.id.layout_online, true);
                helper.setGone(R.id.layout_online2, false);
                helper.setGone(R.id.layout_offline, false);
                helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_online);
                // An empty status, or one other than on, off or offline, leaves the switch icon,
                // status text and color unchanged.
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
                        // An "offline" status overrides isOnline here: the switch and wifi icons
                        // turn offline and the label reads 已离线 in gray, though the offline cover
                        // stays hidden.
                        case "offline":
                            helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                            helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
                            helper.setText(R.id.tv_status, "已离线");
                            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
                            break;
                    }
                }
            }
        } else {
            // Offline four-channel: the cover, tv2 and tv_status2 are shown, every channel icon is
            // the offline one and every label is gray, whatever each outlet's switch status.
            if ("4".equals(item.getChannelNums())) {
                helper.setGone(R.id.layout_online, false);
                helper.setGone(R.id.layout_online2, true);
                helper.setGone(R.id.layout_offline2, true);
                helper.setGone(R.id.tv2, true);
                helper.setGone(R.id.tv_status2, true);
                helper.setText(R.id.tv_status2, "已离线");
                helper.setImageResource(R.id.iv_online2, R.mipmap.icon_device_list_wifi_offline);
                helper.setImageResource(R.id.iv_channel1, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel2, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel3, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_channel4, R.mipmap.icon_device_list_switch_offline);
                helper.setTextColor(R.id.tv_channel1,mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel2,mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel3,mContext.getResources().getColor(R.color.text_color_gray));
                helper.setTextColor(R.id.tv_channel4,mContext.getResources().getColor(R.color.text_color_gray));

            } else {
                // Offline single-switch: the cover is shown and the switch, the wifi icon and the
                // 已离线 status are set regardless of switchStatus.
                helper.setGone(R.id.layout_online, true);
                helper.setGone(R.id.layout_online2, false);
                helper.setGone(R.id.layout_offline, true);
                helper.setImageResource(R.id.iv_switch, R.mipmap.icon_device_list_switch_offline);
                helper.setImageResource(R.id.iv_online, R.mipmap.icon_device_list_wifi_offline);
                helper.setText(R.id.tv_status, "已离线");
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_gray));
            }
        }
        // Only the exact "held" hides both share icons; any other value, including null, shows
        // them.
        if ("held".equals(item.getShareType())) {
            helper.setGone(R.id.iv_share, false);
            helper.setGone(R.id.iv_share2, false);
        } else {
            helper.setGone(R.id.iv_share, true);
            helper.setGone(R.id.iv_share2, true);
        }
        // The same icon URL goes to iv and iv2 so both variants match; icon_device_list_default
        // shows while loading and when the load fails.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_device_list_default).error(R.mipmap.icon_device_list_default))
                .into((ImageView) helper.getView(R.id.iv));
        Glide.with(mContext)
                .load(item.getIconUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_device_list_default).error(R.mipmap.icon_device_list_default))
                .into((ImageView) helper.getView(R.id.iv2));
    }
}
