/*
 * Flags the owning behavior as animating and hidden as soon as a hide animation starts; the
 * inherited end and cancel callbacks later clear the animating flag.
 */
package com.zenvira.chaodewang.widget.photoselector.widget;

import android.view.View;

public class HideAnimationListener extends ScaleDownShowBehavior.AnimationEndListener{
    public final ScaleDownShowBehavior behavior;
    public HideAnimationListener(ScaleDownShowBehavior behavior){
        behavior.super();
        this.behavior=behavior;
    }
    @Override
    public void onAnimationStart(View view) {
        behavior.animating=true;
        behavior.visible=false;

    }
}
