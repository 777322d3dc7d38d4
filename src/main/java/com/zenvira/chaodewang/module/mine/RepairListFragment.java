/*
 * Shows a paged, pull-to-refresh list of repair records under three status tabs and opens a detail
 * screen for a tapped record. initData builds the views and sends every reload to
 * RepairListPresenterImpl through loadRepairList(repairStatus, pageNum). Pull-to-refresh and an OK
 * result from the detail screen both reset pageNum to 1, while load-more increases it first.
 * repairStatus and pageNum are the query state that every load call reads, and the tab style and
 * tab listener are both given the fragment itself.
 */
package com.zenvira.chaodewang.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RepairInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.RepairListAdapter;

import app.ui.mine.RepairListTabSelectListener;
import app.ui.mine.RepairListTabStyle;
import app.mine.presenter.RepairListPresenterImpl;
import app.mine.presenter.RepairListView;
import ui.util.ClickUtils;
import app.ui.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class RepairListFragment extends BaseFragment implements RepairListView {
    public QMUITopBarLayout mTopBar;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;
    public QMUITabSegment mTabSegment;
    public RepairListPresenterImpl presenter;

    public List<RepairInfo> repairList;
    public RepairListAdapter repairAdapter;
    /**
     * Page last requested. It starts at 1, refresh and a successful detail result reset it to 1,
     * and it is increased before each load-more request, so the first load-more asks for page 2.
     */
    public int pageNum = 1;
    /**
     * Status filter sent with every load. This class only reads it and never assigns it, so it
     * starts as null.
     */
    public String repairStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_list;
    }

    @Override
    public void initData() {
        presenter = new RepairListPresenterImpl(this, this);

        mTopBar.setTitle(R.string.repair_list).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        mTvEmptyTip.setText(R.string.tip_empty_repair);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        repairList = new ArrayList<>();
        repairAdapter = new RepairListAdapter(repairList);
        mList.setAdapter(repairAdapter);

        // The reload runs one second after the pull gesture, and the spinner stops right after the
        // request is issued, not when its data arrives.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            presenter.loadRepairList(repairStatus, pageNum = 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));

        repairAdapter.setLoadMoreView(new LoadMoreFooterView());
        repairAdapter.setEnableLoadMore(true);
        // Pre-increment advances the page before the request: after a fresh load at page 1, the
        // footer asks for page 2, then page 3.
        repairAdapter.setOnLoadMoreListener(() -> presenter.loadRepairList(repairStatus, ++pageNum));

        repairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated fast taps are dropped so the detail screen is not pushed twice.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The position must index into repairList; with 5 records, a position of 5 is
                // ignored.
                if (repairList.size() > position) {
                    // Request code 888 is matched in onFragmentResult, which reloads the list
                    // after the detail screen closes.
                    startFragmentForResult(RepairDetailFragment.newInstance(repairList.get(position).getId()), 888);
                }
            }
        });

        mTabSegment.updateParentTabBuilder(builder -> builder.setNormalColor(getResources().getColor(R.color.text_color_normal)));
        mTabSegment.updateParentTabBuilder(builder -> builder.setSelectColor(getResources().getColor(R.color.app_color)));
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        // The indicator is drawn from bg_tab_indicator at the bottom of the tabs, and its width
        // follows the tab content.
        mTabSegment.setIndicator(new QMUITabIndicator(getResources().getDrawable(R.drawable.bg_tab_indicator), false, true));

        mTabSegment.updateParentTabBuilder(new RepairListTabStyle(this));
        mTabSegment.addOnTabSelectedListener(new RepairListTabSelectListener(this));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("全部").build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("待处理").build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText("已处理").build(getContext()));
        // Starts on the first tab; notifyDataChanged then builds the views for the three tabs
        // added above.
        mTabSegment.selectTab(0);
        mTabSegment.notifyDataChanged();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 888 reloads; the list restarts at page 1 with the current
        // status.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            presenter.loadRepairList(repairStatus, pageNum = 1);
        }
    }
}
