/*
 * A ScrollView that, whenever it receives a touch, looks for a descendant whose tag equals a fixed
 * string and tells that view's parent it may intercept touches again. This lets the scroll view
 * take back a gesture that the tagged wheel and its parent had claimed.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context) {
        super(context);
        setupTouchListener();
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTouchListener();
    }

    /**
     * This replaces any touch listener set before, so calling setOnTouchListener later on this
     * view removes the behaviour.
     */
    public final void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The lookup searches this view and its subtree by tag equality and yields null
                // when nothing matches, so touches then pass through unchanged.
                WheelView wheelView = findViewWithTag("com.wx.wheelview");
                if (wheelView != null) {
                    ViewParent parent = wheelView.getParent();
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so ScrollView's own touch handling
                // still scrolls.
                return false;
            }
        });
    }
}
