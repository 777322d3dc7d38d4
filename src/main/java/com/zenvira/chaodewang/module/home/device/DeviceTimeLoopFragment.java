/*
 * Drives the screen that shows and edits one cyclic timer. newInstance stores the timer id,
 * initData reads it back and asks DeviceTimeLoopModel to load that timer, and the click handler
 * then updates both the visible labels and the editInfo copy. Repeat mode has one action and a
 * frequency, while alternate mode adds a second action row with its own duration. Leaving through
 * the system back key or the top-bar arrow goes through checkChangesAndExit, which compares
 * editInfo with originInfo field by field and offers to save when something differs. Saving hands
 * timingId and editInfo to the presenter, and onSaved reports RESULT_OK and closes the screen.
 */
package com.zenvira.chaodewang.module.home.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceCycleTimingInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.widget.UISwitchButton;

import support.util.ApkVersionReader;

import app.dialog.DatePickerDialog;
import app.dialog.TimePickerDialog;
import app.dialog.TipConfirmDialog;
import app.device.presenter.DeviceTimeLoopView;
import app.device.presenter.DeviceTimeLoopModel;
import ui.util.ClickUtils;
import app.device.ui.DeviceTimeLoopClickListener;

public class DeviceTimeLoopFragment extends BaseFragment implements DeviceTimeLoopView {


    public QMUITopBarLayout mTopBar;
    public ImageView mIvLoopRepeat;
    public ImageView mIvLoopTurn;
    public TextView mTv1;
    public TextView mTv2;
    public View mLine1;
    public View mLine2;
    public LinearLayout mLayoutStatus2;
    public ImageView mIvOpen;
    public ImageView mIvClose;
    public ImageView mIvOpen2;
    public ImageView mIvClose2;
    public TextView mTvStatusTime;
    public TextView mTvStatusTime2;
    public TextView mTvTime;
    public UISwitchButton mSwitchButton;
    public QMUIRoundButton mBtnDelete;

    public DeviceTimeLoopModel presenter;

    /**
     * Only the value "detail" matters. isEditable returns false for it, and checkChangesAndExit
     * compares fields only in that mode.
     */
    public String mode; //编辑模式
    /**
     * Read from the "id" argument in initData, and stays 0 when the fragment has no arguments.
     */
    public int timingId; //循环定时id
    public DeviceCycleTimingInfo originInfo; //编辑前的循环定时结果
    /**
     * This is the copy that every click handler changes and that is sent to saveCycleTiming. Each
     * handler checks it for null first, so taps made while it is null change only the views.
     */
    public DeviceCycleTimingInfo editInfo; //编辑后的循环定时结果

    /**
     * The key "id" must match the one initData reads back with getInt.
     */
    public static DeviceTimeLoopFragment newInstance(int timingId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", timingId);
        DeviceTimeLoopFragment fragment = new DeviceTimeLoopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_time_loop;
    }

    /**
     * Any mode other than "detail", including null, counts as editable.
     */
    public boolean isEditable() {
        return !"detail".equals(mode);
    }

