/*
 * Connects DeviceShareAccountFragment to its inflated layout. It looks up the top bar and phone
 * field by id and sends share-button clicks to onViewClicked. Each lookup is required, so a layout
 * without one of these ids fails at bind time instead of leaving a null field.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceShareAccountFragment_ViewBinding implements Unbinder {

  public DeviceShareAccountFragment_ViewBinding(DeviceShareAccountFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    // The debouncing listener drops clicks that follow too closely before the fragment's own
    // fast-click check runs.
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
