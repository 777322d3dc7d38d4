/*
 * Bottom sheet with two selectable actions and a cancel button. Each action ignores fast repeat
 * taps, closes the sheet, then runs its matching listener. Cancel only closes the sheet.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.R;

import app.ui.dialog.BaseDialog;
import ui.util.ClickUtils;

public class PictureDialog extends BaseDialog {

    public android.view.View.OnClickListener selectOneListener;
    public android.view.View.OnClickListener selectTwoListener;
    /**
     * Assigned in bindView, so they are null before binding. Afterwards callers can change the
     * labels of the two actions through them.
     */
    public QMUIAlphaTextView selectOneView;
    public QMUIAlphaTextView selectTwoView;

    public PictureDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View view) {
        TextView tipView = view.findViewById(R.id.tv_title);

        selectOneView = view.findViewById(R.id.tv_dialog_select1);
        selectTwoView = view.findViewById(R.id.tv_dialog_select2);

        selectOneView.setOnClickListener(v -> {
            // Fast repeat taps are ignored, so one gesture cannot fire the listener twice.
            if(ClickUtils.isFastClick(v)) return;
            // Closing first means the listener runs after the sheet is gone. A null listener
            // leaves the tap as a plain close.
            dismiss();
            if (selectOneListener != null) {
                selectOneListener.onClick(v);
            }
        });
        selectTwoView.setOnClickListener(v -> {
            if(ClickUtils.isFastClick(v)) return;
            dismiss();
            if (selectTwoListener != null) {
                selectTwoListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_picture;
    }


}
