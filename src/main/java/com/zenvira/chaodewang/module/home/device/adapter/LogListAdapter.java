/*
 * Turns each day's log record into one row: the date label plus one inflated text line per entry,
 * added in list order.
 */
package com.zenvira.chaodewang.module.home.device.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.OperateLogInfo;

import java.util.List;

/**
 * 操作记录: one row per day, listing that day's entries (time, who, on or off).
 */
public class LogListAdapter extends BaseQuickAdapter<OperateLogInfo, BaseViewHolder> {

    public LogListAdapter(List<OperateLogInfo> data) {
        super(R.layout.item_operate_log, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OperateLogInfo item) {
        helper.setText(R.id.tv_date, item.getDate());
        LinearLayout layout = helper.getView(R.id.layout_logs);
        // Recycled rows still hold the previous day's lines, so they are removed before new ones
        // are added; a null list leaves just the date.
        layout.removeAllViews();
        if (item.getOperateLogDtoList() == null) {
            return;
        }
        for (OperateLogInfo.OperateLogDtoListBean bean : item.getOperateLogDtoList()) {
            TextView row = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_operate_log_entry, layout, false);
            // An entry without a phone is shown as a timed action.
            String who = bean.getTelephone() == null || bean.getTelephone().isEmpty()
                    ? "定时" : bean.getTelephone();
            // Only "open" reads as on; any other operate type, including null, shows as off.
            row.setText(bean.getTime() + "  " + who + "  " + ("open".equals(bean.getOperateType()) ? "开启" : "关闭"));
            layout.addView(row);
        }
    }
}
