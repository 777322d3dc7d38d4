/*
 * Attaches DeviceAddSucFragment's top bar and name box, and routes taps on the clear icon and the
 * finish button to onViewClicked, which tells them apart by view id.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceAddSucFragment_ViewBinding implements Unbinder {
    public DeviceAddSucFragment_ViewBinding(final DeviceAddSucFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        View view;
        // DebouncingOnClickListener drops a tap that follows another too quickly; the ClickUtils
        // check inside onViewClicked comes on top of this.
        view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is cleared here: the target keeps its view fields and the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
