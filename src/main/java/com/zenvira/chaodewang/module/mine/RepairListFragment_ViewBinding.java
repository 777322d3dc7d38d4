/*
 * Looks up the repair list layout's views by id and assigns them to the fragment's public fields.
 * Each lookup uses ButterKnife's required-view helpers, which throw when an id is missing from the
 * layout, and the typed variants also check the view's class.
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

public class RepairListFragment_ViewBinding implements Unbinder {
    public RepairListFragment_ViewBinding(RepairListFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        // The empty-state container is kept as a plain View, so no type check applies to it.
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mTvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    }

    @Override
    public void unbind() {
    }
}
