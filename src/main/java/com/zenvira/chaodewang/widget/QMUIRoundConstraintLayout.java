/*
 * ConstraintLayout whose constructors each replace its background with a QMUIRoundButtonDrawable.
 * That drawable is built from the same attribute set and default style, so the layout takes its
 * background from the attributes and style that QMUI round button drawables read.
 */
package com.zenvira.chaodewang.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

public class QMUIRoundConstraintLayout extends ConstraintLayout {
    public QMUIRoundConstraintLayout(Context context) {
        super(context);
        // With no attributes and no default style, the drawable is built from its defaults alone.
        applyRoundBackground(context, null, 0);
    }

    public QMUIRoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML inflation without an explicit style falls back to the QMUIButtonStyle theme
        // attribute for the drawable's defaults.
        applyRoundBackground(context, attrs, R.attr.QMUIButtonStyle);
    }

    public QMUIRoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRoundBackground(context, attrs, defStyleAttr);
    }

    public final void applyRoundBackground(Context context, AttributeSet attrs, int defStyle) {
        QMUIViewHelper.setBackground(this, QMUIRoundButtonDrawable.fromAttributeSet(context, attrs, defStyle));
    }
}
