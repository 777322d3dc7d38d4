/*
 * Screen for one device: it loads the device's detail through the presenter, shows the main
 * switch, up to four channel switches and the online state, and sends open or close commands when
 * they are tapped. Tap handlers decide the command from the cached deviceInfo, so the cache must
 * match what is shown. Pushed events registered in initData reach the static run methods, which
 * hop to the UI thread, ignore other devices' ids, and update the cache and the icons. Settings
 * and timer screens are opened for a result, and their return either closes this screen or reloads
 * the detail.
 */
package com.zenvira.chaodewang.module.home.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import java.util.List;

import app.device.ui.DeviceDetailSwitchOnCallback;
import app.device.ui.DeviceDetailSwitchOffCallback;
import app.device.ui.DeviceDetailOnlineCallback;
import app.device.ui.DeviceDetailOfflineCallback;
import app.device.ui.DeviceDetailTitleCallback;
import app.device.ui.DeviceDetailUpdateInfoCallback;
import app.device.presenter.DeviceDetailView;
import app.device.presenter.DeviceDetailPresenterImpl;
import event.bus.EventBus;
import ui.util.ClickUtils;

public class DeviceDetailFragment extends BaseFragment implements DeviceDetailView {

    public TextView mTvTitle;
    public ImageView mIvSwitch;
    public ConstraintLayout mLayoutChannel;
    public ImageView mIvChannel1;
    public ImageView mIvChannel2;
    public ImageView mIvChannel3;
    public ImageView mIvChannel4;
    public TextView mTvChannel1;
    public TextView mTvChannel2;
    public TextView mTvChannel3;
    public TextView mTvChannel4;
    /**
     * Offline banner; runOfflineUpdate shows it when the device goes offline and hides it when the
     * device comes back.
     */
    public LinearLayout mLayoutOffline;
    public ConstraintLayout mLayoutTime;
    public ConstraintLayout mLayoutTime2;
    public TextView mTvUnreadTime;
    public TextView mTvUnreadTime2;

    //数据控制器
    public DeviceDetailPresenterImpl presenter;
    /**
     * Last loaded detail; tap handlers read it to choose between open and close, and they return
     * without sending anything while it is null.
     */
    public DeviceDetailInfo deviceInfo;

    /**
     * Set from the arguments in initData; every pushed update is compared with it and dropped when
     * the ids differ.
     */
    public String deviceId;

