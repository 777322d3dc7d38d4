/*
 * Looks up tab_segment in the inflated root and assigns it to MainFragment.mTabSegment, throwing
 * if the id is missing or the view is not a QMUITabSegment; unbind leaves it set.
 */
package com.zenvira.chaodewang.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenvira.chaodewang.R;

/**
 * Binds MainFragment's @BindView field (no annotation processor runs in this build).
 */
public class MainFragment_ViewBinding implements Unbinder {

    public MainFragment_ViewBinding(MainFragment target, View source) {
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", QMUITabSegment.class);
    }

    @Override
    public void unbind() {
    }
}
