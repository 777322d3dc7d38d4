package app.imageselector;

import android.view.View;

import com.yalantis.ucrop.UCrop;
import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：确认
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final ImageSelectorActivity activity;

    public ConfirmClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cropping uses only the first selected image, with uCrop's request code, and needs at
        // least one selection.
        if (activity.cropEnabled && activity.cropAllowed) {
            activity.cropImage(activity.imageAdapter.selectedImages.get(0).getPath(), UCrop.REQUEST_CROP);
        } else {
            activity.finishSelection();
        }
    }
}
