// Stand-in for ShadowLayout (com.lihang:ShadowLayout, not served): a FrameLayout that draws a white rounded
// card with a soft grey shadow behind its children, inset by the shadow's size.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadow;
    private final float corner;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed shadow, corner and colours; the library reads them from attributes.
        float density = getResources().getDisplayMetrics().density;
        shadow = 5 * density;
        corner = 6 * density;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, density, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setPadding((int) shadow, (int) shadow, (int) shadow, (int) shadow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(new RectF(shadow, shadow, getWidth() - shadow, getHeight() - shadow), corner, corner, paint);
        super.onDraw(canvas);
    }
}
