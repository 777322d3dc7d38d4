/*
 * Bottom picker for an hours-and-minutes duration. A zero selection is refused with a toast; any
 * other value goes to the callback and the picker closes. setPickerValue writes to views found in
 * bindView, so it must run after binding. It preloads a minute count and, for one mode, swaps the
 * prompt and error text.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.wheelview.TimePickerView;

import app.ui.dialog.BaseDialog;
import com.blankj.utilcode.util.ToastUtils;

public class TimePickerDialog extends BaseDialog {

    public TextView tipView;
    public TimePickerView timePicker;
    public TimePickerCallback callback;
    /**
     * Toast text for a zero selection. setPickerValue replaces it when the mode is alternateCycle.
     */
    public String errorMessage = "循环频率不能为0";

    public TimePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        tipView = view.findViewById(R.id.tv_tip);
        timePicker = view.findViewById(R.id.time_picker);

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String selectTime = timePicker.getDate();
            // Compares against the picker's text for zero hours and zero minutes. Any other value
            // is accepted.
            if ("0:0".equals(selectTime)) {
                ToastUtils.showShort(errorMessage);
                return;
            }

            if (callback != null) {
                callback.onTimeSelected(timePicker.getDate());
            }
            dismiss();
        });

        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
    }

    /**
     * time is a total in minutes. A value of 0 or less leaves the picker's current value
     * unchanged.
     */
    public void setPickerValue(int time, String timeType, TimePickerCallback callback) {
        if ("alternateCycle".equals(timeType)) {
            tipView.setText("请选择动作持续的时间");
            errorMessage = "动作时长不能为0";
        }
        if (time > 0) {
            // Splits minutes into hours and minutes. For example, 135 gives 2 and 15, which is set
            // as "2:15".
            int hour = time / 60;
            int minute = time % 60;
            timePicker.setDate(hour + ":" + minute);
        }
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_time_picker;
    }

    public interface TimePickerCallback {
        void onTimeSelected(String selectTime);
    }

}
