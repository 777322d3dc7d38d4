/*
 * Renders one lease row: house and room joined by a hyphen, the start~end rental period and the
 * rent amount.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RentInfo;

import java.util.List;

public class LeaseListAdapter extends BaseQuickAdapter<RentInfo, BaseViewHolder> {

    public LeaseListAdapter(List<RentInfo> data) {
        super(R.layout.item_lease_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RentInfo item) {
        helper.setText(R.id.tv_name, item.getHouseName() + "-" + item.getRoomNumber());
        // Dates are shown as returned, joined by a tilde with no reformatting.
        helper.setText(R.id.tv_rent_date, "" + item.getStartDate() + "~" + item.getEndDate());
        helper.setText(R.id.tv_money, "" + item.getRent());
    }
}
