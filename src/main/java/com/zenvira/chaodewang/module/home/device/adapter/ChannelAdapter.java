package com.zenvira.chaodewang.module.home.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.ChannelInfo;

import java.util.List;

/**
 * 定时通道: one checkable cell per channel of a four-channel device; a tap on the cell reaches the
 * item-child listener.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public ChannelAdapter(List<ChannelInfo> data) {
        super(R.layout.item_timing_check, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The checked flag alone picks both colours, so after toggling it the row needs a notify
        // to repaint.
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(item.isChecked() ? R.color.white : R.color.text_color_normal));
        helper.setBackgroundRes(R.id.tv_name, item.isChecked() ? R.color.app_color : R.color.timing_unchecked);
        // Taps reach the item-child click listener, which decides the new checked state.
        helper.addOnClickListener(R.id.tv_name);
    }
}
