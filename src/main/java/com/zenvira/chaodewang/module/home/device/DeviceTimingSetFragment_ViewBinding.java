/*
 * Binder for the timing screen that, when constructed, looks up each view by id, assigns it to the
 * fragment's public fields and sends clicks on the delete, save, schedule-type and action views to
 * onViewClicked, which tells them apart by view id. Every lookup is required, so a layout missing
 * one of these ids fails during construction instead of leaving a null field behind.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

public class DeviceTimingSetFragment_ViewBinding implements Unbinder {
  public DeviceTimingSetFragment_ViewBinding(final DeviceTimingSetFragment target,
      View source) {
    // Each findRequiredViewAsType call throws an exception whose message includes the quoted
    // description if the id is missing or the view has a different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mIvScheduledOnce = Utils.findRequiredViewAsType(source, R.id.iv_scheduled_once, "field 'mIvScheduledOnce'", ImageView.class);
    target.mIvScheduledRepeat = Utils.findRequiredViewAsType(source, R.id.iv_scheduled_repeat, "field 'mIvScheduledRepeat'", ImageView.class);
    target.mLayoutTimeOnce = Utils.findRequiredViewAsType(source, R.id.layout_time_once, "field 'mLayoutTimeOnce'", LinearLayout.class);
    target.mLayoutTimeRepeat = Utils.findRequiredViewAsType(source, R.id.layout_time_repeat, "field 'mLayoutTimeRepeat'", LinearLayout.class);
    target.mLayoutDatePicker = Utils.findRequiredViewAsType(source, R.id.layout_date_picker, "field 'mLayoutDatePicker'", RelativeLayout.class);
    target.mLayoutTimePicker = Utils.findRequiredViewAsType(source, R.id.layout_time_picker, "field 'mLayoutTimePicker'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mListChannel = Utils.findRequiredViewAsType(source, R.id.list_channel, "field 'mListChannel'", RecyclerView.class);
    target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    View view;
    // The delete button is both a field and a click source, so it is found once, cast to the
    // field's type and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIRoundButton.class);
    // DebouncingOnClickListener drops further clicks on bound views until the current one has been
    // handled; onViewClicked adds its own ClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", ConstraintLayout.class);
    // The schedule-type, action and save views are bound only for clicks; none of them is kept in
    // a field.
    view = Utils.findRequiredView(source, R.id.layout_scheduled_once, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_scheduled_repeat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
