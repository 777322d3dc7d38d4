/*
 * Keeps the context, the cancel flag and the current wait dialog for one owner. HolderDialog is a
 * dialog whose only view is a spinning ProgressBar.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 持有一个等待对话框：ShowDialogTask 首次显示时创建，DismissDialogTask 关闭
 */
public final class DialogHolder {

    public final Context context;
    public final boolean cancelable;
    public AlertDialog dialog;

    public DialogHolder(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * Inner, non-static class, so each instance is built from a DialogHolder.
     */
    public final class HolderDialog extends AlertDialog {
        public HolderDialog(Context context) {
            super(context);
            setView(new ProgressBar(context));
        }
    }
}
