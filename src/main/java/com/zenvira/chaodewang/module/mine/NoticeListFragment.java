/*
 * Lists landlord notices page by page through NoticeListPresenter, reusing the lease list layout.
 * mPageNum is the page counter shared by the first load, pull-to-refresh and load-more. mNotices
 * is the list handed to NoticeListAdapter, and the item click handler also reads positions from
 * it. Tapping a row opens NoticeDetailFragment for that notice's id.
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
import com.zenvira.chaodewang.api.result.entity.NoticeInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.NoticeListAdapter;

import app.mine.presenter.NoticeListPresenter;
import app.mine.presenter.NoticeListViewContract;
import ui.util.ClickUtils;
import app.ui.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends BaseFragment implements NoticeListViewContract {
    public QMUITopBarLayout mTopBar;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;

    public NoticeListPresenter mPresenter;
    public NoticeListAdapter mAdapter;

    /**
     * Pages are numbered from 1; a refresh resets the counter to 1 and each load-more adds one.
     */
    public int mPageNum = 1;
    public List<NoticeInfo> mNotices;

    @Override
    public int getLayoutId() {
        // Shares the lease list layout, which has the same view ids that the ViewBinding looks up.
        return R.layout.fragment_lease_list;
    }

    @Override
    public void initData() {
        mPresenter = new NoticeListPresenter(this, this);
        mTopBar.setTitle(R.string.notice_list).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTvEmptyTip.setText(R.string.tip_empty_notice);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that changes to its items do not change its own size.
        mList.setHasFixedSize(true);
        mNotices = new ArrayList<>();
        mAdapter = new NoticeListAdapter(mNotices);
        mList.setAdapter(mAdapter);
        // The refresh waits 1000 ms on a Handler, then reloads page 1 and hides the spinner at
        // once, without waiting for the reload to finish. For example, after pages 1 to 3 were
        // loaded, mPageNum drops back to 1 and the next load-more asks for page 2.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            mPresenter.loadNoticeList(mPageNum = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setEnableLoadMore(true);
        // Pre-increment advances the page first; after the initial load of page 1, the first
        // load-more requests page 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadNoticeList(++mPageNum));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Guards against a position past the current end of mNotices.
                if (mNotices.size() > position) {
                    startFragment(NoticeDetailFragment.newInstance(mNotices.get(position).getId()));
                }
            }
        });
        // Initial load of page 1, made after all the listeners are in place.
        mPresenter.loadNoticeList(mPageNum);
    }

}
