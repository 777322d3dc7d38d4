/*
 * Binds MineInfo rows to a name and an icon, with a divider under every row except the last.
 */
package com.zenvira.chaodewang.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.MineInfo;

import java.util.List;

public class HomeTopAdapter extends BaseQuickAdapter<MineInfo,BaseViewHolder> {
    public HomeTopAdapter(List<MineInfo> data) {
        super(R.layout.item_home_top,data);
    }

    @Override
    public void convert(BaseViewHolder helper, MineInfo item) {
       helper.setText(R.id.tv_name,item.getName());
       helper.setImageResource(R.id.iv_icon,item.getResId());

       // setGone's flag means visible. With three items, positions 0 and 1 keep the line and
       // position 2 hides it.
       if (helper.getLayoutPosition()==getItemCount()-1){
           helper.setGone(R.id.line_bottom,false);
       }else {
           helper.setGone(R.id.line_bottom,true);
       }
    }
}
