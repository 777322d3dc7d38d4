/*
 * Assigns LeaseInfoFragment's top bar and RecyclerView from the layout and throws at bind time if
 * either id is missing or has the wrong type; no listeners are attached, and unbind does nothing.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class LeaseInfoFragment_ViewBinding implements Unbinder {

    public LeaseInfoFragment_ViewBinding(LeaseInfoFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
