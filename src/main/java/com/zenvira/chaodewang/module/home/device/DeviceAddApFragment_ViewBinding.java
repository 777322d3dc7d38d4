/*
 * Binds DeviceAddApFragment's top bar, tip text and image view, and forwards clicks on btn_next to
 * onViewClicked. A missing id or a wrong view type fails as soon as the binding is built.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class DeviceAddApFragment_ViewBinding implements Unbinder {
    public DeviceAddApFragment_ViewBinding(final DeviceAddApFragment fragment, View view) {
        fragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        fragment.mTvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        fragment.mIvGif = Utils.findRequiredViewAsType(view, R.id.gif, "field 'mIvGif'", ImageView.class);
        // btn_next gets a debounced click listener but no field on the fragment.
        View view2 = Utils.findRequiredView(view, R.id.btn_next, "method 'onViewClicked'");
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
