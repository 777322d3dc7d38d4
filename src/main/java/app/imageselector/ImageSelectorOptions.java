/*
 * Collects the image picker's settings into one Bundle and launches the picker activity with them.
 * The setters can be called in any order, and a repeated call overwrites the same key.
 */
package app.imageselector;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：图片选择配置，start 打开选择页面
 */
public class ImageSelectorOptions {
    /**
     * A key whose setter was never called is simply absent from the launch intent.
     */
    public Bundle extras = new Bundle();

    public void setCrop(boolean crop) {
        extras.putBoolean("EXTRA_CROP", crop);
    }

    public void setMultiple(boolean multiple) {
        extras.putBoolean("EXTRA_MULTIPLE", multiple);
    }

    public void setMaxCount(int maxCount) {
        extras.putInt("EXTRA_MAX_COUNT", maxCount);
    }

    public void setShowGif(boolean showGif) {
        extras.putBoolean("EXTRA_SHOW_GIF", showGif);
    }

    public void setPreview(boolean preview) {
        extras.putBoolean("EXTRA_PREVIEW", preview);
    }

    public void setSpanCount(int spanCount) {
        extras.putInt("EXTRA_SPAN_COUNT", spanCount);
    }

    public void setToolbarColor(int color) {
        extras.putInt("EXTRA_TOOLBAR_COLOR", color);
    }

    public void setStatusBarColor(int color) {
        extras.putInt("EXTRA_STATUS_BAR_COLOR", color);
    }

    public void setBottomColor(int color) {
        extras.putInt("EXTRA_BOTTOM_COLOR", color);
    }

    /**
     * The picked images come back to this fragment's onActivityResult under requestCode. The
     * fragment must be attached, because its context builds the intent.
     */
    public void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }
}
