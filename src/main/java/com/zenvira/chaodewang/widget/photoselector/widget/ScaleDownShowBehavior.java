/*
 * Hides a view inside a CoordinatorLayout when content scrolls down and shows it again on an
 * upward scroll. The public flags visible and animating are shared with the listener classes: a
 * listener sets both when an animation starts, and clearing animating on end or cancel allows the
 * next change.
 */
package com.zenvira.chaodewang.widget.photoselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.zenvira.chaodewang.widget.photoselector.animation.SlideAnimations;

/**
 * @description: 浮动按钮显示和隐藏时候的动画
 */

public class ScaleDownShowBehavior extends CoordinatorLayout.Behavior<View> {

    public boolean visible = true;
    public boolean animating = false;

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior when it
     * is named in a layout attribute.
     */
    public ScaleDownShowBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Only a purely vertical nested scroll is tracked; any other axis value falls back to the
        // default decision.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        // Positive dy means scrolling toward the end of the content; the animating check drops
        // scroll events until the running animation ends or is cancelled.
        if ((dyConsumed > 0 || dyUnconsumed > 0) && !animating && visible) {
            SlideAnimations.hideToBottom(child, new HideAnimationListener(this));
        } else if ((dyConsumed < 0 || dyUnconsumed < 0) && !animating && !visible) {
            SlideAnimations.showInPlace(child, new ShowAnimationListener(this));
        }
    }

    public abstract class AnimationEndListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationEnd(View view) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(View view) {
            animating = false;
        }


    }
}
