package app.dialog;

import android.content.Context;

import com.zenvira.chaodewang.R;

import widget.dialog.CommonDialog;

/**
 * Blocking progress dialog built from the loading layout and style; back press and outside taps
 * cannot close it.
 */
public class LoadingDialog {

    public CommonDialog dialog;

    public LoadingDialog(Context context) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.layoutRes = R.layout.dialog_loading;
        dialog = builder.create(R.style.Loading_Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }



}