    /**
     * The id is the only argument; initData reads it back under the same key.
     */
    public static DeviceDetailFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        DeviceDetailFragment fragment = new DeviceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initData, which were all keyed by this fragment.
        EventBus.RxBusHolder.instance.unregister(this);
    }

    public void onViewClicked(View view) {
        // A tap that ClickUtils.isFastClick flags returns before any command is sent.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.iv_back: {
                popBackStack();
                break;
            }
            case R.id.iv_setting: {
                // Request code 888 is checked in onFragmentResult: an OK result there closes this
                // screen as well.
                startFragmentForResult(DeviceSetFragment.newInstance(deviceId), 888);
                break;
            }
            case R.id.iv_switch: {
                // The command is the opposite of the cached status: "on" sends "close", and
                // anything else, including null, sends "open", always for channel "0".
                if (deviceInfo == null) return;
                if ("on".equals(deviceInfo.getSwitchStatus())) {
                    presenter.operateSwitch(deviceId, "close", "0");
                } else {
                    presenter.operateSwitch(deviceId, "open", "0");
                }
                break;
            }
            case R.id.iv_channel1: {
                // Channel taps also need the switch list; the first channel is outlet 0 and uses
                // the same channel argument "0" as the main switch.
                if (deviceInfo == null || deviceInfo.getSwitchesList() == null) return;
                List<DeviceDetailInfo.SwitchesListBean> list = deviceInfo.getSwitchesList();
                // Each entry with the matching outlet sends its own command, so no match sends
                // nothing and a duplicated outlet sends twice.
                for (DeviceDetailInfo.SwitchesListBean bean : list) {
                    if (bean.getOutlet() == 0) {
                        if ("on".equals(bean.getSwitchStatus())) {
                            presenter.operateSwitch(deviceId, "close", "0");
                        } else {
                            presenter.operateSwitch(deviceId, "open", "0");
                        }
                    }
                }
                break;
            }
            case R.id.iv_channel2: {
                if (deviceInfo == null || deviceInfo.getSwitchesList() == null) return;
                List<DeviceDetailInfo.SwitchesListBean> list = deviceInfo.getSwitchesList();
                for (DeviceDetailInfo.SwitchesListBean bean : list) {
                    // Example: outlet 1 cached as "off" gives operateSwitch(deviceId, "open",
                    // "1"); once a push sets it to "on", the next tap sends "close".
                    if (bean.getOutlet() == 1) {
                        if ("on".equals(bean.getSwitchStatus())) {
                            presenter.operateSwitch(deviceId, "close", "1");
                        } else {
                            presenter.operateSwitch(deviceId, "open", "1");
                        }
                    }
                }
                break;
            }
            case R.id.iv_channel3: {
                if (deviceInfo == null || deviceInfo.getSwitchesList() == null) return;
                List<DeviceDetailInfo.SwitchesListBean> list = deviceInfo.getSwitchesList();
                for (DeviceDetailInfo.SwitchesListBean bean : list) {
                    if (bean.getOutlet() == 2) {
                        if ("on".equals(bean.getSwitchStatus())) {
                            presenter.operateSwitch(deviceId, "close", "2");
                        } else {
                            presenter.operateSwitch(deviceId, "open", "2");
                        }
                    }
                }
                break;
            }
            case R.id.iv_channel4: {
                if (deviceInfo == null || deviceInfo.getSwitchesList() == null) return;
                List<DeviceDetailInfo.SwitchesListBean> list = deviceInfo.getSwitchesList();
                for (DeviceDetailInfo.SwitchesListBean bean : list) {
                    if (bean.getOutlet() == 3) {
                        if ("on".equals(bean.getSwitchStatus())) {
                            presenter.operateSwitch(deviceId, "close", "3");
                        } else {
                            presenter.operateSwitch(deviceId, "open", "3");
                        }
                    }
                }
                break;
            }
            case R.id.layout_time: {
                if (deviceInfo != null) {
                    // Passes the detail's own id, not deviceId, plus the channel count; the result
                    // returns under request code 666.
                    startFragmentForResult(DeviceTimingFragment.newInstance(deviceInfo.getId(), deviceInfo.getChannelNums()), 666);
                }

                break;
            }
            case R.id.layout_time2: {
                if (deviceInfo != null) {
                    // The result comes back under 777, which onFragmentResult treats like any
                    // non-settings return and reloads.
                    startFragmentForResult(DeviceTimeLoopFragment.newInstance(deviceInfo.getId()), 777);
                }

                break;
            }
            // Other bound views, such as the offline banner, land here and do nothing.
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {

        // Must exist before any event callback fires, since runOfflineUpdate reloads through it.
        presenter = new DeviceDetailPresenterImpl(this, this);
        if (getArguments() != null) {
            // Without arguments deviceId stays null, and the load below is still requested with
            // it.
            deviceId = getArguments().getString("deviceId");
        }

        // The first load passes false; later reloads from results and status pushes pass true.
        presenter.loadDeviceDetail(deviceId, false);

        // Each event name gets its own callback holding this fragment; onDestroy removes them
        // together.
        EventBus.RxBusHolder.instance.register(this, "OPEN_DEVICE_SUC_CODE", new DeviceDetailSwitchOnCallback(this));
        EventBus.RxBusHolder.instance.register(this, "CLOSE_DEVICE_SUC_CODE", new DeviceDetailSwitchOffCallback(this));
        EventBus.RxBusHolder.instance.register(this, "ONLINE_DEVICE_SUC_CODE", new DeviceDetailOnlineCallback(this));
        EventBus.RxBusHolder.instance.register(this, "OFFLINE_DEVICE_SUC_CODE", new DeviceDetailOfflineCallback(this));
        EventBus.RxBusHolder.instance.register(this, "DEVICE_NAME_CODE", new DeviceDetailTitleCallback(this));
        EventBus.RxBusHolder.instance.register(this, "CHANNEL_DEVICE_SWITCH_CODE", new DeviceDetailUpdateInfoCallback(this));
    }

    public void onConnectionChanged(boolean isConnect) {
        // Only a lost connection shows the loading state; a restored connection does not hide it
        // here.
        if (!isConnect) {
            showLoading();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the settings screen (888) closes this screen; any other
        // combination, such as 888 cancelled or 666 returning, reloads the detail with true.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            popBackStack();
        } else {
            presenter.loadDeviceDetail(deviceId, true);
        }
    }

    /*
     * 以下方法用于在ui线程中更新状态
     */
    // 切换设备开关图标
    public static void runSwitchUpdate(DeviceDetailFragment fragment, String deviceId, boolean isOpen) {
        // Runs only while the fragment is attached to an activity; otherwise the push is dropped.
        // The deviceId from the event must be non-null, since equals is called on it.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                if (deviceId.equals(fragment.deviceId)) {
                    // The cached state follows, so the next tap sends the opposite command.
                    if (fragment.deviceInfo != null) {
                        fragment.deviceInfo.setSwitchStatus(isOpen ? "on" : "off");
                    }
                    // Only the main switch icon changes; channel icons are left to runWsUpdate.
                    if (isOpen) {
                        fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                    } else {
                        fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                    }
                }
            });
        }
    }

    // 切换在线状态
    public static void runOfflineUpdate(DeviceDetailFragment fragment, String deviceId, boolean isOnline) {
        // Same attach and id rules as runSwitchUpdate.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                if (deviceId.equals(fragment.deviceId)) {
                    // The detail is reloaded, so every switch and channel shows its real state
                    // and is enabled or disabled with the device.
                    fragment.presenter.loadDeviceDetail(deviceId, true);
                    // Online hides the banner, shows the on icon and re-enables the main switch;
                    // offline shows the offline icon and blocks taps on the main switch, while the
                    // channel icons are not disabled here.
                    if (isOnline) {
                        fragment.mLayoutOffline.setVisibility(View.GONE);
                        fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                        fragment.mIvSwitch.setEnabled(true);
                    } else {
                        fragment.mLayoutOffline.setVisibility(View.VISIBLE);
                        fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_offline);
                        fragment.mIvSwitch.setEnabled(false);
                    }
                }
            });

        }
    }

    // 按推送的通道状态更新各通道开关图标
    public static void runWsUpdate(DeviceDetailFragment fragment, WsUpdateInfo info) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {

                // Pushes without params or switches, or pushes for another device, change nothing;
                // the pushed deviceid must be non-null, since equals is called on it.
                if (info == null) return;
                if (info.getParams() == null) return;
                String devId = info.getDeviceid();
                if (info.getParams().getSwitches() == null || !devId.equals(fragment.deviceId)) {
                    return;
                }
                List<WsUpdateInfo.ParamsBean.SwitchesBean> list = info.getParams().getSwitches();
                for (WsUpdateInfo.ParamsBean.SwitchesBean bean : list) {
                    // Outlets outside 0 to 3 are ignored; any status other than "on" shows the off
                    // icon.
                    // The cached channel state follows, so the next tap sends the opposite command.
                    if (fragment.deviceInfo != null && fragment.deviceInfo.getSwitchesList() != null) {
                        for (DeviceDetailInfo.SwitchesListBean listBean : fragment.deviceInfo.getSwitchesList()) {
                            // Every cached entry with the same outlet is updated, not just the
                            // first.
                            if (listBean.getOutlet() == bean.getOutlet()) {
                                listBean.setSwitchStatus(bean.getSwitchX());
                            }
                        }
                    }
                    // Example: a push with outlet 2 and "on" sets the cached entry for outlet 2 to
                    // "on" and shows the on icon on mIvChannel3.
                    switch (bean.getOutlet()) {
                        case 0:
                            if ("on".equals(bean.getSwitchX())) {//开
                                fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                            } else {//关
                                fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                            }
                            break;
                        case 1:
                            if ("on".equals(bean.getSwitchX())) {//开
                                fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                            } else {//关
                                fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                            }
                            break;
                        case 2:
                            if ("on".equals(bean.getSwitchX())) {//开
                                fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                            } else {//关
                                fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                            }
                            break;
                        case 3:
                            if ("on".equals(bean.getSwitchX())) {//开
                                fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                            } else {//关
                                fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                            }
                            break;
                    }
                }
            });
        }
    }

}
