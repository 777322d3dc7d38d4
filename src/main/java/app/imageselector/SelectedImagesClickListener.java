/*
 * Opens the preview over the currently selected images, starting at the first one.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import java.util.ArrayList;

/**
 * 文件描述：所有选中图片点击
 */
public class SelectedImagesClickListener implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public SelectedImagesClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // preview photos
        ArrayList<Image> selectedImages = new ArrayList<>(activity.imageAdapter.selectedImages);
        // A copy of the selection is passed, so adding or removing entries in the preview's list
        // leaves the adapter's list unchanged; true marks this as the selected-only preview.
        activity.openPreview(true, selectedImages, 0);
    }
}
