/*
 * Shows each repair device by its name alone in a single-text row.
 */
package com.zenvira.chaodewang.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RepairDeviceInfo;

import java.util.List;

public class BottomSelectDeviceAdapter extends BaseQuickAdapter<RepairDeviceInfo,BaseViewHolder> {

    public BottomSelectDeviceAdapter(List<RepairDeviceInfo> data) {
        // Shares the item_bottom_select_room row layout with BottomSelectRoomAdapter; only tv_name
        // is filled.
        super(R.layout.item_bottom_select_room,data);
    }

    @Override
    public void convert(BaseViewHolder helper, RepairDeviceInfo item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
