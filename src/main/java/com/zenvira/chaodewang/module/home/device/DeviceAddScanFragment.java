/*
 * Only sets up the top bar: a bold add-device title and a back arrow that pops this page. The
 * fragment_device_add_scan layout supplies everything else.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

/**
 * 扫描添加设备页面
 */
public class DeviceAddScanFragment extends BaseFragment {

    public QMUITopBarLayout mTopBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add_scan;
    }

    @Override
    public void initData() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

    }


}
