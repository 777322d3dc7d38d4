/*
 * Builds a QMUI dialog from the loading layout and style that back press and outside touch cannot
 * cancel. Callers show and hide it through the public dialog field.
 */
package app.dialog;

import android.content.Context;

import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class LoadingDialog {

    public QMUIDialog dialog;

    public LoadingDialog(Context context) {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_loading);
        dialog = builder.create(R.style.Loading_Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }



}
