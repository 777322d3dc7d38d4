/*
 * Renders one bill row: name, amount, house and room, a date or date range, and a status whose
 * colour depends on whether the bill is settled. For bills still awaiting payment, it also works
 * out how many whole days have passed since the due date and shows that count in tv_day.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.BillInfo;

import support.util.ApkVersionReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<BillInfo, BaseViewHolder> {

    public BillListAdapter(List<BillInfo> data) {
        super(R.layout.item_bill_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BillInfo item) {
        // Hidden first because row holders are reused; only the overdue branch below turns it back
        // on.
        helper.setGone(R.id.tv_day, false);
        helper.setText(R.id.tv_billName, item.getBillName());
        helper.setText(R.id.tv_money, "" + item.getAmountMoney());
        helper.setText(R.id.tv_houseName, item.getHouseName() + "-" + item.getRoomNumber());
        // Bills of type quitBill show a single quit date; all others show the start~end range.
        if ("quitBill".equals(item.getBillType())) {
            helper.setText(R.id.tv_billDate, "" + item.getQuitDate());
        } else {
            helper.setText(R.id.tv_billDate, "" + item.getStartDate() + "~" + item.getEndDate());
        }
        if ("clear".equals(item.getBillStatus()) || "complete".equals(item.getBillStatus())) {   //已付款 已结束
            helper.setText(R.id.tv_billStatus, "");
            helper.setTextColor(R.id.tv_billStatus, mContext.getResources().getColor(R.color.text_color_gray));
        } else if ("unClear".equals(item.getBillStatus()) || "collectRents".equals(item.getBillStatus())) {//待付款 收租中
            helper.setText(R.id.tv_billStatus, "");
            helper.setTextColor(R.id.tv_billStatus, mContext.getResources().getColor(R.color.app_color));
            // For the overdue check, the due date is the quit date for quitBill and the rent date
            // otherwise. It is parsed as yyyy-MM-dd, giving midnight in the device time zone, and
            // only the leading date part of the text is read.
            long currentTime = new Date().getTime();
            if ("quitBill".equals(item.getBillType())) {
                if (!ApkVersionReader.isEmpty(item.getQuitDate())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date;
                    try {
                        date = formatter.parse(item.getQuitDate());
                        if (date != null) {
                            long billTime = date.getTime();
                            // The day count is the elapsed milliseconds divided down and
                            // truncated. At 36 hours past midnight of the due day it gives 1. At
                            // 10 hours past it gives 0, which is still shown because the current
                            // time is already later than that midnight.
                            if (currentTime > billTime) {
                                helper.setGone(R.id.tv_day, true);
                                helper.setText(R.id.tv_day, "" + ((currentTime - billTime) / 1000 / 3600 / 24) + "");
                            }
                        }
                    } catch (ParseException e) {
                        // An unparsable date is only logged, and tv_day stays hidden.
                        e.printStackTrace();
                    }
                }
            } else {
                if (!ApkVersionReader.isEmpty(item.getRentDate())) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date;
                    try {
                        date = formatter.parse(item.getRentDate());
                        if (date != null) {
                            long billTime = date.getTime();
                            if (currentTime > billTime) {
                                helper.setGone(R.id.tv_day, true);
                                helper.setText(R.id.tv_day, "" + ((currentTime - billTime) / 1000 / 3600 / 24) + "");
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
