/*
 * Modal agreement prompt that back press and outside touch cannot close. The user must either
 * agree, which runs agreeListener, or cancel, which ends the whole process.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.dialog.BaseQmuiDialog;
import ui.util.ClickUtils;

public class AgreementDialog extends BaseQmuiDialog {

    /**
     * Set in bindDialog, so it stays null until the dialog is bound. Callers fill in the agreement
     * text through it.
     */
    public TextView tipView;
    public View.OnClickListener agreeListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void onInit() {
        // The base class provides dialog. These two calls block every way out except the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void bindDialog(QMUIDialog dialog) {
        tipView = dialog.findViewById(R.id.tv_tip);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Fast repeat taps are dropped, so one gesture runs this handler only once.
            if(ClickUtils.isFastClick(v)) return;
            dismiss();
            // Declining the agreement closes the app.
            System.exit(0);
        });

        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if(ClickUtils.isFastClick(v)) return;
            dismiss();
            if (agreeListener != null) {
                agreeListener.onClick(v);
            }
        });
    }
}
