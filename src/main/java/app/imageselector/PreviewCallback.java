/*
 * Pager callback for PreviewActivity that only holds the activity; it overrides no callback method
 * of its own.
 */
package app.imageselector;

import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;

import com.zenvira.chaodewang.widget.photoselector.preview.PreviewPagerAdapter;

/**
 * 文件描述：点击预览回调
 */
public class PreviewCallback implements PreviewPagerAdapter.PreviewPagerCallback {

    public final PreviewActivity activity;

    public PreviewCallback(PreviewActivity activity) {
        this.activity = activity;
    }
}
