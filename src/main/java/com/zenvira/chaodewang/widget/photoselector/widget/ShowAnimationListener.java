/*
 * Flags the owning behavior as animating and visible as soon as a show animation starts; the
 * inherited end and cancel callbacks later clear the animating flag.
 */
package com.zenvira.chaodewang.widget.photoselector.widget;

import android.view.View;

public class ShowAnimationListener extends ScaleDownShowBehavior.AnimationEndListener{
    public final ScaleDownShowBehavior behavior;
    public ShowAnimationListener(ScaleDownShowBehavior behavior){
        behavior.super();
        this.behavior=behavior;
    }
    @Override
    public void onAnimationStart(View view) {
        behavior.animating=true;
        behavior.visible=true;
    }
}
