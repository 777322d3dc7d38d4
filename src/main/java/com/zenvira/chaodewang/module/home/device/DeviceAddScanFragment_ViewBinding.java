/*
 * Binds the top bar of DeviceAddScanFragment from the inflated layout; ButterKnife's
 * findRequiredViewAsType throws if R.id.top_bar is missing or is not a QMUITopBarLayout.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceAddScanFragment_ViewBinding implements Unbinder {
  public DeviceAddScanFragment_ViewBinding(DeviceAddScanFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
