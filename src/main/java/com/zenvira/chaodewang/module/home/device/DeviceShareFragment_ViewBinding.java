/*
 * Binds DeviceShareFragment's top bar and list by id. It wires both the account row and the WeChat
 * row to the single onViewClicked method, which tells them apart by view id. Every lookup is
 * required, so the layout must contain all four ids.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceShareFragment_ViewBinding implements Unbinder {

  public DeviceShareFragment_ViewBinding(DeviceShareFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view){
        target.onViewClicked(view);
      }
    });
    // The view variable is reused for the second row, and that row gets its own debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view){
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
