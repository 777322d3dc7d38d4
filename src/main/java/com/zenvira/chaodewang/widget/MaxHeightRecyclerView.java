/*
 * RecyclerView whose height can be capped by the max_height attribute. When the cap is positive,
 * onMeasure replaces the incoming height spec with an AT_MOST spec of that value, so the list
 * wraps its content until it reaches the cap.
 */
package com.zenvira.chaodewang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvira.chaodewang.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight = 0;

    /**
     * When built from code, maxHeight stays 0 and no cap applies unless the public field is set
     * before measuring.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, maxHeight);
        a.recycle();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Example: maxHeight 300 gives AT_MOST 300, so 200 px of content measures 200 and 800 px
        // measures 300. Zero or negative values pass the parent's spec through unchanged, and a
        // positive cap replaces the parent's spec rather than combining with it.
        heightSpec = maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) :
                heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
