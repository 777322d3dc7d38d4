/*
 * Dismisses whatever dialog the holder currently has, doing nothing when none was created and
 * swallowing any exception from dismissal.
 */
package app.dialog;

import android.app.AlertDialog;

public final class DismissDialogTask implements Runnable {

    public final DialogHolder holder;

    public DismissDialogTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AlertDialog dialog = holder.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
