/*
 * Single-button notice that blocks back press and outside touch. Its confirm button is the only
 * way out; it closes the dialog and then runs sureListener if one is set.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.dialog.BaseQmuiDialog;

public class TipDialog extends BaseQmuiDialog {

    public TextView tipView;
    public TextView contentView;
    public QMUIAlphaTextView sureView;
    public View.OnClickListener sureListener;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void onInit() {
        // Both calls are needed to block the two other ways a dialog can be closed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void bindDialog(QMUIDialog dialog) {
        tipView = dialog.findViewById(R.id.tv_tip);
        contentView = dialog.findViewById(R.id.tv_content);
        sureView = dialog.findViewById(R.id.tv_sure);

        sureView.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        });
    }

    /**
     * Writes directly to the views found in bindDialog, so call it only after binding.
     */
    public void setTitleAndContent(String tip, String content) {
        tipView.setText(tip);
        contentView.setText(content);
    }
}
