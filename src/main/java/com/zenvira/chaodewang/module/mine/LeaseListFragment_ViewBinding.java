/*
 * Looks up the five views of the lease list screen inside the inflated root and stores them in
 * LeaseListFragment's public fields through ButterKnife's Utils helpers. All the work happens in
 * the constructor, so the fields are ready as soon as it returns; a missing id or a view of the
 * wrong type makes the lookup throw, naming the field in its message.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class LeaseListFragment_ViewBinding implements Unbinder {

    public LeaseListFragment_ViewBinding(LeaseListFragment leaseListFragment, View view) {
        leaseListFragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        leaseListFragment.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        leaseListFragment.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        // The empty-state container is bound as a plain View, so only generic View calls such as
        // changing its visibility apply to it.
        leaseListFragment.mLayoutEmpty = Utils.findRequiredView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        leaseListFragment.mTvEmptyTip = Utils.findRequiredViewAsType(view, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
