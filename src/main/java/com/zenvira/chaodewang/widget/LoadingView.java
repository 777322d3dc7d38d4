/*
 * Draws a twelve-spoke spinner whose spokes fade from faint to opaque around the circle, and turns
 * the whole pattern in 30-degree steps. An infinite animator cycles progress through 0 to 11 every
 * 600 ms, and each update triggers onDraw, which rotates the canvas by progress times 30 degrees
 * before drawing the spokes. The view is always size by size pixels. The animator follows attach,
 * detach and visibility: it is created when needed and cancelled and dropped when the view is
 * hidden or detached.
 */
package com.zenvira.chaodewang.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class LoadingView extends View {

    public int size;//控件大小
    public int color;//颜色
    public int progress = 0;//进度
    public Paint paint;//画笔

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.LoadingStyle);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);
        // Defaults are 32dp and white, and the two-argument constructor supplies the LoadingStyle
        // theme attribute as the default style.
        size = typedArray.getDimensionPixelSize(R.styleable.LoadingView_loading_view_size, QMUIDisplayHelper.dp2px(context, 32));
        color = typedArray.getInt(R.styleable.LoadingView_loading_view_color, Color.WHITE);
        typedArray.recycle();
        initPaint();
    }

    public LoadingView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public ValueAnimator animator;

    public ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        progress = (int) animation.getAnimatedValue();
        invalidate();
    };

    public void startAnimation() {
        if (animator == null) {
            // Twelve steps in 600 ms advance the spinner by one spoke about every 50 ms.
            animator = ValueAnimator.ofInt(0, 11);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer and restoreToCount undo every rotation and translation below, so they do
        // not build up across frames.
        int id = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.rotate(progress * 30, size / 2, size / 2);

        // Example: a size of 96 px gives spokes 8 px thick and 16 px long.
        int itemWidth = size / 12;
        int itemHeight = size / 6;

        paint.setStrokeWidth(itemWidth);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < 12; i++) {
            canvas.rotate(30);
            // Alpha rises from 255/12, about 21, on the first spoke to 255 on the twelfth, which
            // gives the fading tail.
            paint.setAlpha((int) ((i + 1) * 255f / 12));
            //最上面点
            canvas.translate(0, -size / 2 + itemWidth / 2);
            // The spoke starts just inside the top edge, inset by half its width so the round cap
            // is not clipped, and runs itemHeight pixels toward the center.
            canvas.drawLine(0, 0, 0, itemHeight, paint);
            // Moving back to the center before the next rotation makes each spoke turn about the
            // center rather than about the end of the last spoke.
            canvas.translate(0, size / 2 - itemWidth / 2);
        }
        canvas.restoreToCount(id);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view is exactly size square whatever its
        // layout params say.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        // Only a new layout is requested; the next measure uses the new size, and the spoke
        // dimensions are derived from it at draw time.
        requestLayout();
    }

}
