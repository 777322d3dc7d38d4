/*
 * Renders timing entries into rows and reports switch flips back through AdapterActionListener;
 * repeatText turns a stored day list into WEEK_DAYS labels. Each bind rewrites every text and the
 * switch state, so a recycled row keeps nothing from its last item.
 */
package com.zenvira.chaodewang.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.widget.UISwitchButton;

import java.util.List;

/**
 * 定时列表: the time, once or the weekdays it repeats on, the action, the channel on four-channel
 * devices, and a switch that turns the timing on or off.
 */
public class DeviceTimingAdapter extends BaseQuickAdapter<DeviceTimingInfo, BaseViewHolder> {

    /** Indexed by the repeat-day number, 0 being Sunday. */
    public static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public String channelNum;
    public AdapterActionListener listener;

    public DeviceTimingAdapter(List<DeviceTimingInfo> data, String channelNum, AdapterActionListener listener) {
        super(R.layout.item_device_timing, data);
        this.channelNum = channelNum;
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceTimingInfo item) {
        helper.setText(R.id.tv_time, item.getTime());
        // Any type other than "once" is shown through repeatText.
        helper.setText(R.id.tv_repeat, "once".equals(item.getType()) ? "仅一次" : repeatText(item.getRepeatDays()));
        helper.setText(R.id.tv_action, "on".equals(item.getAction()) ? "打开" : "关闭");
        // The outlet is zero-based, so outlet 0 reads as channel 1.
        helper.setText(R.id.tv_channel, "通道" + (item.getOutlet() + 1));
        // The channel label's visibility depends only on whether channelNum equals "4".
        helper.setGone(R.id.tv_channel, "4".equals(channelNum));
        UISwitchButton switchButton = helper.getView(R.id.switch_button);
        switchButton.setOn(item.isStatus());
        // The position is read when the switch changes, not at bind time, so it follows the row's
        // current place in the list.
        switchButton.setOnSwitchStateChangeListener(isOn -> listener.onStatusChanged(item, isOn, helper.getLayoutPosition()));
    }

    /**
     * "1,3" gives "周一 周三".
     */
    public static String repeatText(String repeatDays) {
        StringBuilder sb = new StringBuilder();
        // Blank pieces are skipped: "1,,3" and "1,3" both give two labels, and "" gives an empty
        // string. Each piece must parse to a number from 0 to 6, or the call throws, and a null
        // input is not handled.
        for (String day : repeatDays.split(",")) {
            if (!day.trim().isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(WEEK_DAYS[Integer.parseInt(day.trim())]);
            }
        }
        return sb.toString();
    }

    public interface AdapterActionListener {
        void onStatusChanged(DeviceTimingInfo item, boolean isChecked, int position);
    }
}
