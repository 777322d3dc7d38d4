/*
 * Draws a single arc that turns while growing and shrinking, as a loading indicator. An infinite
 * ValueAnimator steps the shared progress field from 0 to 49 each second, and every step calls
 * invalidate so onDraw recomputes the arc's start and sweep from progress. The animator is created
 * on attach or when the view becomes visible, and it is dropped on detach or when hidden, so
 * startAnimation and stopAnimation can be called repeatedly in any order. Stroke width and color
 * come from XML attributes or from the three-argument constructor, and initPaint must have run
 * before the setters, which touch the paint.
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

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zenvira.chaodewang.R;

public class ArcLoadingView extends View {

    public int measuredWidth;//控件宽度
    public int measuredHeight;//控件高度
    public int strokeWidth;//线条宽度
    public int color;//颜色
    /**
     * The smaller of the padded width and height, set in onMeasure and used by onDraw as the side
     * of the arc's bounding square.
     */
    public int diameter;//直径
    /**
     * Current animation step, 0 to 49; steps up to 24 grow the arc and later steps shrink it.
     */
    public int progress = 0;//进度
    public Paint paint;//画笔
    public ValueAnimator animator;

    public ArcLoadingView(Context context) {
        this(context, null);
    }

    public ArcLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArcLoadingView, defStyleAttr, 0);
        // Stroke width defaults to 3dp and color to green when the attributes are absent.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ArcLoadingView_arc_loading_stroke_width, QMUIDisplayHelper.dp2px(context, 3));
        color = typedArray.getInt(R.styleable.ArcLoadingView_arc_loading_color, Color.GREEN);
        typedArray.recycle();
        initPaint();
    }

    public ArcLoadingView(Context context, int strokeWidth, int color) {
        super(context);
        this.strokeWidth = strokeWidth;
        this.color = color;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Round caps with STROKE style make drawArc draw only the arc outline, with rounded ends.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        progress = (int) animation.getAnimatedValue();
        invalidate();
    };

    public void startAnimation() {
        // An existing animator is reused, and a new one is built only when the reference is null,
        // as after stopAnimation, so the listener is not added twice.
        if (animator == null) {
            // 50 integer steps over 1000 ms with a linear interpolator advance progress roughly
            // every 20 ms.
            animator = ValueAnimator.ofInt(0, 49);
            animator.addUpdateListener(updateListener);
            animator.setDuration(1000);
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
            // Clearing the reference lets the next startAnimation build a fresh animator.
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
        float startAngle;
        float sweepAngle;
        // Example: progress 10 gives start 270 + 150 = 420 degrees and sweep 75; progress 24 gives
        // start 630 and sweep 180; progress 30 gives start 270 + 90 = 360 and sweep 180 - 45 =
        // 135. The head keeps turning while the sweep first grows and then shrinks.
        if (progress <= 24) {
            startAngle = 90 + progress * 15 + 180;
            sweepAngle = progress * 7.5f;
        } else {
            startAngle = 90 + (progress - 24) * 15 + 180;
            sweepAngle = 180 - (progress - 24) * 7.5f;
        }
        // Each bound is inset by half the stroke plus 1dp so the thick stroke stays inside the
        // diameter square.
        canvas.drawArc(
                strokeWidth / 2 + QMUIDisplayHelper.dp2px(getContext(), 1),
                strokeWidth / 2 + QMUIDisplayHelper.dp2px(getContext(), 1),
                diameter - strokeWidth / 2 - QMUIDisplayHelper.dp2px(getContext(), 1),
                diameter - strokeWidth / 2 - QMUIDisplayHelper.dp2px(getContext(), 1),
                startAngle,
                sweepAngle,
                false,
                paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Taking the smaller side keeps the arc circular in a view that is not square.
        diameter = measuredWidth < measuredHeight ? measuredWidth : measuredHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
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

    /**
     * A color change only needs a redraw, while setWidth requests a layout instead.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setWidth(int width) {
        this.strokeWidth = width;
        paint.setStrokeWidth(strokeWidth);
        requestLayout();
    }

}
