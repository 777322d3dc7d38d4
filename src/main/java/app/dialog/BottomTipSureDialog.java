/*
 * Bottom confirmation sheet. Its tip, buttons and divider are exposed after binding so callers can
 * change their text or visibility. Confirm closes the sheet and then runs sureListener; cancel
 * only closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvira.chaodewang.R;

import app.ui.dialog.BaseDialog;

public class BottomTipSureDialog extends BaseDialog {

    public TextView tipView;
    public TextView sureView;
    public TextView cancelView;
    public View lineView;
    public View.OnClickListener sureListener;

    public BottomTipSureDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        // These fields stay null until bindView has run, so callers should customise them
        // afterwards.
        tipView = view.findViewById(R.id.tv_tip);
        sureView = view.findViewById(R.id.tv_sure);
        cancelView = view.findViewById(R.id.tv_cancel);
        lineView = view.findViewById(R.id.line);

        sureView.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(v);
            }
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_tip_sure;
    }

}
