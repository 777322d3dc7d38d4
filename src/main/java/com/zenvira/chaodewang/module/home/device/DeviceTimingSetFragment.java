/*
 * Screen for creating or editing one device timer: a one-off date or a weekly repeat time, an on
 * or off action and, on four-channel devices, one outlet. initData reads the mode and device from
 * the arguments, attaches the pickers and builds the weekday and channel grids. Clicks in
 * onViewClicked change only timingInfo's type and action; time, repeat days and outlet are read
 * from the widgets when saving or leaving. saveTiming validates and hands timingInfo to the
 * presenter, and onSaveSuccess closes the screen. In detail mode tryExit compares the edited timer
 * with originalTiming and offers a save dialog on any difference.
 */
package com.zenvira.chaodewang.module.home.device;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.ChannelInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.api.result.entity.WeekDayInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.device.adapter.ChannelAdapter;
import com.zenvira.chaodewang.module.home.device.adapter.WeekDayAdapter;
import com.zenvira.chaodewang.widget.wheelview.DatePickerView;
import com.zenvira.chaodewang.widget.wheelview.TimePickerView;

import app.dialog.TipConfirmDialog;
import app.device.ui.DeviceTimingSetClickListener;
import app.device.presenter.DeviceTimingSetView;
import app.device.presenter.DeviceTimingPresenterImpl;
import ui.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import support.util.ApkVersionReader;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimingSetFragment extends BaseFragment implements DeviceTimingSetView {
    public QMUITopBarLayout mTopBar;
    public ImageView mIvScheduledOnce;
    public ImageView mIvScheduledRepeat;
    public LinearLayout mLayoutTimeOnce;
    public LinearLayout mLayoutTimeRepeat;
    public RelativeLayout mLayoutDatePicker;
    public RelativeLayout mLayoutTimePicker;
    public RecyclerView mList;
    public RecyclerView mListChannel;
    public ImageView mIvOpen;
    public ImageView mIvClose;
    public QMUIRoundButton mBtnDelete;
    public ConstraintLayout mLayoutChannel;

    /**
     * Either "add" or "detail", as set by the two factory methods; "detail" shows the delete
     * button, loads the existing timer and turns on the unsaved-changes check in tryExit.
     */
    public String type;
    public int deviceId;
    /**
     * Timer identifier passed with deviceId to loadTimingDetail in detail mode.
     */
    public String mid;
    /**
     * Channel count as a string; only the value "4" shows the channel grid and makes saving and
     * exiting read the selected outlet.
     */
    public String channelNum;
    /**
     * The timer being edited; in add mode initData creates it with type "once" and action "on",
     * and it stays null when the fragment has no arguments, which makes saveTiming return at once
     * and lets tryExit leave directly.
     */
    public DeviceTimingInfo timingInfo;
    /**
     * Baseline for tryExit's comparison; it starts as an empty DeviceTimingInfo and is checked
     * field by field against timingInfo.
     */
    public DeviceTimingInfo originalTiming = new DeviceTimingInfo();
    public DeviceTimingPresenterImpl presenter;

    /**
     * Each picker is created once in initData and moved into its container whenever its schedule
     * type is picked, so the same instance is reused when switching back and forth.
     */
    public DatePickerView datePicker;
    public TimePickerView timePicker;

    public List<WeekDayInfo> weekDays;
    public WeekDayAdapter weekDayAdapter;

    public List<ChannelInfo> channels;
    public ChannelAdapter channelAdapter;

    /**
     * True for every mode except "detail", including when type is null.
     */
    public boolean handleBackPressed() {
        return !"detail".equals(type);
    }

    @Override
    public void onBackPressed() {
        // Goes through tryExit rather than popBackStack, so the system back key gets the same
        // unsaved-changes check as the top bar's back button.
        tryExit();
    }

    @Override
    public void initData() {
        // Created before the arguments are read because detail mode asks it for the timer straight
        // away.
        presenter = new DeviceTimingPresenterImpl(this, this);

        mTopBar.setTitle("定时").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> tryExit());

        datePicker = new DatePickerView(getContext());
        timePicker = new TimePickerView(getContext());

        if (getArguments() != null) {
            type = getArguments().getString("type");
            deviceId = getArguments().getInt("id");
            mid = getArguments().getString("mId");
            channelNum = getArguments().getString("channelNum");

            // Any value other than "4", including null, hides the channel grid.
            if ("4".equals(channelNum)) {
                mLayoutChannel.setVisibility(View.VISIBLE);
            } else {
                mLayoutChannel.setVisibility(View.GONE);
            }

            if ("detail".equals(type)) {
                mBtnDelete.setVisibility(View.VISIBLE);
                // Requests the existing timer by device id and timer id; unlike add mode, no
                // picker is attached at this point.
                presenter.loadTimingDetail(deviceId, mid);
            } else {
                mBtnDelete.setVisibility(View.GONE);
                // A new timer starts as a one-off, so the date picker is placed in its container
                // up front, after clearing the container.
                mLayoutDatePicker.removeAllViews();
                mLayoutDatePicker.addView(datePicker);

                timingInfo = new DeviceTimingInfo();
                timingInfo.setType("once");
                timingInfo.setAction("on");
            }
        }

        // Four columns lay the seven weekdays out as a row of four and a row of three.
        mList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mList.setHasFixedSize(true);

        weekDays = new ArrayList<>();
        // Positions 0 to 6 run Sunday to Saturday and match the ids, because repeat days are later
        // written as list indexes; Sunday starts checked.
        weekDays.add(new WeekDayInfo("0", "周日", true));
        weekDays.add(new WeekDayInfo("1", "周一", false));
        weekDays.add(new WeekDayInfo("2", "周二", false));
        weekDays.add(new WeekDayInfo("3", "周三", false));
        weekDays.add(new WeekDayInfo("4", "周四", false));
        weekDays.add(new WeekDayInfo("5", "周五", false));
        weekDays.add(new WeekDayInfo("6", "周六", false));

        weekDayAdapter =new WeekDayAdapter(weekDays);
        mList.setAdapter(weekDayAdapter);
        weekDayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of the list; each click toggles one day, so
                // several days can be checked at once.
                if (weekDays.size() > position) {
                    weekDays.get(position).setChecked(!weekDays.get(position).isChecked());
                    weekDayAdapter.notifyDataSetChanged();
                }
            }
        });

        mListChannel.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mListChannel.setHasFixedSize(true);

        channels = new ArrayList<>();
        // Outlets 0 to 3, with the first channel checked by default.
        channels.add(new ChannelInfo(0, "通道1", true));
        channels.add(new ChannelInfo(1, "通道2", false));
        channels.add(new ChannelInfo(2, "通道3", false));
        channels.add(new ChannelInfo(3, "通道4", false));

        channelAdapter =new ChannelAdapter(channels);
        mListChannel.setAdapter(channelAdapter);
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (channels.size() > position) {
                    // Single choice: every channel is cleared before the clicked one is checked,
                    // so exactly one is checked after a click.
                    for (ChannelInfo item : channels) {
                        item.setChecked(false);
                    }
                    channels.get(position).setChecked(true);
                    channelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // In detail mode, asks whether to save when the edited timing differs from the loaded one
    public final void tryExit() {
        // Leaves at once unless in detail mode with both timers present; a changed schedule type
        // shows the dialog before any picker is read.
        if ("detail".equals(type) && originalTiming != null && timingInfo != null) {
            if (!originalTiming.getType().equals(timingInfo.getType())) {
                showUnsavedDialog();
                return;
            } else {
                // Copies the picker values into timingInfo before comparing, so timingInfo holds
                // the on-screen state whether or not the user goes on to save.
                if ("once".equals(timingInfo.getType())) {
                    timingInfo.setTime(datePicker.getDate());
                } else {
                    timingInfo.setTime(timePicker.getDate());

                    // Indexes of checked days joined with commas and the trailing comma cut off:
                    // Sunday, Tuesday and Friday checked give "0,2,5," and then "0,2,5"; no day
                    // checked gives the empty string.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (weekDays.get(i).isChecked()) {
                            sb.append(i).append(",");
                        }
                    }

                    String days = sb.toString();
                    if (ApkVersionReader.isEmpty(days)) {
                        timingInfo.setRepeatDays("");
                    } else {
                        if (days.length() > 0) {
                            String repeat = days.substring(0, days.length() -1);
                            timingInfo.setRepeatDays(repeat);
                        } else {
                            timingInfo.setRepeatDays("");
                        }
                    }

                    if (!originalTiming.getRepeatDays().equals(timingInfo.getRepeatDays())) {
                        showUnsavedDialog();
                        return;
                    }
                }

                // Time and action are compared for both schedule types, after the repeat-day
                // check.
                if (!originalTiming.getTime().equals(timingInfo.getTime())) {
                    showUnsavedDialog();
                    return;
                }

                if (!originalTiming.getAction().equals(timingInfo.getAction())) {
                    showUnsavedDialog();
                    return;
                }

                // Only on four-channel devices is the checked channel's outlet taken (the last one
                // if several were checked) and compared.
                if ("4".equals(channelNum)) {
                    for (ChannelInfo item : channels) {
                        if (item.isChecked()) {
                            timingInfo.setOutlet(item.getOutlet());
                        }
                    }

                    if (originalTiming.getOutlet() != timingInfo.getOutlet()) {
                        showUnsavedDialog();
                        return;
                    }
                }
            }
        }

        // Reached when nothing differs, or when not in detail mode.
        popBackStack();
    }

    public final void showUnsavedDialog() {
        // The save button only runs saveTiming, so its validation still applies and the screen
        // does not pop here; discard pops the screen without saving.
        TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
        String title = getString(R.string.tip);
        View.OnClickListener saveListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons ignore a tap that ClickUtils judges too soon after the previous
                // one.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                saveTiming();
            }
        };
        View.OnClickListener discardListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                popBackStack();
            }
        };
        dialog.tipView.setText(title);
        dialog.contentView.setText("是否保存本次编辑结果？");
        dialog.sureView.setText("保存");
        dialog.sureListener = saveListener;
        dialog.cancelListener = discardListener;
        dialog.show();
    }

    public final void saveTiming() {
        // Nothing to save when the fragment was opened without arguments.
        if (timingInfo == null) {
            return;
        }

        // Validation comes first, and each failure shows a toast and returns before the presenter
        // is called: a one-off time may not be in the past, and a repeat needs at least one
        // weekday.
        if ("once".equals(timingInfo.getType())) {
            if (!datePicker.isNotPastDate()) {
                ToastUtils.showShort("定时器时间不能早于当前时间");
                return;
            }

            timingInfo.setTime(datePicker.getDate());
        } else {
            // Repeat days are built as in tryExit, e.g. only Monday checked gives "1".
            timingInfo.setTime(timePicker.getDate());

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < weekDays.size(); i++) {
                if (weekDays.get(i).isChecked()) {
                    sb.append(i).append(",");
                }
            }

            String days = sb.toString();
            if (ApkVersionReader.isEmpty(days)) {
                ToastUtils.showShort("请选择重复星期");
                return;
            } else {
                if (days.length() > 0) {
                    String repeat = days.substring(0, days.length() -1);
                    timingInfo.setRepeatDays(repeat);
                } else {
                    ToastUtils.showShort("请选择重复星期");
                    return;
                }
            }
        }

        // The outlet is set only on four-channel devices; otherwise timingInfo keeps whatever
        // outlet it already held.
        if ("4".equals(channelNum)) {
            for (ChannelInfo item : channels) {
                if (item.isChecked()) {
                    timingInfo.setOutlet(item.getOutlet());
                }
            }
        }

        // The presenter receives type, which tells it whether this timer of deviceId is added or
        // updated.
        presenter.saveTiming(deviceId, timingInfo, type);
    }

    public void onViewClicked(android.view.View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int i = view.getId();
        // Switching schedule type moves the check mark, swaps the time section and sets
        // timingInfo's type; the container is cleared first because a view that already has a
        // parent cannot be added again.
        if (i == R.id.layout_scheduled_once) {
            mIvScheduledOnce.setVisibility(View.VISIBLE);
            mIvScheduledRepeat.setVisibility(View.GONE);
            mLayoutTimeOnce.setVisibility(View.VISIBLE);
            mLayoutTimeRepeat.setVisibility(View.GONE);

            mLayoutDatePicker.removeAllViews();
            mLayoutDatePicker.addView(datePicker);

            if (timingInfo != null) {
                timingInfo.setType("once");
            }

        } else if (i == R.id.layout_scheduled_repeat) {
            mIvScheduledOnce.setVisibility(View.GONE);
            mIvScheduledRepeat.setVisibility(View.VISIBLE);
            mLayoutTimeOnce.setVisibility(View.GONE);
            mLayoutTimeRepeat.setVisibility(View.VISIBLE);

            mLayoutTimePicker.removeAllViews();
            mLayoutTimePicker.addView(timePicker);

            if (timingInfo != null) {
                timingInfo.setType("repeat");
            }

        } else if (i == R.id.layout_open) {
            // The action choice only updates timingInfo; time and repeat days are read from the
            // widgets later, in saveTiming or tryExit.
            mIvOpen.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.GONE);

            if (timingInfo != null) {
                timingInfo.setAction("on");
            }

        } else if (i == R.id.layout_close) {
            mIvOpen.setVisibility(View.GONE);
            mIvClose.setVisibility(View.VISIBLE);

            if (timingInfo != null) {
                timingInfo.setAction("off");
            }

        } else if (i == R.id.btn_save) {
            // Same path as the save button of the unsaved-changes dialog.
            saveTiming();

        } else if (i == R.id.btn_delete) {
            // Deletion waits for confirmation; the confirm handler is a
            // DeviceTimingSetClickListener given this fragment.
            TipConfirmDialog dialog = new TipConfirmDialog(getActivity());
            dialog.setContentAndSureListener(getString(R.string.tip),
                    "确定删除吗？", new DeviceTimingSetClickListener(this));
            dialog.show();
        }
    }

    public void onSaveSuccess() {
        // Hides the loading indicator, sets an OK result with no data and then closes the screen.
        dismissLoading();
        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_timing_set;
    }

    /**
     * In add mode no timer mId is stored, so mid stays null.
     */
    public static DeviceTimingSetFragment newAddFragment(int id, String channelNum) {
        // Add mode stores only type "add", the device id and the channel count.
        Bundle args = new Bundle();
        args.putString("type", "add");
        args.putInt("id", id);
        args.putString("channelNum", channelNum);
        DeviceTimingSetFragment fragment = new DeviceTimingSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DeviceTimingSetFragment newDetailFragment(int id, String mId, String channelNum) {
        Bundle args = new Bundle();
        // Detail mode also stores the timer's mId, which initData passes to loadTimingDetail.
        args.putString("type", "detail");
        args.putInt("id", id);
        args.putString("mId", mId);
        args.putString("channelNum", channelNum);
        DeviceTimingSetFragment fragment = new DeviceTimingSetFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
