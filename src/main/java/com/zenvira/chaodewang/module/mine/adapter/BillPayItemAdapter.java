/*
 * Renders one payable item with its name, amount, unit price and meter readings. The item's isShow
 * flag decides whether each row's meter-reading section is expanded or collapsed.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.BillPayItemInfo;

import java.util.List;

public class BillPayItemAdapter extends BaseQuickAdapter<BillPayItemInfo, BaseViewHolder> {

    public BillPayItemAdapter(List<BillPayItemInfo> data) {
        super(R.layout.item_bill_pay_item, data);
    }

    @SuppressLint({"", "DefaultLocale"})
    @Override
    public void convert(BaseViewHolder helper, BillPayItemInfo item) {
        // Taps on layout are reported through the adapter's child-click listener, not the item
        // click listener.
        helper.addOnClickListener(R.id.layout);

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_money, "" + item.getMoney());
        helper.setText(R.id.tv_startReading, item.getStartReading());
        helper.setText(R.id.tv_endReading, item.getEndReading());
        helper.setText(R.id.tv_dosage, item.getDosage());
        helper.setText(R.id.tv_singleMoney, "" + item.getPrice());

        // The arrow is shown only for the meterReading pay type.
        if ("meterReading".equals(item.getPayType())) {
            helper.setGone(R.id.iv_arrow, true);
        } else {
            helper.setGone(R.id.iv_arrow, false);
        }

        if (item.isShow()) {
            helper.setGone(R.id.layout_meterReading, true);
            helper.setGone(R.id.line_bottom, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_up);
        } else {
            // Collapsed rows show the bottom line except at the last adapter position; with three
            // rows, only position 2 hides it. Expanded rows always hide it.
            helper.setGone(R.id.layout_meterReading, false);
            helper.setImageResource(R.id.iv_arrow, R.mipmap.ic_arrow_down);
            //最后一项
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.setGone(R.id.line_bottom, false);
            } else {
                helper.setGone(R.id.line_bottom, true);
            }
        }
    }
}
