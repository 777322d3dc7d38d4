/*
 * Binds each payment option to an item_bottom_pay_type row showing its icon and name, with a check
 * mark that follows the item's isCheck flag.
 */
package com.zenvira.chaodewang.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.PayTypeInfo;

import java.util.List;

public class BottomPayTypeAdapter extends BaseQuickAdapter<PayTypeInfo,BaseViewHolder> {
    public BottomPayTypeAdapter(List<PayTypeInfo> data) {
        super(R.layout.item_bottom_pay_type,data);
    }
    @Override
    public void convert(BaseViewHolder helper, PayTypeInfo item) {
        helper.setImageResource(R.id.iv_icon,item.getResId());
        helper.setText(R.id.tv_name,item.getPayName());
        // Unchecked rows get the transparent color resource, which leaves the check slot empty
        // while it keeps its place.
        helper.setImageResource(R.id.iv_check,item.isCheck()?R.drawable.icon_checked_16:R.color.transparent);
    }
}
