/*
 * Forwards image grid scrolling to the activity's static onImageListScrolled handler.
 */
package app.imageselector;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：图片列表滚动监听
 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageScrollListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll delta, whatever dx and dy are.
        ImageSelectorActivity.onImageListScrolled(activity);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Each scroll state change, such as settling to idle, calls the same handler, so it also
        // runs when scrolling stops.
        ImageSelectorActivity.onImageListScrolled(activity);
    }
}
