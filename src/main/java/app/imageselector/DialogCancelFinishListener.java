/*
 * Dialog button handler that cancels the dialog and then finishes the image selector activity;
 * which button was pressed is ignored.
 */
package app.imageselector;

import android.content.DialogInterface;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：关闭提示框并结束页面
 */
public class DialogCancelFinishListener implements DialogInterface.OnClickListener {

    public final ImageSelectorActivity activity;

    public DialogCancelFinishListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
