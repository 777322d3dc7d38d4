/*
 * Image view measured as a square, taking its height from the same constraint as its width.
 */
package com.zenvira.chaodewang.widget.photoselector.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @description: 固定长和宽
 */

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes height follow width, e.g. an exact 120
        // px width gives a 120 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
