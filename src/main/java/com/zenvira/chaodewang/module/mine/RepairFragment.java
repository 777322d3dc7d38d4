/*
 * Collects a repair request. The presenter fills the room and device lists through setRoomList and
 * setDeviceList, and the room and device rows open pick dialogs seeded with those lists. Submit
 * validates the input and sends the chosen ids with the text. Selections are held in
 * selectedRoomId and selectedDeviceId, which start at -1.
 */
package com.zenvira.chaodewang.module.mine;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.RepairDeviceInfo;
import com.zenvira.chaodewang.api.result.entity.SelectRoomInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import app.dialog.SelectDeviceDialog;
import app.dialog.SelectRoomDialog;
import app.mine.presenter.RepairViewContract;
import app.mine.presenter.RepairPresenter;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修：选择房间和设备，填写内容后提交；右上角进入报修记录
 */
public class RepairFragment extends BaseFragment implements RepairViewContract {
    public QMUITopBarLayout mTopBar;
    public TextView mTvRoomName;
    public TextView mTvDeviceName;
    public EditText mEtContent;

    public RepairPresenter presenter;
    public List<SelectRoomInfo> roomList = new ArrayList<>();
    public List<RepairDeviceInfo> deviceList = new ArrayList<>();
    /**
     * -1 means no room has been chosen, and submit refuses while it stays -1.
     */
    public int selectedRoomId = -1;
    /**
     * Unlike the room, a device is optional: -1 is sent as is when none is picked.
     */
    public int selectedDeviceId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair;
    }

    @Override
    public void initData() {
        presenter = new RepairPresenter(this, this);

        mTopBar.setTitle(R.string.repair).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBar.addRightTextButton(R.string.repair_list, R.id.topbar_right_text)
                .setOnClickListener(v -> startFragment(new RepairListFragment()));

        // Both lists start empty, so a row tapped before the presenter answers opens an empty
        // dialog.
        presenter.loadSelectRooms();
        presenter.loadRepairDevices();
    }

    public void setRoomList(List<SelectRoomInfo> list) {
        // The list is replaced in place, and null leaves it empty rather than keeping old entries.
        roomList.clear();
        if (list != null) roomList.addAll(list);
    }

    public void setDeviceList(List<RepairDeviceInfo> list) {
        deviceList.clear();
        if (list != null) deviceList.addAll(list);
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.layout_room: {
                SelectRoomDialog dialog = new SelectRoomDialog(getContext());
                // The dialog gets the list's entries as they are at tap time; later list updates
                // don't reach a dialog that is already open.
                dialog.adapter.addData(roomList);
                dialog.callback = roomInfo -> {
                    selectedRoomId = roomInfo.getId();
                    // The label joins house name and room number with a dash: house A and room 101
                    // give A-101.
                    mTvRoomName.setText(roomInfo.getHouseName() + "-" + roomInfo.getRoomNumber());
                };
                break;
            }
            case R.id.layout_device: {
                SelectDeviceDialog dialog = new SelectDeviceDialog(getContext());
                dialog.adapter.addData(deviceList);
                dialog.callback = deviceInfo -> {
                    selectedDeviceId = deviceInfo.getId();
                    mTvDeviceName.setText(deviceInfo.getName());
                };
                break;
            }
            case R.id.btn_submit: {
                // Trimming means whitespace-only content fails the empty check below.
                String content = mEtContent.getText().toString().trim();
                // Room is checked before content, so when both are missing only the room toast
                // shows.
                if (selectedRoomId == -1) {
                    ToastUtils.showShort("请选择报修房间");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入报修内容");
                    return;
                }
                presenter.submitRepair(selectedRoomId, selectedDeviceId, content);
                break;
            }
        }
    }
}
