/*
 * Toggles the preview screen's top and bottom bars when a preview item is tapped. The adapter's
 * listener is cast to PreviewHost to get the RvPreviewActivity, whose barsShown flag decides the
 * direction. Hiding animates the bars off screen directly; showing hands off to the activity's
 * setBarsShown and a task posted on the top bar.
 */
package com.zenvira.chaodewang.widget.photoselector.preview;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvira.chaodewang.widget.photoselector.RvPreviewActivity;

import app.imageselector.PreviewAnimationListener;
import app.ui.common.widget.photo.PreviewHost;
import app.imageselector.PreviewShowBarsTask;

public class PreviewItemClickListener implements View.OnClickListener {
    public final PreviewAdapter adapter;

    public final PreviewAdapter.PreviewViewHolder holder;

    public PreviewItemClickListener(PreviewAdapter adapter, PreviewAdapter.PreviewViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PreviewAdapter.PreviewItemListener listener = adapter.listener;
        // Without a listener there is no activity to reach, so the tap is ignored.
        if (listener != null) {
            View itemView = holder.itemView;
            RvPreviewActivity activity = ((PreviewHost) listener).activity;
            // The flag is flipped before the animations start, so a second tap during the 300 ms
            // slide goes to the show branch.
            if (activity.barsShown) {
                // Slide the bars out of view
                activity.barsShown = false;
                LinearLayout topBar = activity.topBar;
                // Moves the top bar up by its full height; only this animator gets the listener,
                // which receives the activity when the slide runs.
                ObjectAnimator animator = ObjectAnimator.ofFloat(topBar, "translationY", new float[]{0.0F, -topBar.getHeight()})
                        .setDuration(300L);
                animator.addListener(new PreviewAnimationListener(activity));
                animator.start();
                RelativeLayout bottomBar = activity.bottomBar;
                // The bottom bar slides down by its own height over the same 300 ms, with no
                // listener.
                ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{0.0F, bottomBar.getHeight()}).setDuration(300L).start();
            } else {
                activity.barsShown = true;
                activity.setBarsShown(true);
                // The task is posted on the top bar and runs after a 100 ms delay.
                activity.topBar.postDelayed(new PreviewShowBarsTask(activity), 100L);
            }
        }
    }
}
