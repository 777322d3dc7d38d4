/*
 * Builds and shows a two-button alert dialog that back presses and outside touches cannot dismiss,
 * placing the confirm and cancel actions on buttons according to the shared positiveFirst flag.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public final class DialogFactory {

    /**
     * Shared by all callers; while true, which is its initial value, cancel goes on the positive
     * button and confirm goes on the negative one.
     */
    public static boolean positiveFirst;

    static {
        positiveFirst = true;
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText, DialogInterface.OnClickListener confrimListener, String cancleText, DialogInterface.OnClickListener cancleListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (positiveFirst) {
            // A null or empty label leaves that button out.
            if (!TextUtils.isEmpty(cancleText)) {
                builder.setPositiveButton(cancleText, cancleListener);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                builder.setNegativeButton(confirmText, confrimListener);
            }
        } else {
            if (!TextUtils.isEmpty(confirmText)) {
                builder.setPositiveButton(confirmText, confrimListener);
            }
            if (!TextUtils.isEmpty(cancleText)) {
                builder.setNegativeButton(cancleText, cancleListener);
            }
        }
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        // A failure while showing is swallowed, and the unshown dialog is still returned.
        try {
            dialog.show();
        } catch (Throwable ignored) {
        }
        return dialog;
    }
}
