/*
 * Final step of adding a device: it shows the detail handed over in the arguments, lets the user
 * edit the device name, and submits it. newInstance packs a DeviceDetailInfo and a WifiDataInfo
 * into the arguments. initData unpacks them into the string fields and prefills mEtName with the
 * reported name. The finish button, the close button in the top bar and submit() all lead to
 * submitDevice, which sends the edited name and the stored identifiers to the presenter.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.WifiDataInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import e.t.z;

import com.blankj.utilcode.util.ToastUtils;
import app.device.presenter.DeviceAddSucModel;
import app.device.presenter.DeviceAddSucView;
import ui.util.ClickUtils;

public class DeviceAddSucFragment extends BaseFragment implements DeviceAddSucView {
    public DeviceAddSucModel presenter;
    public QMUITopBarLayout mTopBar;
    public EditText mEtName;

    public String deviceId;
    public String deviceName;
    public String brandName;
    public String model;
    public String productModel;
    public String staMac;

    public WifiDataInfo wifiDataInfo;

    public static DeviceAddSucFragment newInstance(DeviceDetailInfo info, WifiDataInfo wifiInfo) {
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        args.putParcelable("wifiDataInfo", wifiInfo);
        DeviceAddSucFragment fragment = new DeviceAddSucFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swipe-back is disabled, so leaving goes through the close button, which submits rather than
     * discards.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add_suc;
    }

    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick flags the tap, so a repeated tap does not
        // submit twice.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.iv_clear_name: {
                mEtName.setText("");
                break;
            }
            case R.id.btn_finish: {
                submitDevice();
                break;
            }
        }
    }

    public final void submitDevice() {
        // Reads the edited text, not the deviceName field, so the name sent is what the user
        // typed, with surrounding spaces trimmed.
        String deviceName = mEtName.getText().toString().trim();
        // When z.j returns true for the trimmed name, a toast is shown and addDevice is not
        // called.
        if (z.j(deviceName)) {
            ToastUtils.showShort("请输入设备名称");
            return;
        }
        presenter.addDevice(deviceId, deviceName, brandName, model, productModel, staMac, "wifi");
    }

    @Override
    public void submit() {
        submitDevice();
    }

    @Override
    public void initData() {

        // Created first, because the close button registered next calls submitDevice, which uses
        // presenter.
        presenter = new DeviceAddSucModel(this, this);
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            submitDevice();
        });

        if (getArguments() != null) {
            DeviceDetailInfo detailInfo = getArguments().getParcelable("info");
            wifiDataInfo = getArguments().getParcelable("wifiDataInfo");
            // Without a detail object every string field stays null, and setText(null) leaves the
            // name box empty.
            if (detailInfo != null) {
                deviceId = detailInfo.getDeviceId();
                deviceName = detailInfo.getDeviceName();
                brandName = detailInfo.getBrandName();
                model = detailInfo.getModel();
                productModel = detailInfo.getProductModel();
                staMac = detailInfo.getStaMac();
            }
        }
        mEtName.setText(deviceName);
    }
}
