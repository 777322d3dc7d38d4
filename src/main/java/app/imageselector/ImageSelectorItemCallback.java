package app.imageselector;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import h.o.a.h.h.preview.ImageAdapter;

/**
 * 文件描述：预览点击事件回调
 */
public class ImageSelectorItemCallback implements ImageAdapter.ImageAdapterCallback {

    public final ImageSelectorActivity activity;

    /**
     * Overrides no method; it only carries the activity as the folder adapter's callback.
     */
    public ImageSelectorItemCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }
}
