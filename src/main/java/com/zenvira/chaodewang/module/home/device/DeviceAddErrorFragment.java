/*
 * Shows the failure screen after an unsuccessful device add. It offers two exits that differ in
 * what they report back to the opener.
 */
package com.zenvira.chaodewang.module.home.device;

import android.app.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

public class DeviceAddErrorFragment extends BaseFragment {

    public QMUITopBarLayout mTopBar;

    /**
     * The arguments Bundle is empty; it is set only so that getArguments returns a Bundle instead
     * of null.
     */
    public static DeviceAddErrorFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddErrorFragment fragment = new DeviceAddErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add_error;
    }

    @Override
    public void initData() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The close button replaces the usual back arrow but keeps the back arrow's id. It sets
        // RESULT_OK before popping, whereas btn_retry in onViewClicked pops without setting any
        // result.
        mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(v -> {
                    setFragmentResult(Activity.RESULT_OK, null);
                    popBackStack();
                });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_retry) {
            popBackStack();
        }
    }

}
