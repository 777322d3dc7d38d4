/*
 * Relays check changes in the image grid to the activity's static onImageCheckChanged handler.
 */
package app.imageselector;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import com.zenvira.chaodewang.widget.photoselector.preview.ImageGridAdapter;

/**
 * 文派描述：选中图片监听
 */
public class ImageCheckListener implements ImageGridAdapter.ImageCheckCallback {
    public final ImageSelectorActivity activity;

    public ImageCheckListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(Image image, boolean check, int position) {
        // Only the position is passed on; the image and its new check state are dropped, so the
        // handler gets only the position to work with.
        ImageSelectorActivity.onImageCheckChanged(activity, position);
    }
}
