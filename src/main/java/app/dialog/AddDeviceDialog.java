/*
 * Bottom dialog with three ways to add a device and a close button. Each option closes the dialog
 * first and then forwards the click to whichever public listener the caller assigned.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.zenvira.chaodewang.R;

import app.ui.dialog.BaseDialog;

public class AddDeviceDialog extends BaseDialog {

    /**
     * Assign these listeners before the user taps. If a listener is null, that option only closes
     * the dialog.
     */
    public View.OnClickListener touchListener;
    public View.OnClickListener scanListener ;
    public View.OnClickListener apListener;


    public AddDeviceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_add_device;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.layout_add_touch).setOnClickListener(v -> {
            // Closing before the listener runs means that a listener which opens another screen or
            // dialog does so after this one is gone.
            dismiss();
            if (touchListener != null) {
                touchListener.onClick(v);
            }
        });

        view.findViewById(R.id.layout_add_scan).setOnClickListener(v -> {
            dismiss();
            if (scanListener != null) {
                scanListener.onClick(v);
            }
        });

        view.findViewById(R.id.layout_add_ap).setOnClickListener(v -> {
            dismiss();
            if (apListener != null) {
                apListener.onClick(v);
            }
        });
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> {
            dismiss();
        });
    }
}
