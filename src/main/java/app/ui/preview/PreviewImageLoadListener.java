/*
 * Glide listener that hides the loading view once an image load ends, whether it fails or
 * succeeds.
 */
package app.ui.preview;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvira.chaodewang.module.main.ImagePreviewActivity;
import com.zenvira.chaodewang.widget.LoadingView;

public class PreviewImageLoadListener implements RequestListener<Drawable> {

  public final LoadingView loadingView;

  public PreviewImageLoadListener(ImagePreviewActivity activity, LoadingView loadingView) {
    this.loadingView = loadingView;
  }

  @Override public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
      boolean isFirstResource) {
    loadingView.setVisibility(View.GONE);
    // Returning false lets Glide carry on with its default handling and set the error drawable on
    // the target.
    return false;
  }

  @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
      DataSource dataSource, boolean isFirstResource) {
    loadingView.setVisibility(View.GONE);
    // Returning false again lets Glide place the loaded drawable into the target itself.
    return false;
  }
}
