/*
 * Binds each repair record to one row of the item_repair_list layout; BaseQuickAdapter calls
 * convert once per shown row with that row's holder and record. The row shows location and renter,
 * device, a date and a status label chosen from the record's status key.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RepairInfo;

import support.util.ApkVersionReader;

import java.util.List;

public class RepairListAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {

    public RepairListAdapter(List<RepairInfo> data) {
        super(R.layout.item_repair_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RepairInfo item) {
        // The name line joins house name, room number and renter name with hyphens.
        helper.setText(R.id.tv_name, item.getHouseName() + "-" + item.getRoomNumber() + "-" + item.getRenterName());
        helper.setText(R.id.tv_device, item.getDeviceName() + "");
        helper.setText(R.id.tv_date, item.getAddTime() + "");
        // An empty status, or any key other than the three below, leaves the status view as it is.
        if (!ApkVersionReader.isEmpty(item.getRepairStatus())) {
            switch (item.getRepairStatus()) {
                case "unHandle":
                    helper.setText(R.id.tv_status, "待处理");
                    break;
                case "handle":
                    // For handled records the date view is overwritten with the handle time, so
                    // this row shows when the repair was handled rather than when it was added.
                    helper.setText(R.id.tv_date, item.getHandleTime() + "");
                    helper.setText(R.id.tv_status, "已处理");
                    break;
                case "revoke":
                    helper.setText(R.id.tv_status, "已撤销");
                    break;
                default:
                    break;
            }
        }
    }
}
