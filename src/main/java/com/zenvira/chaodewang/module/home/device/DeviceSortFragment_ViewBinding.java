/*
 * Binds DeviceSortFragment's top bar, device list, empty-state container and empty-tip text by id.
 * There are no click bindings because initData adds the save and back buttons in code. Each lookup
 * is required, so a missing id fails at bind time.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceSortFragment_ViewBinding implements Unbinder {

  public DeviceSortFragment_ViewBinding(DeviceSortFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // The empty container is looked up as a plain View, so no type check is applied to it.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
