/*
 * Wires DeviceTimeLoopFragment to its inflated layout. The constructor looks up each view by id
 * inside source, casts it, and assigns it to the fragment's public fields, then attaches click
 * listeners. Butterknife's findRequiredView and castView throw when a view is absent or of the
 * wrong type, and they use the quoted description in the error message. All twelve clickable views
 * forward to the one onViewClicked, which tells them apart by view id, so a new clickable view
 * needs both a listener here and a case there.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.UISwitchButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceTimeLoopFragment_ViewBinding implements Unbinder {

    /**
     * Every id is searched for in source, so a layout missing any of them fails here during
     * binding rather than later at first use.
     */
    public DeviceTimeLoopFragment_ViewBinding(DeviceTimeLoopFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mIvLoopRepeat = Utils.findRequiredViewAsType(source, R.id.iv_loop_repeat, "field 'mIvLoopRepeat'", ImageView.class);
        target.mIvLoopTurn = Utils.findRequiredViewAsType(source, R.id.iv_loop_turn, "field 'mIvLoopTurn'", ImageView.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        // Both dividers are bound as plain View, so no type cast is needed for them.
        target.mLine1 = Utils.findRequiredView(source, R.id.line_status1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line_status2, "field 'mLine2'");
        target.mLayoutStatus2 = Utils.findRequiredViewAsType(source, R.id.layout_status2, "field 'mLayoutStatus2'", LinearLayout.class);
        target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mIvOpen2 = Utils.findRequiredViewAsType(source, R.id.iv_open2, "field 'mIvOpen2'", ImageView.class);
        target.mIvClose2 = Utils.findRequiredViewAsType(source, R.id.iv_close2, "field 'mIvClose2'", ImageView.class);
        target.mTvStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'mTvStatusTime'", TextView.class);
        target.mTvStatusTime2 = Utils.findRequiredViewAsType(source, R.id.tv_status_time2, "field 'mTvStatusTime2'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", UISwitchButton.class);
        // The view variable is reused for each clickable lookup, and btn_delete is the only one
        // also kept in a field.
        View view;
        // The description names both the field and the method, and Butterknife puts that text in
        // the error if the button is missing.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIRoundButton.class);
        // Butterknife's DebouncingOnClickListener drops repeat clicks that arrive before it
        // re-enables itself, and onViewClicked applies ClickUtils.isFastClick on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_explain and the views below are bound for clicks only; the fragment keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loop_repeat, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loop_turn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_open, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layout_status_time and layout_status_time2 reach separate cases that write
        // startFrequency and endFrequency respectively.
        view = Utils.findRequiredView(source, R.id.layout_status_time, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_open2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_close2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_status_time2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The date row's case only opens a picker when editInfo is non-null.
        view = Utils.findRequiredView(source, R.id.layout_time, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_save has no field, and its case hands timingId and editInfo to the presenter.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is released here; the fields and listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {
    }
}
