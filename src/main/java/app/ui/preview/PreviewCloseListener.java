/*
 * Click listener that finishes the image preview activity, closing that screen.
 */
package app.ui.preview;

import android.view.View;

import com.zenvira.chaodewang.module.main.ImagePreviewActivity;

public class PreviewCloseListener implements View.OnClickListener {
  public final ImagePreviewActivity activity;

  public PreviewCloseListener(ImagePreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
