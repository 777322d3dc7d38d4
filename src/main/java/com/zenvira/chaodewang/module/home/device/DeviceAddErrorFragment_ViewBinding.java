/*
 * Binds DeviceAddErrorFragment's top bar and routes btn_retry clicks to onViewClicked through a
 * debounced listener. The retry button itself is not stored in a field.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceAddErrorFragment_ViewBinding implements Unbinder {
    public DeviceAddErrorFragment_ViewBinding(final DeviceAddErrorFragment fragment, View view) {
        fragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_retry, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
