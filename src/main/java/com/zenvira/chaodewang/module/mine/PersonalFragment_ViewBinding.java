/*
 * Assigns the fragment's top bar, portrait image and name text from the inflated root. It attaches
 * a debounced click listener to each of the two rows, and both call onViewClicked; unbind releases
 * nothing.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Binds the portrait and name and routes both rows to onViewClicked.
     */
    public PersonalFragment_ViewBinding(PersonalFragment target, View view) {
        // Each lookup throws if the id is missing or the view is of another type.
        target.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mIvPortrait = Utils.findRequiredViewAsType(view, R.id.iv_portrait, "field 'mIvPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        // Each row gets its own listener instance, but both end in the same onViewClicked, which
        // also filters fast clicks through ClickUtils.
        Utils.findRequiredView(view, R.id.layout_portrait, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, R.id.layout_name, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
