/*
 * Closes the image selector activity on any click of the attached view; no result or selection
 * state is set before finishing.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

/**
 * 文件描述：关闭点击事件
 */
public class FinishClickListener implements View.OnClickListener {

    public final ImageSelectorActivity activity;

    public FinishClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
