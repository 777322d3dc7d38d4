/*
 * Runs after the bars' hide animation: it takes the bottom bar out of layout, then marks the bars
 * hidden on the preview activity.
 */
package app.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.RvPreviewActivity;

/**
 * 文件描述：动画结束后隐藏底部栏
 */
public class PreviewAnimationListener extends AnimatorListenerAdapter {

    public final RvPreviewActivity activity;

    public PreviewAnimationListener(RvPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // With a null bottom bar nothing happens, and the flag is not updated either.
        if (activity.bottomLayout != null) {
            activity.bottomLayout.setVisibility(View.GONE);
            // The flag is cleared 5 ms later on the bar's message queue, not inside this callback.
            activity.bottomLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RvPreviewActivity.setBarShowing(activity, false);
                }
            }, 5);
        }
    }
}
