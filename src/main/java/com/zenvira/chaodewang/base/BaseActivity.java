/*
 * Shared base for the activities that host BaseFragment screens, which start new fragments only
 * through a BaseActivity host. It hides the soft keyboard when a tap lands outside the focused
 * text field. It also hands each instance to ActivityStack on create and again on destroy.
 */
package com.zenvira.chaodewang.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import ui.util.ActivityStack;

public abstract class BaseActivity extends QMUIFragmentActivity {


    // A touch outside the focused EditText clears its focus and hides the soft keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger going down is checked; moves and ups pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null
                    ) {
                View v = getCurrentFocus();
                boolean isOut = false;
                // If the focused view is not an EditText, isOut stays false and focus is left
                // alone.
                if (v instanceof EditText) {
                    int[] l = {0, 0};
                    v.getLocationInWindow(l);
                    // Example: a field at window (20, 100) sized 200x50 spans x 20 to 220 and y
                    // 100 to 150, so a tap at (250, 120) is outside; the strict comparisons also
                    // count the exact edges as outside.
                    int left = l[0],
                            top = l[1],
                            bottom = top + v.getHeight(),
                            right = left + v.getWidth();
                    if (ev.getX() > left && ev.getX() < right
                            && ev.getY() > top && ev.getY() < bottom) {
                        isOut = false;  // Touch inside the focused EditText
                    } else {
                        isOut = true;  // Touch outside the focused EditText
                    }
                }
                if (isOut) {
                    v.clearFocus();
                    KeyboardUtils.hideSoftInput(v);
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }
            // Every path, including one that cleared focus, still hands the event to super, so the
            // tapped view receives it too.
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }
}
