package com.zenvira.chaodewang.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceShareInfo;

import java.util.List;

/**
 * 设备分享列表: who a device is shared with, and since when.
 */
public class DeviceShareListAdapter extends BaseQuickAdapter<DeviceShareInfo, BaseViewHolder> {

    public DeviceShareListAdapter(List<DeviceShareInfo> data) {
        super(R.layout.item_device_share_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceShareInfo item) {
        // A WeChat share has no phone until it is accepted.
        helper.setText(R.id.tv_phone, item.getTelephone() == null || item.getTelephone().isEmpty()
                ? "微信好友" : item.getTelephone());
        helper.setText(R.id.tv_date, item.getAddTime());
    }
}
