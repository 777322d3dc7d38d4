/*
 * Page where the user types a phone number to share this device with that account. The view
 * binding fills mTopBar and mEtPhone and routes the share button to onViewClicked. initData then
 * builds the presenter and reads deviceId from the arguments. The button only reaches the
 * presenter after initData has run, and only with a number that passes the length check.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import com.blankj.utilcode.util.ToastUtils;
import app.main.core.module.home.device.presenter.DeviceShareAccountPresenter;
import app.main.core.module.home.device.presenter.ShareAccountView;
import ui.util.ClickUtils;
import e.t.z;

public class DeviceShareAccountFragment extends BaseFragment implements ShareAccountView {

    public QMUITopBarLayout mTopBar;
    public TextView mEtPhone;

    public DeviceShareAccountPresenter presenter;

    public String deviceId;

    /**
     * Stores the device id under "deviceId", the same key initData reads back. A null id is stored
     * as is.
     */
    public static DeviceShareAccountFragment newInstance(String deviceId){
        Bundle bundle=new Bundle();
        bundle.putString("deviceId",deviceId);
        DeviceShareAccountFragment fragment=new DeviceShareAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked(View view) {
        // Returns early when ClickUtils.isFastClick reports the tap as too soon after the last
        // one. This is on top of the debouncing done by the binding's listener.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()){
            case R.id.btn_share:
                // Trimming first means leading or trailing spaces do not count toward the required
                // length of 11.
                String mobile=mEtPhone.getText().toString().trim();
                // only an 11-digit mobile number is accepted
                if(z.j(mobile)||mobile.length()!=11){
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // Both the device id from the arguments and the checked number go to the
                // presenter, which performs the share.
                presenter.shareToPhone(deviceId,mobile);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_share_account;
    }

    @Override
    public void initData() {
        presenter=new DeviceShareAccountPresenter(this,this);

        mTopBar.setTitle(R.string.share_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v ->popBackStack());

        if(getArguments()!=null){
            deviceId=getArguments().getString("deviceId");
        }
    }
}
