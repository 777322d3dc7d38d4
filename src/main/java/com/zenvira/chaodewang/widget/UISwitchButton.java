/*
 * Draws an animated on/off switch and toggles it on touch. Three rates from 0 to 1 drive the
 * drawing: knobExpandRate widens the knob while pressed, knobMoveRate slides it from left (off) to
 * right (on), and innerContentRate grows the white inner layer that covers the off state. Touch
 * events start three ValueAnimators, each given an update listener in the constructor; the setters
 * store a rate and call invalidate so onDraw repaints from the current values, while setOn sets
 * the rates directly with no animation.
 */
package com.zenvira.chaodewang.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zenvira.chaodewang.R;

import app.ui.KnobExpandRateListener;
import app.ui.KnobMoveRateListener;
import app.ui.SwitchInnerRateListener;

/**
 * 开关按钮：点击切换开/关，旋钮滑动、按下时旋钮拉长、关闭时灰色内层展开，均由动画驱动
 */
public class UISwitchButton extends View {

    /**
     * Paint and rect are reused on every draw instead of being allocated in onDraw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public boolean isOn;
    public float knobExpandRate;
    public float knobMoveRate;
    public float innerContentRate = 1;
    public final ValueAnimator knobExpandAnimator = ValueAnimator.ofFloat(0, 1).setDuration(150);
    public final ValueAnimator knobMoveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(250);
    public final ValueAnimator innerContentAnimator = ValueAnimator.ofFloat(0, 1).setDuration(250);
    public OnSwitchStateChangeListener onSwitchStateChangeListener;

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobExpandAnimator.addUpdateListener(new KnobExpandRateListener(this));
        knobMoveAnimator.addUpdateListener(new KnobMoveRateListener(this));
        innerContentAnimator.addUpdateListener(new SwitchInnerRateListener(this));
    }

    public interface OnSwitchStateChangeListener {
        void onStateChanged(boolean isOn);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        onSwitchStateChangeListener = listener;
    }

    /** 设置开关状态（不回调监听） */
    public void setOn(boolean on) {
        // Jumps to the rates the animations would end at for this state: on puts the knob at the
        // right (1) and removes the inner layer (0).
        isOn = on;
        knobMoveRate = on ? 1 : 0;
        innerContentRate = on ? 0 : 1;
        invalidate();
    }

    public boolean isOn() {
        return isOn;
    }

    public void setKnobExpandRate(float rate) {
        knobExpandRate = rate;
        invalidate();
    }

    public void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        invalidate();
    }

    public void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    public static void animate(ValueAnimator animator, float from, float to) {
        // Cancelling first and starting from the current rate lets a reversed tap continue from
        // where the running animation stopped, e.g. a knob at 0.4 slides back from 0.4 instead of
        // snapping to an end.
        animator.cancel();
        animator.setFloatValues(from, to);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down event keeps the following up or cancel events coming
                // to this view.
                animate(knobExpandAnimator, knobExpandRate, 1);
                return true;
            case MotionEvent.ACTION_UP:
                animate(knobExpandAnimator, knobExpandRate, 0);
                // Any up event after a down toggles the state, and the listener hears the new
                // value before performClick runs.
                isOn = !isOn;
                animate(knobMoveAnimator, knobMoveRate, isOn ? 1 : 0);
                animate(innerContentAnimator, innerContentRate, isOn ? 0 : 1);
                if (onSwitchStateChangeListener != null) {
                    onSwitchStateChangeListener.onStateChanged(isOn);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only shrinks the knob back and leaves the state unchanged.
                animate(knobExpandAnimator, knobExpandRate, 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 51×31 dp unless the parent's measure specs force or cap another size.
        setMeasuredDimension(resolveSize(QMUIDisplayHelper.dp2px(getContext(), 51), widthMeasureSpec),
                resolveSize(QMUIDisplayHelper.dp2px(getContext(), 31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight(), radius = height / 2, border = height / 16;
        // 底色：开为主题色，关为灰色边框
        paint.setColor(isOn ? ContextCompat.getColor(getContext(), R.color.app_color) : 0xFFE5E5E5);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 关闭时白色内层从中心展开
        paint.setColor(Color.WHITE);
        // At innerContentRate 1 both insets are 0 and the white layer fills everything inside the
        // border, leaving a thin gray ring; at 0 the insets reach half the inner size and the
        // layer shrinks to nothing at the center.
        float insetX = (width / 2 - border) * (1 - innerContentRate), insetY = (height / 2 - border) * (1 - innerContentRate);
        rect.set(border + insetX, border + insetY, width - border - insetX, height - border - insetY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 旋钮：按下时拉长，随开关状态左右滑动
        float knobHeight = height - border * 2, knobWidth = knobHeight + knobHeight / 4 * knobExpandRate;
        // Slides over the free width between the borders: at rate 1 in a 51-wide view with the
        // resting knob, left is 1.9375 + 20 = 21.9375, so the knob's right edge lands on 51 −
        // border.
        float left = border + (width - border * 2 - knobWidth) * knobMoveRate;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(border, 0, border / 2, 0x33000000);
        rect.set(left, border, left + knobWidth, border + knobHeight);
        canvas.drawRoundRect(rect, knobHeight / 2, knobHeight / 2, paint);
        // Clears the shadow so the shared paint draws the next frame's background and inner layer
        // without it.
        paint.clearShadowLayer();
    }
}
