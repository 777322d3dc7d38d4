/*
 * Binds a fragment's views to its fields and its taps to one handler: the constructor finds the
 * top bar, the room and device labels and the text field by id and stores them on the target, then
 * sends taps on the room row, device row and submit button to target.onViewClicked.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class RepairFragment_ViewBinding implements Unbinder {
    public RepairFragment_ViewBinding(final RepairFragment target, View source) {
        // Each required lookup fails with the quoted description if the id is missing from source
        // or the view has another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        // One listener serves all three views, so onViewClicked must tell them apart by the view
        // it gets.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        };
        Utils.findRequiredView(source, R.id.layout_room, "method 'onViewClicked'").setOnClickListener(listener);
        Utils.findRequiredView(source, R.id.layout_device, "method 'onViewClicked'").setOnClickListener(listener);
        Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'").setOnClickListener(listener);
    }

    @Override
    public void unbind() {
    }
}
