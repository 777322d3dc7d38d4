/*
 * Renders one notice row from a NoticeInfo: the house name, the notice title and its added time,
 * each copied into its text view unchanged.
 */
package com.zenvira.chaodewang.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.NoticeInfo;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeListAdapter(List<NoticeInfo> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeInfo item) {
        helper.setText(R.id.tv_name, item.getHouseName());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getAddTime());
    }
}
