/*
 * Shows the holder's dialog, creating it on the first run with the holder's cancelable setting;
 * later runs reuse it, show it only if hidden, and swallow any exception.
 */
package app.dialog;

public final class ShowDialogTask implements Runnable {

    public final DialogHolder holder;

    public ShowDialogTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.dialog == null) {
            holder.dialog = holder.new HolderDialog(holder.context);
            holder.dialog.setCancelable(holder.cancelable);
        }
        try {
            if (!holder.dialog.isShowing()) {
                holder.dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
}
