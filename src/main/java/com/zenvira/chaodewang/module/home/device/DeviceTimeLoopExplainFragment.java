/*
 * Explanation page for the alternating loop timer. It only sets a bold title and a back button
 * that pops the page; the content comes from its layout.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

public class DeviceTimeLoopExplainFragment extends BaseFragment {

    public QMUITopBarLayout mTopBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_time_loop_explain;
    }

    @Override
    public void initData() {
        mTopBar.setTitle("交替循环定时说明").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v ->popBackStack());
    }
}
