/*
 * Edits a device's name and, for four-channel devices, the names of its four channels. initData
 * unpacks the DeviceDetailInfo passed in the "info" argument and fills the editors, showing the
 * channel block only when the channel count is "4". Saving trims and checks each required field,
 * writes the channel names back into the switch list entries by outlet number, and hands the id,
 * name and list to DeviceSetNamePresenter. The remaining clicks each clear one editor.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import support.util.ApkVersionReader;

import lib.app.core.module.home.device.presenter.DeviceSetNamePresenter;
import app.device.presenter.DeviceSetNameView;
import com.blankj.utilcode.util.ToastUtils;
import ui.util.ClickUtils;

public class DeviceSetNameFragment extends BaseFragment implements DeviceSetNameView {
    public DeviceSetNamePresenter presenter;

    /**
     * Taken from the arguments in initData; saving writes new channel names into its switch list
     * before sending it.
     */
    public DeviceDetailInfo deviceInfo;

    public QMUITopBarLayout mTopBar;
    public EditText mEtName;
    public LinearLayout mLayoutChannel;
    public EditText mEtChannel1;
    public EditText mEtChannel2;
    public EditText mEtChannel3;
    public EditText mEtChannel4;

    /**
     * Puts the info under "info", the key initData reads back.
     */
    public static DeviceSetNameFragment newInstance(DeviceDetailInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        DeviceSetNameFragment fragment = new DeviceSetNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_name;
    }

    @Override
    public void initData() {
        presenter = new DeviceSetNamePresenter(this, this);

        mTopBar.setTitle("设备名称").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            deviceInfo = getArguments().getParcelable("info");
        }
        if (deviceInfo != null) {
            mEtName.setText(deviceInfo.getDeviceName());

            // 通道数
            if ("4".equals(deviceInfo.getChannelNums())) {
                mLayoutChannel.setVisibility(View.VISIBLE);
                if (deviceInfo.getSwitchesList() != null) {
                    for (DeviceDetailInfo.SwitchesListBean child : deviceInfo.getSwitchesList()) {
                        // Outlets 0 to 3 map to editors 1 to 4; for example an entry with outlet 2
                        // fills mEtChannel3, and outlets outside that range are skipped.
                        switch (child.getOutlet()) {
                            case 0: {
                                mEtChannel1.setText(child.getChannelName());
                                break;
                            }
                            case 1:
                                mEtChannel2.setText(child.getChannelName());
                                break;
                            case 2:
                                mEtChannel3.setText(child.getChannelName());
                                break;
                            case 3:
                                mEtChannel4.setText(child.getChannelName());
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                mLayoutChannel.setVisibility(View.GONE);
            }
        }
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_save:
                // The name is trimmed first, so input of only spaces counts as empty and is
                // rejected with a toast.
                String name = mEtName.getText().toString().trim();
                if (ApkVersionReader.isEmpty(name)) {
                    ToastUtils.showShort("请输入设备名称");
                    return;
                }

                // 通道数
                if ("4".equals(deviceInfo.getChannelNums())) {
                    String name1 = mEtChannel1.getText().toString().trim();
                    String name2 = mEtChannel2.getText().toString().trim();
                    String name3 = mEtChannel3.getText().toString().trim();
                    String name4 = mEtChannel4.getText().toString().trim();
                    if (ApkVersionReader.isEmpty(name1)) {
                        ToastUtils.showShort("请输入通道1名称");
                        return;
                    }
                    if (ApkVersionReader.isEmpty(name2)) {
                        ToastUtils.showShort("请输入通道2名称");
                        return;
                    }
                    if (ApkVersionReader.isEmpty(name3)) {
                        ToastUtils.showShort("请输入通道3名称");
                        return;
                    }
                    if (ApkVersionReader.isEmpty(name4)) {
                        ToastUtils.showShort("请输入通道4名称");
                        return;
                    }

                    if (deviceInfo.getSwitchesList() != null) {
                        // Uses the same outlet mapping as initData, so outlet 0 takes name1 and so
                        // on; the list entries are changed in place.
                        for (DeviceDetailInfo.SwitchesListBean child : deviceInfo.getSwitchesList()) {
                            switch (child.getOutlet()) {
                                case 0: {
                                    child.setChannelName(name1);
                                    break;
                                }
                                case 1:
                                    child.setChannelName(name2);
                                    break;
                                case 2:
                                    child.setChannelName(name3);
                                    break;
                                case 3:
                                    child.setChannelName(name4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Sends deviceInfo.getId() and the switch list whether or not it was edited; for
                // devices without four channels the list goes unchanged.
                presenter.saveDeviceName(deviceInfo.getId(),
                                         name,
                                         deviceInfo.getSwitchesList());
                break;
            // The clear icons only empty their editor; nothing is saved until btn_save is tapped.
            case R.id.iv_clear_name:
                mEtName.setText("");
                break;
            case R.id.iv_clear_channel1:
                mEtChannel1.setText("");
                break;
            case R.id.iv_clear_channel2:
                mEtChannel2.setText("");
                break;
            case R.id.iv_clear_channel3:
                mEtChannel3.setText("");
                break;
            case R.id.iv_clear_channel4:
                mEtChannel4.setText("");
                break;
            default:
                break;
        }
    }
}
