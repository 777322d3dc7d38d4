/*
 * Binds ChangeNameFragment's top bar and name field by id into the fragment's public fields. It
 * then gives the clear icon and the save button each a debouncing listener that forwards to
 * onViewClicked, where the view id decides between clearing the field and saving. Every lookup is
 * required, so a missing view fails with an error that names the field or method.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class ChangeNameFragment_ViewBinding implements Unbinder {
    public ChangeNameFragment_ViewBinding(ChangeNameFragment target, View view) {
        target.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mEtUserName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'mEtUserName'", TextView.class);
        Utils.findRequiredView(view, R.id.iv_clear_name, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, R.id.btn_save, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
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
