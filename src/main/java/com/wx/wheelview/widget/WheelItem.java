/*
 * Builds a list row entirely in code: a fixed-height horizontal panel that centres an icon and a
 * text label. The icon stays hidden until an image is set. The label is a single line of black,
 * centred text that is cut with an ellipsis at the end. Callers fill the row through setImage,
 * setText or the public fields.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelItem extends FrameLayout {

    public ImageView icon;

    public TextView label;

    public WheelItem(Context context) {
        super(context);
        initViews();
    }

    public WheelItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        //布局
        LinearLayout panel = new LinearLayout(getContext());

        //布局属性
        int height = (int) (45*getContext().getResources().getDisplayMetrics().density + 0.5f);
        // The height is 45dp converted to pixels and rounded by adding 0.5 before truncation. For
        // example, density 1.5 gives 67.5 + 0.5 = 68, and density 2.0 gives 90.5, which becomes
        // 90.
        FrameLayout.LayoutParams lpPanel = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

        panel.setOrientation(LinearLayout.HORIZONTAL);
        // The padding and the icon margin below are raw pixels and are not scaled by density, so
        // they look smaller on denser screens.
        panel.setPadding(20, 20, 20, 20);
        panel.setGravity(Gravity.CENTER);

        addView(panel, lpPanel);

        //icon
        icon = new ImageView(getContext());
        // The tags are Integer objects, so a lookup by tag must pass an Integer equal to 100 or
        // 101.
        icon.setTag(100);
        // GONE takes no space, so the label is centred alone until setImage is called.
        icon.setVisibility(View.GONE);

        FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpIcon.rightMargin = 20;
        panel.addView(icon, lpIcon);

        //label
        label = new TextView(getContext());
        label.setTag(101);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setSingleLine();
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);

        FrameLayout.LayoutParams lpLabel = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        panel.addView(label, lpLabel);
    }

    /**
     * Nothing shown hides the icon again once an image has been set.
     */
    public void setImage(int resId){
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

}
