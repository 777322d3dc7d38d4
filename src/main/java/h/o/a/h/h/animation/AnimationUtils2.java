package h.o.a.h.h.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimationUtils2 {

	public static LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();

	static {
		new AccelerateInterpolator();
	}

	/**
	 * Makes the view visible and animates its property back to 0 over 400 ms, then calls onEnd.
	 */
	public static void showInPlace(View view, ViewPropertyAnimatorListener onEnd) {
		view.setVisibility(View.VISIBLE);
		ViewPropertyAnimatorCompat vp = ViewCompat.animate(view);
		vp.translationY(0.0F);
		vp.setDuration(400L);
		vp.setListener(onEnd);
		vp.setInterpolator(interpolator);
		vp.start();
	}

	public static void showFromBottom(View image, ViewPropertyAnimatorListener onEnd) {
		image.setVisibility(View.VISIBLE);
		ViewPropertyAnimatorCompat vp = ViewCompat.animate(image);
		// Same animation, but toward 260 rather than 0.
		vp.translationY(260.0F);
		vp.setDuration(400L);
		vp.setInterpolator(interpolator);
		vp.setListener(onEnd);
		vp.start();
	}
}