    @Override
    public void onBackPressed() {
        // The system back key uses the same unsaved-changes check as the top-bar back arrow, so
        // pending edits prompt either way.
        checkChangesAndExit();
    }

    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        // Drops a tap that ClickUtils.isFastClick flags, on top of the debouncing listener the
        // binding class attaches.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_explain:
                startFragment(new DeviceTimeLoopExplainFragment());
                break;
            case R.id.layout_loop_repeat:
                // Repeat mode hides the second action row and its divider; the label texts and the
                // frequency go back to their defaults.
                mIvLoopRepeat.setVisibility(View.VISIBLE);
                mIvLoopTurn.setVisibility(View.GONE);
                mLayoutStatus2.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
                mTv1.setText("动作");
                mTv2.setText("循环频率");
                mTvStatusTime.setText("0小时30分钟/次");
                // The frequency resets to 30, matching the 0小时30分钟 label set just above. The type
                // string later decides which fields checkChangesAndExit compares.
                if (editInfo != null) {
                    editInfo.setType("repeatCycle");
                    editInfo.setStartFrequency(30);
                }
                break;
            // Alternate mode shows the second action row and its divider and relabels the first
            // row. Only the start duration resets to 30; endDo and endFrequency keep whatever
            // editInfo already held.
            case R.id.layout_loop_turn:
                mIvLoopRepeat.setVisibility(View.GONE);
                mIvLoopTurn.setVisibility(View.VISIBLE);
                mLayoutStatus2.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
                mTv1.setText("动作1");
                mTv2.setText("动作时长");
                mTvStatusTime.setText("0小时30分钟");
                if (editInfo != null) {
                    editInfo.setType("alternateCycle");
                    editInfo.setStartFrequency(30);
                }
                break;
            case R.id.layout_open:
                // The open and close icons act as a radio pair, and startDo is stored as the
                // string "on" or "off".
                mIvOpen.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.GONE);
                if (editInfo != null) {
                    editInfo.setStartDo("on");
                }
                break;
            case R.id.layout_close:
                mIvOpen.setVisibility(View.GONE);
                mIvClose.setVisibility(View.VISIBLE);
                if (editInfo != null) {
                    editInfo.setStartDo("off");
                }
                break;
            case R.id.layout_status_time:
                if (editInfo != null) {
                    // The picker is seeded with the current start frequency and the timer type.
                    TimePickerDialog picker = new TimePickerDialog(getActivity());
                    picker.setPickerValue(editInfo.getStartFrequency(), editInfo.getType(), new TimePickerDialog.TimePickerCallback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTimeSelected(String value) {
                            // The value is split on colons, and fewer than two parts leaves both
                            // the label and editInfo unchanged. For "1:30" the label reads
                            // 1小时30分钟/次 and startFrequency becomes 1*60+30 = 90.
                            String[] valuearr = value.split(":");
                            if (valuearr.length >= 2) {
                                mTvStatusTime.setText(valuearr[0] + "小时" + valuearr[1] + "分钟/次");
                                // The label is already set before this check, so non-numeric parts
                                // change the text but not the stored frequency.
                                if (ApkVersionReader.isNumeric(valuearr[0]) && ApkVersionReader.isNumeric(valuearr[1])) {
                                    int startHour = Integer.parseInt(valuearr[0]);
                                    int startTime =  Integer.parseInt(valuearr[1]);
                                    editInfo.setStartFrequency(startHour * 60 + startTime);
                                }
                            }
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.layout_open2:
                mIvOpen2.setVisibility(View.VISIBLE);
                mIvClose2.setVisibility(View.GONE);
                if (editInfo != null) {
                    editInfo.setEndDo("on");
                }
                break;
            case R.id.layout_close2:
                mIvOpen2.setVisibility(View.GONE);
                mIvClose2.setVisibility(View.VISIBLE);
                if (editInfo != null) {
                    editInfo.setEndDo("off");
                }
                break;
            case R.id.layout_status_time2:
                if (editInfo != null) {
                    TimePickerDialog picker = new TimePickerDialog(getActivity());
                    // Works like the start picker but writes endFrequency, and its label has no /次
                    // suffix. For "0:45", endFrequency becomes 0*60+45 = 45.
                    picker.setPickerValue(editInfo.getEndFrequency(), editInfo.getType(), new TimePickerDialog.TimePickerCallback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTimeSelected(String value) {
                            String[] valuearr = value.split(":");
                            if (valuearr.length >= 2) {
                                mTvStatusTime2.setText(valuearr[0] + "小时" + valuearr[1] + "分钟");
                                if (ApkVersionReader.isNumeric(valuearr[0]) && ApkVersionReader.isNumeric(valuearr[1])) {
                                    int endHour = Integer.parseInt(valuearr[0]);
                                    int endTime =  Integer.parseInt(valuearr[1]);
                                    editInfo.setEndFrequency(endHour * 60 + endTime);
                                }
                            }
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.layout_time:
                if (editInfo != null) {
                    DatePickerDialog dialog = new DatePickerDialog(getActivity());
                    DatePickerDialog.DatePickerCallback callback = new DatePickerDialog.DatePickerCallback() {
                        @Override
                        public void onDateSelected(String selectTime) {
                            // The selected string is stored as is, so checkChangesAndExit compares
                            // it with originInfo's time by string equality.
                            editInfo.setTime(selectTime);
                            mTvTime.setText(selectTime);
                        }
                    };
                    String time = editInfo.getTime();
                    // Only a non-empty stored time is pushed into the picker; otherwise the
                    // picker's date is left untouched.
                    if (!ApkVersionReader.isEmpty(time)) {
                        dialog.datePicker.setDate(time);
                    }
                    dialog.callback = callback;
                    dialog.show();
                }
                break;
            case R.id.btn_delete:
                if (editInfo != null) {
                    TipConfirmDialog deleteDialog = new TipConfirmDialog(getActivity());
                    // The confirm action is handed to a DeviceTimeLoopClickListener built with
                    // this fragment.
                    deleteDialog.setContentAndSureListener(getString(R.string.tip), "确定删除吗？", new DeviceTimeLoopClickListener(this));
                    deleteDialog.show();
                }
                break;
            case R.id.btn_save:
                if (editInfo != null) {
                    // This only starts the save. onSaved is the method that reports the result and
                    // pops the screen.
                    presenter.saveCycleTiming(timingId, editInfo);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Created first because the load at the end of this method goes through it.
        presenter = new DeviceTimeLoopModel(this, this);
        mTopBar.setTitle("循环定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The top-bar back arrow runs the same unsaved-changes check as the system back key.
        mTopBar.addLeftBackImageButton().setOnClickListener((v) -> checkChangesAndExit());

        // Without arguments timingId stays 0, and that value is still passed to loadCycleTiming.
        if (getArguments() != null) {
            timingId = getArguments().getInt("id");
        }
        //定时开关
        mSwitchButton.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (editInfo != null) {
                    // Toggling only updates editInfo's status; nothing is sent until a save.
                    editInfo.setStatus(isOn);
                }
            }
        });
        // The load runs last, after the back handling and the switch listener are in place.
        presenter.loadCycleTiming(timingId);
    }

    public final void checkChangesAndExit() {
        // Fields are compared in a fixed order, and the first difference ends the chain. End
        // action and end frequency count only for alternateCycle, so in repeat mode differences in
        // those hidden fields do not trigger the prompt. equals is called on originInfo's type,
        // startDo, endDo and time, so those must be non-null.
        boolean isChange = false;
        // Outside detail mode, or while either info is null, isChange stays false and the screen
        // pops straight away.
        if ("detail".equals(mode)) {
            if (originInfo != null && editInfo != null) {
                if (!originInfo.getType().equals(editInfo.getType())) {
                    isChange = true;
                } else if (!originInfo.getStartDo().equals(editInfo.getStartDo())) {
                    isChange = true;
                } else if (originInfo.getStartFrequency() != editInfo.getStartFrequency()) {
                    isChange = true;
                } else if ("alternateCycle".equals(editInfo.getType()) && !originInfo.getEndDo().equals(editInfo.getEndDo())) {
                    isChange = true;
                } else if ("alternateCycle".equals(editInfo.getType()) && originInfo.getEndFrequency() != editInfo.getEndFrequency()) {
                    isChange = true;
                } else if (!originInfo.getTime().equals(editInfo.getTime())) {
                    isChange = true;
                } else if (originInfo.isStatus() != editInfo.isStatus()) {
                    isChange = true;
                }
            }
        }
        if (!isChange) {
            popBackStack();
        } else {
            showSaveConfirmDialog();
        }
    }

    public final void showSaveConfirmDialog() {
        TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
        String tip = getString(R.string.tip);
        // Confirm saves through saveTiming, and cancel drops the edits and pops through
        // finishFragment. Both listeners ignore taps that ClickUtils flags as too fast.
        View.OnClickListener saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                saveTiming(DeviceTimeLoopFragment.this);
            }
        };
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                finishFragment(DeviceTimeLoopFragment.this);
            }
        };
        dialog.tipView.setText(tip);
        dialog.contentView.setText("是否保存本次编辑结果？");
        dialog.sureView.setText("保存");
        dialog.sureListener = saveClickListener;
        dialog.cancelListener = cancelClickListener;
        dialog.show();
    }

    /**
     * Hides the loading indicator, reports RESULT_OK with no Intent to the fragment that started
     * this one, then pops.
     */
    public void onSaved() {
        dismissLoading();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    /**
     * These static helpers take the fragment explicitly, so the dialog listeners call them with
     * DeviceTimeLoopFragment.this. saveTiming does nothing while editInfo is null.
     */
    public static void saveTiming(DeviceTimeLoopFragment target) {
        if (target.editInfo != null) {
            target.presenter.saveCycleTiming(target.timingId, target.editInfo);
        }
    }

    public static void finishFragment(DeviceTimeLoopFragment target) {
        target.popBackStack();
    }
}
