/*
 * Page showing one existing share and letting the user cancel it. newInstance packs the share id
 * and device id into the arguments, and initData reads them back. initData then builds the
 * presenter and asks it to load the detail for that share id. The cancel button passes both ids to
 * the presenter.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import app.main.core.module.home.device.presenter.DeviceShareDetailPresenter;
import app.main.core.module.home.device.presenter.DeviceShareDetailView;
import ui.util.ClickUtils;

public class DeviceShareDetailFragment extends BaseFragment implements DeviceShareDetailView {

    public TextView mTvPhone;
    public TextView mTvDate;
    public QMUITopBarLayout mTopBar;

    public DeviceShareDetailPresenter presenter;

    public int shareId;
    public String deviceId;

    public static DeviceShareDetailFragment newInstance(int shareId, String deviceId){
        Bundle bundle=new Bundle();
        // The share id goes under "id" and the device id under "deviceId". initData must read the
        // same two keys.
        bundle.putInt("id",shareId);
        bundle.putString("deviceId",deviceId);
        DeviceShareDetailFragment fragment=new DeviceShareDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()){
            case R.id.btn_cancel:
                // Cancelling needs both ids: the share to remove and the device it belongs to.
                presenter.cancelShare(shareId,deviceId);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_share_detail;
    }

    @Override
    public void initData() {
        presenter=new DeviceShareDetailPresenter(this,this);

        mTopBar.setTitle(R.string.share_detail).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v ->popBackStack());

        // Without arguments, shareId keeps its default of 0 and deviceId stays null. loadDetail
        // below still runs, with 0.
        if(getArguments()!=null){
            shareId=getArguments().getInt("id");
            deviceId=getArguments().getString("deviceId");
        }

        // The detail load happens after the ids are read, so it uses the share id passed to
        // newInstance.
        presenter.loadDetail(shareId);
    }
}
