/*
 * Connects DeviceSetNameFragment to its layout: the constructor assigns the top bar, name editor,
 * channel block and four channel editors by id, then routes clicks from the save button and five
 * clear icons to onViewClicked. ButterKnife's required-view lookups throw when an id is missing,
 * naming the field or method in the message, and each DebouncingOnClickListener drops a rapid
 * repeat tap before it reaches the fragment.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceSetNameFragment_ViewBinding implements Unbinder {
    public DeviceSetNameFragment_ViewBinding(DeviceSetNameFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", LinearLayout.class);
        target.mEtChannel1 = Utils.findRequiredViewAsType(source, R.id.et_channel1, "field 'mEtChannel1'", EditText.class);
        target.mEtChannel2 = Utils.findRequiredViewAsType(source, R.id.et_channel2, "field 'mEtChannel2'", EditText.class);
        target.mEtChannel3 = Utils.findRequiredViewAsType(source, R.id.et_channel3, "field 'mEtChannel3'", EditText.class);
        target.mEtChannel4 = Utils.findRequiredViewAsType(source, R.id.et_channel4, "field 'mEtChannel4'", EditText.class);
        // The save button and clear icons have no fields; they are looked up only to attach a
        // listener, and the fragment's switch on view id tells them apart.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each clear icon gets its own listener, but all of them reach the same onViewClicked, so
        // a new icon also needs a case in that switch.
        view = Utils.findRequiredView(source, R.id.iv_clear_channel1, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel3, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_channel4, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
