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
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.BillListAdapter;

import app.ui.mine.BillListTabSelectListener;
import app.ui.mine.BillListTabStyle;
import app.mine.presenter.BillListPresenter2;
import app.mine.presenter.RepairListPresenter;
import com.app.core.util.ClickUtils;
import com.app.core.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill list with tabs for all, unpaid and paid bills, swipe refresh and paging.
 */
public class BillListFragment extends BaseFragment implements RepairListPresenter {

    public QMUITopBarLayout mTopBar;
    public SwipeRefreshLayout mSwipeLayout;
    public RecyclerView mList;
    public View mLayoutEmpty;
    public TextView mTvEmptyTip;
    public QMUITabSegment mTabSegment;

    public BillListPresenter2 presenter;
    public BillListAdapter adapter;
    public List<BillInfo> billList;

    public String keyword;
    /**
     * The next page to request when the user loads more. A refresh resets it to 1.
     */
    public int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_list;
    }

    @Override
    public void initData() {
        presenter = new BillListPresenter2(this, this);
        mTopBar.a(R.string.mine_bill)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.a().setOnClickListener(v -> popBackStack());
        mTvEmptyTip.setText(R.string.tip_empty_bill);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        billList = new ArrayList<>();
        adapter = new BillListAdapter(billList);
        mList.setAdapter(adapter);

        // The refresh runs after a 1-second delay, and the spinner stops as soon as the request is
        // sent, not when it returns.
        mSwipeLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            pageNum = 1;
            presenter.loadBillList(keyword, 1);
            mSwipeLayout.setRefreshing(false);
        }, 1000));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setEnableLoadMore(true);
        // Passes the current page number first and then increments it, so a refresh followed by
        // load more asks for page 1 again.
        adapter.setOnLoadMoreListener(() -> presenter.loadBillList(keyword, pageNum++));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) return;
                if (billList.size() > position) {
                    // The 888 request code is matched in onFragmentResult to reload the list after
                    // the detail screen closes.
                    startFragmentForResult(BillDetailFragment.newInstance(billList.get(position).getId()), 888);
                }
            }
        });

        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.text_color_normal));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color));
        mTabSegment.setMode(1);
        mTabSegment.setIndicatorDrawable(getResources().getDrawable(R.drawable.bg_tab_indicator));
        mTabSegment.setTypefaceProvider(new BillListTabStyle(this));
        mTabSegment.a(new BillListTabSelectListener(this));
        mTabSegment.a(new QMUITabSegment.i_2("全部"));
        mTabSegment.a(new QMUITabSegment.i_2("未支付"));
        mTabSegment.a(new QMUITabSegment.i_2("已支付"));
        mTabSegment.c(0);
        mTabSegment.a();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888) {
            // Reloads using the current pageNum, whatever the result code.
            presenter.loadBillList(keyword, pageNum);
        }
    }
}
