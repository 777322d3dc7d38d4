/*
 * Lists the user's bills with pull-to-refresh, paged load more and three status tabs, and opens a
 * bill's detail screen when one is tapped. Every load goes through the presenter with the current
 * keyword and a page number. pageNum is reset to 1 by a refresh or by a return from the detail
 * screen. Detail screens are opened for a result with request code 888, and any result for that
 * code reloads the first page.
 */
package com.zenvira.chaodewang.module.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.BillListAdapter;

import app.ui.mine.BillListTabSelectListener;
import app.ui.mine.BillListTabStyle;
import app.mine.presenter.BillListPresenterImpl;
import app.mine.presenter.BillListView;
import ui.util.ClickUtils;
import app.ui.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class BillListFragment extends BaseFragment implements BillListView {

    public QMUITopBarLayout mTopBar;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;
    public QMUITabSegment mTabSegment;

    public BillListPresenterImpl presenter;
    public BillListAdapter adapter;
    public List<BillInfo> billList;

    /**
     * Not assigned in this class; whatever it holds is passed unchanged with every load.
     */
    public String keyword;
    /**
     * The last page requested; load more asks for the one after it. A refresh resets it to 1.
     */
    public int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_list;
    }

    @Override
    public void initData() {
        presenter = new BillListPresenterImpl(this, this);
        mTopBar.setTitle(R.string.mine_bill)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTvEmptyTip.setText(R.string.tip_empty_bill);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        billList = new ArrayList<>();
        adapter = new BillListAdapter(billList);
        mList.setAdapter(adapter);

        // Waits one second before reloading page 1, then hides the spinner right after sending the
        // request rather than when the data arrives.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageNum = 1;
            presenter.loadBillList(keyword, 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        // Advances the page number first, so load more after page 1 asks for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.loadBillList(keyword, ++pageNum));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                // Skips positions past the end of billList. The bill's id goes to the detail
                // screen, and 888 ties its result to onFragmentResult.
                if (billList.size() > position) {
                    startFragmentForResult(BillDetailFragment.newInstance(billList.get(position).getId()), 888);
                }
            }
        });

        // One builder serves all three tabs, so the colors set here and the style applied below
        // hold for each tab; only the text changes from tab to tab.
        QMUITabBuilder builder = mTabSegment.tabBuilder().setNormalColor(getResources().getColor(R.color.text_color_normal));
        builder.setSelectColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setIndicator(new QMUITabIndicator(getResources().getDrawable(R.drawable.bg_tab_indicator), false, true));
        // BillListTabStyle and BillListTabSelectListener each receive this fragment, and the
        // listener is attached before any tab exists.
        new BillListTabStyle(this).update(builder);
        mTabSegment.addOnTabSelectedListener(new BillListTabSelectListener(this));
        mTabSegment.addTab(builder.setText("全部").build(getContext()));
        mTabSegment.addTab(builder.setText("未支付").build(getContext()));
        mTabSegment.addTab(builder.setText("已支付").build(getContext()));
        // Selects the first tab only after all three tabs are added and the listener is in place,
        // then refreshes the segment.
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // 888 must match the request code used when a bill is opened from the list.
        if (requestCode == 888) {
            // Reloads from page 1, whatever the result code.
            presenter.loadBillList(keyword, pageNum = 1);
        }
    }
}
