/*
 * Shows the settings screen for one device and turns taps on its rows into actions. initData
 * builds a DeviceSetPresenter, handing it this fragment as its DeviceSettingsView, reads the
 * device id from the arguments, and asks the presenter for the mini-program config and the device
 * details. The fields deviceInfo and wxConfigInfo, once set, gate every click branch in
 * onViewClicked. The rename and power-restore rows open child fragments whose results come back
 * through onFragmentResult, which patches both the labels and deviceInfo. The event-bus
 * registration made in initData is dropped again in onDestroy.
 */
package com.zenvira.chaodewang.module.home.device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import app.dialog.TipConfirmDialog;
import lib.app.core.module.home.device.presenter.DeviceSetPresenter;
import app.device.presenter.DeviceSettingsView;
import app.device.ui.DeviceSetRefreshCallback;
import com.blankj.utilcode.util.ToastUtils;
import app.net.SocketManager;
import event.bus.EventBus;
import support.util.ApkVersionReader;
import ui.util.ClickUtils;

public class DeviceSetFragment extends BaseFragment implements DeviceSettingsView {

    /**
     * Read from the "deviceId" argument in initData; stays null if the fragment was created
     * without arguments.
     */
    public String deviceId;
    /**
     * Details of the device; every click branch except the control row does nothing while this is
     * null, and onFragmentResult patches its name and power-on setting in place.
     */
    public DeviceDetailInfo deviceInfo;
    /**
     * Mini-program launch settings; while this is null the control row shows a toast instead of
     * launching.
     */
    public WxConfigInfo wxConfigInfo;
    public DeviceSetPresenter presenter;

    /**
     * These view fields are assigned directly by DeviceSetFragment_ViewBinding from the layout's
     * ids.
     */
    public QMUITopBarLayout mTopBar;
    public TextView mTv1;
    public TextView mTvHouseName;
    public TextView mTvDeviceName;
    public LinearLayout mLayoutName;
    public LinearLayout mLayoutNameAndVersion;
    public TextView mTvDeviceName2;
    public TextView mTvCurVersion;
    public TextView mTvNewVersion;
    public TextView mTvPowerSetTitle;
    public QMUIAlphaLinearLayout mLayoutPowerSet;
    public TextView mTvPowerSet;
    public TextView mTvBrandName;
    public TextView mTvDeviceId;
    public TextView mTvStaMac;
    public TextView mTvProductModel;
    public TextView mTvModel;
    public QMUIAlphaLinearLayout mLayoutShare;
    public View mLineShare;
    public QMUIAlphaTextView mBtnDelete;

