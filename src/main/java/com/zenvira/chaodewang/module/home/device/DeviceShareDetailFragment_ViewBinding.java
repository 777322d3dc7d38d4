/*
 * Binds DeviceShareDetailFragment's top bar, phone text and date text by id, and sends
 * cancel-button clicks to onViewClicked. Each lookup is required, so a layout missing any of these
 * ids fails when the binding is created.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceShareDetailFragment_ViewBinding implements Unbinder {

  public DeviceShareDetailFragment_ViewBinding(DeviceShareDetailFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    // The debounced listener filters rapid repeats, then onViewClicked applies its own isFastClick
    // check as a second filter.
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
