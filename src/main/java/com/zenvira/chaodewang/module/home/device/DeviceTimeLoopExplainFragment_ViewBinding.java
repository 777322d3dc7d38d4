/*
 * Binds the explanation page's top bar by id. The lookup is required, so the layout must contain
 * top_bar, and nothing else is wired.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceTimeLoopExplainFragment_ViewBinding implements Unbinder {

  public DeviceTimeLoopExplainFragment_ViewBinding(DeviceTimeLoopExplainFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
  }
}