    /**
     * Stores the id under "deviceId", the same key initData reads back, so the id travels with the
     * fragment's arguments.
     */
    public static DeviceSetFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        DeviceSetFragment fragment = new DeviceSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set;
    }

    @Override
    public void initData() {
        // Created first because both load calls below go through it.
        presenter = new DeviceSetPresenter(this, this);

        mTopBar.setTitle(R.string.device_setting).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Without arguments deviceId stays null and is passed to loadDeviceInfo as null.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }

        // 获取微信小程序配置信息
        presenter.loadWxConfig();
        // Must come after the argument read above, otherwise the device id would still be null
        // here.
        presenter.loadDeviceInfo(deviceId);

        // 注册总线
        EventBus.RxBusHolder.instance
                .register(this, "UPDATE_DEVICE_SUC_CODE", new DeviceSetRefreshCallback(this));
    }

    /**
     * Single entry point for every click bound in DeviceSetFragment_ViewBinding; the switch on
     * view id picks the action.
     */
    public void onViewClicked(View view) {
        // Returns when ClickUtils.isFastClick flags the tap, on top of the debouncing the
        // binding's listener already does.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_delete: // 删除
                if (deviceInfo != null) {
                    // A shareType of "held" takes the remove-device path, whose confirm text warns
                    // that the device returns to factory settings; any other value, including
                    // null, takes the remove-share path, which only drops this user's control of
                    // the device.
                    if ("held".equals(deviceInfo.getShareType())) {
                        // 确定移除设备吗？
                        // 移除设备后，设备将恢复出厂设置
                        TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirm button repeats the fast-click check and re-reads
                                // deviceInfo, because it runs later than the dialog was opened.
                                if (ClickUtils.isFastClick(view)) {
                                    return;
                                }
                                if (deviceInfo != null) {
                                    presenter.deleteDevice(deviceInfo.getDeviceId());
                                }
                            }
                        };
                        dialog.tipView.setText("确定移除设备吗？");
                        dialog.contentView.setText("移除设备后，设备将恢复出厂设置");
                        dialog.sureListener = listener;
                        dialog.show();
                    } else {
                        // 取消分享
                        TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ClickUtils.isFastClick(view)) {
                                    return;
                                }
                                if (deviceInfo != null) {
                                    presenter.removeShare(deviceInfo.getDeviceId());
                                }
                            }
                        };
                        dialog.tipView.setText("确定移除分享吗？");
                        dialog.contentView.setText("移除分享后，您将失去控制该设备的权限");
                        dialog.sureListener = listener;
                        dialog.show();
                    }
                }
                break;
            case R.id.layout_name2: // 设备名称
                // Only a held device can be renamed; the rename screen reports back under request
                // code 888.
                if (deviceInfo != null && "held".equals(deviceInfo.getShareType())) {
                    startFragmentForResult(DeviceSetNameFragment.newInstance(deviceInfo),
                            888);
                }
                break;
            case R.id.layout_share: // 设备共享
                if (deviceInfo != null) {
                    startFragment(DeviceShareFragment.newInstance(deviceInfo.getDeviceId()));
                }
                break;
            case R.id.layout_version: // 固件升级
                // The dialog is skipped when there is no OTA info or when the new-version label
                // already reads "正在升级中" (upgrading), so the label text itself marks an upgrade in
                // progress.
                if (deviceInfo != null
                    && deviceInfo.getOtaInfoDto() != null
                    && !"正在升级中".equals(mTvNewVersion.getText().toString())) {
                    TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the upgrade over the socket without waiting for a reply, then
                            // sets the label to the in-progress text and app colour that the guard
                            // above checks.
                            SocketManager.getInstance().sendOtaUpgrade(deviceInfo.getDeviceId(),
                                    deviceInfo.getOtaInfoDto());

                            mTvNewVersion.setText("正在升级中");
                            mTvNewVersion.setTextColor(getResources().getColor(R.color.app_color));
                        }
                    };
                    dialog.tipView.setText("固件升级");
                    dialog.contentView.setText("固件升级会重启设备，是否升级？");
                    dialog.sureListener = listener;
                    dialog.show();
                }
                break;
            case R.id.layout_powerSet: // 断电续电
                if (deviceInfo != null) {
                    // The power-restore screen gets the current setting and reports the chosen one
                    // back under request code 999.
                    startFragmentForResult(
                            PowerSetFragment.newInstance(deviceInfo.getDeviceId(),
                                    deviceInfo.getPowerOnSet()),
                            999);
                }
                break;
            case R.id.layout_record: // 操作记录
                if (deviceInfo != null) {
                    startFragment(OperateLogListFragment.newInstance(deviceInfo.getDeviceId()));
                }
                break;
            case R.id.layout_control: // 小程序控制
                {
                    // Stays 0 unless getApplicationInfo finds the com.tencent.mm package; a
                    // missing package throws NameNotFoundException, which is only logged.
                    int isWxInstalled = 0;
                    PackageManager packageManager = Utils.getApp().getPackageManager();
                    try {
                        // 参数1:包名
                        // 参数2:对于获取到应用包的描述值为0
                        ApplicationInfo applicationInfo =
                                packageManager.getApplicationInfo("com.tencent.mm", 0);
                        if (applicationInfo != null) {
                            isWxInstalled = 1;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (isWxInstalled == 0) {
                        ToastUtils.showShort("您的设备未安装微信客户端");
                        return;
                    }

                    if (wxConfigInfo == null) {
                        ToastUtils.showShort("获取微信小程序配置失败，请稍后再试");
                        return;
                    }

                    // getActivity is null once the fragment is detached, and the SDK call below
                    // needs it as its context.
                    if (getActivity() == null) {
                        return;
                    }

                    // The API is created with the Android app id from the config, and the request
                    // names the mini program by its original id with an empty path.
                    IWXAPI api =
                            WXAPIFactory.createWXAPI(getActivity(), wxConfigInfo.getAndroidAppId());
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                    req.userName = wxConfigInfo.getOriginalId();
                    req.path = ""; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入
                    // "?foo=bar"
                    req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销总线
        EventBus.RxBusHolder.instance.unregister(this);
    }

    /**
     * Closes the screen after hiding the loading indicator, handing the caller RESULT_OK with null
     * data.
     */
    public void reset() {
        dismissLoading();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without an Intent are ignored, so a child screen must
        // return data to update anything here.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 888 is the rename screen's code: the label and deviceInfo both take the returned
        // deviceName.
        if (requestCode == 888) {
            // 设备名称
            String deviceName = data.getStringExtra("deviceName");
            mTvDeviceName2.setText(deviceName);
            if (deviceInfo != null) {
                deviceInfo.setDeviceName(deviceName);
            }
        } else if (requestCode == 999) {
            // deviceInfo takes the value even when it is empty, but the label only changes for on,
            // off or stay; for example "stay" shows the restore-previous-state text, while an
            // unknown value leaves the old label in place.
            String powerOnSet = data.getStringExtra("powerOnSet");
            if (deviceInfo != null) {
                deviceInfo.setPowerOnSet(powerOnSet);
            }
            if (ApkVersionReader.isEmpty(powerOnSet)) {
                return;
            }
            switch (powerOnSet) {
                case "on": // 开启
                    mTvPowerSet.setText("开启");
                    break;
                case "off": // 关闭
                    mTvPowerSet.setText("关闭");
                    break;
                case "stay": // 恢复断电之前状态
                    mTvPowerSet.setText("恢复断电前状态");
                    break;
                default:
                    break;
            }
        }
    }
}
