/*
 * Connects PowerSetFragment to its inflated layout in the constructor. The top bar and three
 * check-mark images are looked up and cast into the fragment's fields. The on, off and stay rows
 * and the save button all report to the fragment's one onViewClicked. It has to run after the
 * layout exists, because each required lookup throws when its id is absent or the view has another
 * type.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

/**
 * Binds the top bar and the three check marks, and sends the three options and the save button to
 * onViewClicked.
 */
public class PowerSetFragment_ViewBinding implements Unbinder {

  public PowerSetFragment_ViewBinding(PowerSetFragment target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'mIvOn'", ImageView.class);
    target.mIvOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'mIvOff'", ImageView.class);
    target.mIvStay = Utils.findRequiredViewAsType(source, R.id.iv_stay, "field 'mIvStay'", ImageView.class);
    // One debounced listener is shared by all four views, so onViewClicked must tell them apart by
    // view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    };
    Utils.findRequiredView(source, R.id.layout_on, "method 'onViewClicked'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.layout_off, "method 'onViewClicked'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.layout_stay, "method 'onViewClicked'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'").setOnClickListener(listener);
  }

  @Override
  public void unbind() {
  }
}
