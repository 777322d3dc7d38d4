/*
 * Done button in the preview: it sets confirmed on the activity before finishing it, unlike the
 * close button, which finishes without touching that flag.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;

/**
 * 文件描述：确认完成
 */
public class PreviewDoneClickListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public PreviewDoneClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmed = true;
        activity.finish();
    }
}
