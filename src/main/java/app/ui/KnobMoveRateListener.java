/*
 * Feeds each frame of a float animator into the switch button's knob move rate.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.zenvira.chaodewang.widget.UISwitchButton;

public class KnobMoveRateListener implements ValueAnimator.AnimatorUpdateListener {

    public final UISwitchButton switchButton;

    public KnobMoveRateListener(UISwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as ValueAnimator.ofFloat produces; any other type
        // fails the cast.
        switchButton.setKnobMoveRate((Float) animation.getAnimatedValue());
    }
}
