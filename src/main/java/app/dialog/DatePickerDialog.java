/*
 * Bottom date picker. On confirm it reads the picker's current date string, passes it to the
 * callback, then closes. The close icon dismisses without reporting anything.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.wheelview.DatePickerView;

import app.ui.dialog.BaseDialog;

public class DatePickerDialog extends BaseDialog {

    public DatePickerView datePicker;
    public DatePickerCallback callback;

    public DatePickerDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        datePicker = view.findViewById(R.id.date_picker);

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // With no callback set, the date is never read, but the dialog still closes.
            if (callback != null) {
                String selectTime = datePicker.getDate();
                callback.onDateSelected(selectTime);
            }
            dismiss();
        });

        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_date_picker;
    }

    /**
     * Receives the date text exactly as DatePickerView.getDate returns it.
     */
    public interface DatePickerCallback {
        void onDateSelected(String selectTime);
    }

}
