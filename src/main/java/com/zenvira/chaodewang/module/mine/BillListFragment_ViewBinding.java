/*
 * Binds BillListFragment's top bar, swipe layout, list, empty-state layout, empty tip text and tab
 * segment from the inflated view by id, writing them into the fragment's public fields. Every
 * lookup is required, so a missing or wrongly typed view fails with an error that names the field.
 * No click handlers are set here. The fragment wires its own listeners in initData, which uses
 * these fields, so they must already be set by then.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class BillListFragment_ViewBinding implements Unbinder {
    public BillListFragment_ViewBinding(BillListFragment fragment, View view) {
        fragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        fragment.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        fragment.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        fragment.mLayoutEmpty = Utils.findRequiredView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        fragment.mTvEmptyTip = Utils.findRequiredViewAsType(view, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        fragment.mTabSegment = Utils.findRequiredViewAsType(view, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    }

    @Override
    public void unbind() {
    }
}
