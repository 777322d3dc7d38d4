/*
 * Toggles the current preview page's image in the selection, honouring single select and the
 * maximum count, then refreshes that image's mark.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

/**
 * 文件描述：添加选中图片
 */
public class PreviewSelectClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PreviewSelectClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentItem = activity.viewPager.getCurrentItem();
        int listSize;
        if (activity.images != null) {
            listSize = activity.images.size();
        } else {
            listSize = 0;
        }
        // A null image list counts as size 0, so every page index returns here without changes.
        if (listSize <= currentItem) {
            return;
        }

        Image image = activity.images.get(currentItem);
        // Tapping a selected image removes it, in either mode.
        if (activity.selectedImages.contains(image)) {
            activity.selectedImages.remove(image);
        } else {
            // 单选
            if (activity.singleSelect) {
                // Single select replaces the selection, so afterwards it holds only this image.
                activity.selectedImages.clear();
                activity.selectedImages.add(image);
            } else if (activity.maxCount <= 0 || activity.selectedImages.size() < activity.maxCount) { // 最大选取限制
                // A maxCount of 0 or less means no limit. With maxCount 3 and 3 already selected,
                // the add is skipped, but the mark is still refreshed.
                activity.selectedImages.add(image);
            }
        }
        activity.updateSelectState(image);
    }
}
