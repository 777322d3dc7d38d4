/*
 * Slides a view vertically over 400 ms with one shared linear-out-slow-in interpolator, either
 * back to its resting position or 260 px below it, and reports to the given animator listener.
 */
package com.zenvira.chaodewang.widget.photoselector.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class SlideAnimations {

	public static LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();

	public static void showInPlace(View view, ViewPropertyAnimatorListener onEnd) {
		view.setVisibility(View.VISIBLE);
		ViewCompat.animate(view).translationY(0.0F).setDuration(400L).setListener(onEnd).setInterpolator(interpolator).start();
	}

	/**
	 * The view is made visible and stays visible after sliding down; only its translation changes.
	 */
	public static void hideToBottom(View view, ViewPropertyAnimatorListener onEnd) {
		view.setVisibility(View.VISIBLE);
		ViewCompat.animate(view).translationY(260.0F).setDuration(400L).setInterpolator(interpolator).setListener(onEnd).start();
	}
}
