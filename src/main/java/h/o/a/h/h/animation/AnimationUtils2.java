package h.o.a.h.h.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import e.h.l.r;
import e.h.l.w;
import e.h.l.x;
import e.k.a.a.c_2;

public class AnimationUtils2 {

	public static c_2 interpolator = new c_2();

	static {
		new AccelerateInterpolator();
	}

	/**
	 * Makes the view visible and animates its property back to 0 over 400 ms, then calls onEnd.
	 */
	public static void showInPlace(View view, x onEnd) {
		view.setVisibility(View.VISIBLE);
		w vp = r.a(view);
		vp.b(0.0F);
		vp.a(400L);
		vp.a(onEnd);
		vp.a(interpolator);
		vp.b();
	}

	public static void showFromBottom(View image, x onEnd) {
		image.setVisibility(View.VISIBLE);
		w vp = r.a(image);
		// Same animation, but toward 260 rather than 0.
		vp.b(260.0F);
		vp.a(400L);
		vp.a(interpolator);
		vp.a(onEnd);
		vp.b();
	}
}
