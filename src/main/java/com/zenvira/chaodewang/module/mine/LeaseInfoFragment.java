/*
 * Shows the details of one lease as a single RecyclerView. A header holds the house name, the rows
 * come from rentList as expandable RenterInfo items, and a footer holds dates, amounts, exit
 * details, a remark and a payment area. initData reads the lease id from the arguments, builds the
 * adapter with its header and footer, and requests the lease detail with the user's token. The
 * response goes to LeaseInfoCallback together with a LeaseInfoBinding for this fragment, and the
 * public view fields give that result path direct access to the views it needs.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.RenterInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.adapter.LeaseInfoAdapter;


import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import app.mine.presenter.LeaseInfoView;
import app.mine.presenter.LeaseInfoCallback;
import app.mine.presenter.LeaseInfoBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api.ApiClient;
import app.api.RetryWithDelay;

import java.util.ArrayList;
import java.util.List;

public class LeaseInfoFragment extends BaseFragment implements LeaseInfoView {

    public QMUITopBarLayout mTopBar;
    public RecyclerView mList;

    public List<RenterInfo> rentList;
    public LeaseInfoAdapter adapter;
    /**
     * Stays 0 when the fragment has no arguments, and the request is sent with whatever value is
     * here.
     */
    public int leaseId;

    public View headerView, footerView;
    public TextView houseNameView;

    public TextView startDateView, endDateView, rentCycleView, rentMoneyView, rentDepositView, rentTimeView, addTimeView;
    public ConstraintLayout exitLayout;
    public TextView exitDateView, exitTimeView, totalDayView, totalMoneyView;
    public ConstraintLayout remarkLayout;
    public TextView remarkView;
    public LinearLayout payLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lease_info;
    }

    /**
     * The id is stored under "id", the key initData reads it back from.
     */
    public static LeaseInfoFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        LeaseInfoFragment fragment = new LeaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Only a local variable here; its fragment scopes the request and it is handed to
        // the result callback.
        LeaseInfoBinding presenter = new LeaseInfoBinding(this, this);

        mTopBar.setTitle(R.string.rent_info)
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Fixed size tells the RecyclerView that item changes do not alter its own dimensions, so
        // it can skip a re-layout of itself.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);


        if (getArguments() != null) leaseId = getArguments().getInt("id");
        rentList = new ArrayList<>();
        // The adapter works on this same list object, so the row toggles below and any later
        // changes to rentList show up after a notify call.
        adapter = new LeaseInfoAdapter(rentList);

        // Inflated with no parent and only when not already present, so running initData again
        // reuses the same header and keeps houseNameView pointing at it.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.header_rent_info, null);
            houseNameView = headerView.findViewById(R.id.tv_house_name);
        }
        adapter.addHeaderView(headerView);

        // The footer views are looked up once; every public footer field points into this one
        // inflated footer.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.footer_rent_info, null);

            startDateView = footerView.findViewById(R.id.tv_start_date);
            endDateView = footerView.findViewById(R.id.tv_end_date);
            rentCycleView = footerView.findViewById(R.id.tv_rent_cycle);
            rentMoneyView = footerView.findViewById(R.id.tv_rent_money);
            rentDepositView = footerView.findViewById(R.id.tv_rent_deposit);
            rentTimeView = footerView.findViewById(R.id.tv_rent_time);
            addTimeView = footerView.findViewById(R.id.tv_add_time);

            exitLayout = footerView.findViewById(R.id.layout_rent_exit);
            exitDateView = footerView.findViewById(R.id.tv_exit_date);
            exitTimeView = footerView.findViewById(R.id.tv_exit_time);
            totalDayView = footerView.findViewById(R.id.tv_rent_total_day);
            totalMoneyView = footerView.findViewById(R.id.tv_rent_total_money);

            remarkLayout = footerView.findViewById(R.id.layout_rent_remark);
            remarkView = footerView.findViewById(R.id.tv_remark);

            payLayout = footerView.findViewById(R.id.layout_pay);
        }

        adapter.addFooterView(footerView);

        mList.setAdapter(adapter);

        // A tap on a child view of a row flips that row's isShow flag and redraws the whole list;
        // BaseQuickAdapter reports the position with header rows excluded, so it indexes rentList
        // directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                rentList.get(position).setShow(!rentList.get(position).isShow());
                LeaseInfoFragment.this.adapter.notifyDataSetChanged();
            }
        });


        // Request the lease detail on an io thread; the subscription is disposed when the view owner is destroyed
        ApiClient.getService()
                .getRent("https://api.example/lease/getLeaseDetail", LoginInfo.getInstance().getToken(), leaseId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(presenter.fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LeaseInfoCallback(presenter));
    }


}
