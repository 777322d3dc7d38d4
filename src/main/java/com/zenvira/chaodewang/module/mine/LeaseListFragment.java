/*
 * Shows the user's leases as a paged list with pull-to-refresh and load-more. Every request goes
 * through presenter.loadLeaseList with a page number: page 1 on start and on refresh, and the next
 * page on each load-more. pageIndex records the last page requested, and adapter and dataList are
 * kept as fields. Tapping a row opens LeaseInfoFragment for that lease's id.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RentInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.LeaseListAdapter;

import app.mine.presenter.LeaseListView;
import app.mine.presenter.LeaseListPresenter;
import ui.util.ClickUtils;
import app.ui.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class LeaseListFragment extends BaseFragment implements LeaseListView {
    public QMUITopBarLayout mTopBar;
    public TextView mTvEmptyTip;
    public View mLayoutEmpty;
    public RecyclerView mList;
    public SwipeRefreshLayout mSwipeLayout;

    public LeaseListPresenter presenter;

    public List<RentInfo> dataList;
    public LeaseListAdapter adapter;

    /**
     * The last page requested: starts at 1, is reset to 1 on refresh and is advanced before each
     * load-more request.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lease_list;
    }

    @Override
    public void initData() {
        presenter = new LeaseListPresenter(this, this);

        mTopBar.setTitle(R.string.mine_lease_list)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mTvEmptyTip.setText(R.string.tip_empty_lease_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        dataList = new ArrayList<>();
        adapter = new LeaseListAdapter(dataList);

        mList.setAdapter(adapter);

        // The refresh waits one second on the main thread, then resets to page 1, requests it and
        // hides the spinner right away instead of waiting for the response.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageIndex = 1;
            presenter.loadLeaseList(1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        // LoadMoreFooterView is the footer row shown while the next page loads.
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        // Pre-increment advances the page first, so after the first load at page 1 the first
        // scroll-up request asks for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.loadLeaseList(++pageIndex));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // The size check skips taps on positions that dataList does not cover, so get
                // never goes past the end of the list; otherwise the row's lease id is passed to
                // the detail screen.
                if (dataList.size() > position) startFragment(LeaseInfoFragment.newInstance(dataList.get(position).getId()));
            }
        });

        // The first load uses page 1, the field's starting value.
        presenter.loadLeaseList(pageIndex);
    }

}
