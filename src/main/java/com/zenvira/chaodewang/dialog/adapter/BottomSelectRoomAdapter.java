/*
 * Lists rooms by house name and room number in a single-text row.
 */
package com.zenvira.chaodewang.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.SelectRoomInfo;

import java.util.List;

public class BottomSelectRoomAdapter extends BaseQuickAdapter<SelectRoomInfo, BaseViewHolder> {
    public BottomSelectRoomAdapter(List<SelectRoomInfo> data) {
        super(R.layout.item_bottom_select_room,data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectRoomInfo item) {
       // House "A" with room "101" shows "A-101"; a null part appears as the text "null" through
       // string concatenation.
       helper.setText(R.id.tv_name,item.getHouseName()+"-"+item.getRoomNumber());
    }
}
