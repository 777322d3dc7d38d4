/*
 * Renders one meal duration option with its name, its discount multiplied by ten, and a background
 * that shows whether the option is checked.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.MealInfo;

import support.util.ApkVersionReader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OrderAdapter extends BaseQuickAdapter<MealInfo.MealDurationListBean, BaseViewHolder> {
    protected OrderAdapter() {
        super(0);
    }


    @Override
    public void convert(BaseViewHolder helper, MealInfo.MealDurationListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        final BigDecimal decimal = new BigDecimal(10);
        // An empty discount is read as 0, and a non-numeric one makes the BigDecimal constructor
        // throw. For example, "0.85" becomes 8.5, "0.8" becomes 8, and "0.1235" becomes 1.235,
        // which rounds half-down to 1.23.
        final BigDecimal discount = new BigDecimal(ApkVersionReader.isEmpty(item.getDiscount()) ? "0" : item.getDiscount());
        final String s = discount.multiply(decimal).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString();
        helper.setText(R.id.tv_discount, s + "");
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.layout, R.drawable.bg_app_solid_stroke_r4);
        } else {
            helper.setBackgroundRes(R.id.layout, R.drawable.bg_cc_stroke_r4);
        }
    }
}
