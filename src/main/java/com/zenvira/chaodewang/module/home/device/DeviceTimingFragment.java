/*
 * Lists the timers of one device channel and opens DeviceTimingSetFragment to add or edit them.
 * initData reads the device id and channel from the arguments, builds the adapter over timingList,
 * and asks DeviceTimingModel for the list. Switch toggles in rows go straight to the presenter
 * with the row's mid and position. Any child screen that returns RESULT_OK, whether from add
 * request 888 or detail request 999, triggers a reload.
 */
package com.zenvira.chaodewang.module.home.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.device.adapter.DeviceTimingAdapter;

import app.device.presenter.DeviceTimingModel;
import app.device.presenter.DeviceTimingView;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimingFragment extends BaseFragment implements DeviceTimingView {

    public QMUITopBarLayout mTopBar;
    public RecyclerView mList;
    public View mLayoutEmpty;

    public DeviceTimingModel presenter;

    public int deviceId; //设备id
    public String channelNum; //通道num

    public List<DeviceTimingInfo> timingList;
    public DeviceTimingAdapter adapter;

    public static DeviceTimingFragment newInstance(int deviceId, String channelNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", deviceId);
        bundle.putString("channelNum", channelNum);
        DeviceTimingFragment fragment = new DeviceTimingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_timing;
    }

    public void onViewClicked(View view) {
        // Taps that ClickUtils flags as too fast are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_add:
                // The layout's btn_add does the same as the top-bar 添加 button.
                startFragmentForResult(DeviceTimingSetFragment.newAddFragment(deviceId, channelNum), 888);
                break;
        }
    }

    @Override
    public void initData() {
        presenter = new DeviceTimingModel(this, this);
        mTopBar.setTitle("定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The lambda reads deviceId and channelNum only when tapped, so filling them from the
        // arguments a few lines below still takes effect.
        mTopBar.addRightTextButton("添加", R.id.topbar_right_text).setOnClickListener((v) -> startFragmentForResult(DeviceTimingSetFragment.newAddFragment(deviceId, channelNum), 888));
        mTopBar.addLeftBackImageButton().setOnClickListener((v) -> popBackStack());
        if (getArguments() != null) {
            deviceId = getArguments().getInt("id");
            channelNum = getArguments().getString("channelNum");
        }

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mList.setItemViewCacheSize(20);
        timingList = new ArrayList<>();
        adapter = new DeviceTimingAdapter(timingList, channelNum, new DeviceTimingAdapter.AdapterActionListener() {
            @Override
            public void onStatusChanged(DeviceTimingInfo item, boolean isChecked, int position) {
                // Passes the row's mid and its position, so the presenter can tie the status
                // change to that row.
                presenter.updateTimingStatus(deviceId, item.getMid(), isChecked, position);
            }
        });
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the end of timingList before reading the mid for
                // the detail screen.
                if (timingList.size() > position) {
                    startFragmentForResult(DeviceTimingSetFragment.newDetailFragment(deviceId, timingList.get(position).getMid(), channelNum), 999);
                }
            }
        });
        // The first load passes false, and reloads after a child result pass true.
        presenter.loadTimingList(deviceId, false);
    }

    public void onVisibleChanged(boolean visible) {
        // Shows the loading indicator only when visibility turns false; becoming visible does
        // nothing here.
        if (!visible) {
            showLoading();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so results from both the add and detail screens reload the
        // list.
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadTimingList(deviceId, true);
        }
    }
}
