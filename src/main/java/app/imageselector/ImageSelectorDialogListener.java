/*
 * Confirm button handler for the selector's prompt dialog: it cancels the dialog, runs the
 * activity's onDialogConfirm, then marks dialogConfirmed.
 */
package app.imageselector;

import android.content.DialogInterface;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：提示框确认监听
 */
public class ImageSelectorDialogListener implements DialogInterface.OnClickListener {

    public final ImageSelectorActivity activity;

    public ImageSelectorDialogListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ImageSelectorActivity.onDialogConfirm(activity);
        // The flag is set after the call, so onDialogConfirm still sees its previous value.
        activity.dialogConfirmed = true;
    }
}
