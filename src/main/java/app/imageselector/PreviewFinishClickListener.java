/*
 * Closes the preview on click and leaves confirmed unchanged, which is what sets it apart from the
 * done button's handler.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;

/**
 * 文件描述：关闭预览
 */
public class PreviewFinishClickListener implements View.OnClickListener {

    public final PreviewActivity activity;

    public PreviewFinishClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
