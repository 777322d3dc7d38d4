/*
 * Brings the preview's bottom and title bars back. Each is animated from its current vertical
 * offset to 0 over 300 ms, and the bottom bar is made visible as its animation starts.
 */
package app.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.RvPreviewActivity;

/**
 * 文件描述：将两个栏移回原位置并显示
 */
public class PreviewShowBarsTask implements Runnable {
    public final RvPreviewActivity activity;

    public PreviewShowBarsTask(RvPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null bottom bar skips both animations, including the title bar's.
        if (activity.bottomLayout != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.bottomLayout,
                    "translationY",
                    activity.bottomLayout.getTranslationY(),
                    0)
                    .setDuration(300);
            // The hide path sets the bottom bar to GONE, so without this listener it would slide
            // back while still invisible.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (activity.bottomLayout != null) {
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            animator.start();

            // The title bar is never set to GONE, so only its offset is reset.
            ObjectAnimator.ofFloat(activity.titleLayout,
                    "translationY",
                    activity.titleLayout.getTranslationY(),
                    0)
                    .setDuration(300)
                    .start();
        }
    }
}
