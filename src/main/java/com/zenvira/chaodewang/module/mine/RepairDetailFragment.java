/*
 * Shows one repair request by id. newInstance stores the id in the arguments, and initData reads
 * it, sets up the top bar and asks the presenter to load the details. A tap on the revoke button
 * asks the presenter to revoke the same id.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import app.mine.presenter.RepairDetailPresenter;
import app.mine.presenter.RepairDetailViewContract;
import ui.util.ClickUtils;

/**
 * 报修详情：待处理的报修可撤销，撤销后返回列表刷新
 */
public class RepairDetailFragment extends BaseFragment implements RepairDetailViewContract {
    public QMUITopBarLayout mTopBar;
    public TextView mTvName;
    public TextView mTvDevice;
    public TextView mTvAddTime;
    public TextView mTvStatus;
    public TextView mTvHandleTime;
    public View mLayoutHandleTime;
    public View mLineHandleTime;
    public QMUIRoundButton mBtnRevoke;
    public TextView mTvRemark1;
    public TextView mTvRenterRemark;
    public TextView mTvRemark2;
    public TextView mTvLandlordRemark;

    public RepairDetailPresenter presenter;
    /**
     * Stays 0 when the fragment has no arguments, and getInt also gives 0 when the key is absent.
     */
    public int repairId;

    public static RepairDetailFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("repairId", id);
        RepairDetailFragment fragment = new RepairDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_detail;
    }

    @Override
    public void initData() {
        presenter = new RepairDetailPresenter(this, this);
        if (getArguments() != null) {
            repairId = getArguments().getInt("repairId");
        }
        mTopBar.setTitle(R.string.repair_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Loading comes last, after the presenter exists and repairId has been read.
        presenter.loadRepairDetail(repairId);
    }

    public void onViewClicked(View view) {
        // Taps that ClickUtils flags as fast return before the revoke request.
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.btn_revoke) {
            presenter.revokeRepair(repairId);
        }
    }
}
