/*
 * Binds NoticeListFragment's top bar, refresh layout, list, empty-state container and empty tip
 * from the inflated root. It uses the same ids as the lease list binding because both fragments
 * inflate the same layout. The lookups happen once in the constructor and throw when an id is
 * missing or a view has the wrong type.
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

public class NoticeListFragment_ViewBinding implements Unbinder {

    public NoticeListFragment_ViewBinding(NoticeListFragment noticeListFragment, View view) {
        noticeListFragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        noticeListFragment.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        noticeListFragment.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        noticeListFragment.mLayoutEmpty = Utils.findRequiredView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        noticeListFragment.mTvEmptyTip = Utils.findRequiredViewAsType(view, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
