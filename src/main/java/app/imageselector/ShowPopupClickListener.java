/*
 * Opens the folder popup on click only after the folder list is ready; earlier clicks, and clicks
 * when no folders loaded, do nothing.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：文件夹列表就绪后显示选择弹窗
 */
public class ShowPopupClickListener implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public ShowPopupClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.foldersInitialized) activity.folderPopup.show();
    }
}
