/*
 * Two-button prompt whose title, body and buttons are exposed after binding. Each button closes
 * the dialog and then runs its own optional listener. setContentAndSureListener fills both texts
 * and the confirm action in one call, and the views must be bound first.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.dialog.BaseQmuiDialog;

public class TipConfirmDialog extends BaseQmuiDialog {

    public TextView tipView;
    public TextView contentView;
    public QMUIAlphaTextView sureView;
    public QMUIAlphaTextView cancelView;

    public android.view.View.OnClickListener sureListener;
    public android.view.View.OnClickListener cancelListener;

    public TipConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip_sure;
    }

    @Override
    public void bindDialog(QMUIDialog dialog) {
        tipView = dialog.findViewById(R.id.tv_tip);
        contentView = dialog.findViewById(R.id.tv_content);
        sureView = dialog.findViewById(R.id.tv_sure);
        cancelView = dialog.findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(v -> {
            // Closing comes before the listener, so a listener that opens another dialog does so
            // after this one is gone.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        sureView.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        });


    }

    /**
     * content is written to tipView and sureTip to contentView. cancelListener is left as it was.
     * This method reads views set in bindDialog, so call it only after binding.
     */
    public void setContentAndSureListener(String content, String sureTip, View.OnClickListener sureListener) {
        this.tipView.setText(content);
        this.contentView.setText(sureTip);
        this.sureListener = sureListener;
    }

}
