/*
 * Paged list of one device's operation log entries, loaded through OperateLogPresenterImpl. The
 * page field is the only paging state: the first load and pull-to-refresh request page 1, and each
 * load-more request increments it first. initData creates the presenter before any request and
 * issues the first one at its end.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.OperateLogInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.device.adapter.LogListAdapter;

import app.device.presenter.OperateLogPresenterImpl;
import app.device.presenter.OperateLogView;
import app.ui.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class OperateLogListFragment extends BaseFragment implements OperateLogView {
    public QMUITopBarLayout mTopBar;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;
    public TextView mTv1;

    /**
     * One-based number of the most recently requested page.
     */
    public int page = 1;
    /**
     * Read from the "deviceId" argument; it stays null when the fragment has no arguments and is
     * then sent as null with every request.
     */
    public String deviceId;
    public List<OperateLogInfo> logs;
    public LogListAdapter logAdapter;
    public OperateLogPresenterImpl presenter;

    @Override
    public void initData() {
        presenter = new OperateLogPresenterImpl(this, this);

        mTopBar.setTitle(R.string.operate_log).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // The empty-state views are bound, but only their tip text is set here.
        mTvEmptyTip.setText(R.string.tip_empty_open_list);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }

        logs = new ArrayList<>();
        logAdapter = new LogListAdapter(logs);
        mList.setAdapter(logAdapter);
        // After a one-second delay the page resets to 1 and page 1 is requested; the spinner is
        // hidden right after the request is issued, not when its result arrives.
        mSwipeLayout.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                page = 1;
                presenter.loadOperateLogs(deviceId, page);
                mSwipeLayout.setRefreshing(false);
            }, 1000);
        });

        logAdapter.setLoadMoreView(new LoadMoreFooterView());
        logAdapter.setEnableLoadMore(true);
        logAdapter.setOnLoadMoreListener(() -> {
            // The page is incremented before the request; a failed load rolls it back.
            presenter.loadOperateLogs(deviceId, ++page);
        });

        // Initial load, which is page 1 because page starts at 1.
        presenter.loadOperateLogs(deviceId, page);
    }

    public static OperateLogListFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        OperateLogListFragment fragment = new OperateLogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operate_log_list;
    }
}
