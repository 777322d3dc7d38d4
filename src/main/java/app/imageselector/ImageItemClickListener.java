/*
 * Tapping a grid image opens the preview over the adapter's whole current image list, starting at
 * the tapped position.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import com.zenvira.chaodewang.widget.photoselector.preview.ImageGridAdapter;

/**
 * 文派描述：预览图片
 */
public class ImageItemClickListener implements ImageGridAdapter.ImageClickCallback {
    public final ImageSelectorActivity activity;

    public ImageItemClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Image image, View image_view, int position) {
        // The false flag sets this apart from the selected-images preview, which passes true and a
        // copy of the selection; the image and view arguments are unused.
        activity.openPreview(false, activity.imageAdapter.images, position);
    }
}
