/*
 * Binds DeviceTimingFragment's top bar, list and empty view to its public fields by id.
 * Butterknife's Utils throw if any view is missing or of the wrong type. btn_add clicks reach
 * onViewClicked through a debouncing listener, and the button gets no field of its own.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceTimingFragment_ViewBinding implements Unbinder {

    public DeviceTimingFragment_ViewBinding(DeviceTimingFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is released here; the fields and the click listener stay in place.
     */
    @Override
    public void unbind() {
    }
}
