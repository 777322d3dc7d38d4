/*
 * Binds HomeFragment's views in the ButterKnife manner: it fills mList, mList2 and mLayoutEmpty
 * from the layout and sends clicks on iv_more, iv_add and btn_add to onViewClicked.
 * findRequiredView throws when an id is missing from the layout, naming the field or method it was
 * needed for.
 */
package com.zenvira.chaodewang.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * All binding happens in this constructor, and initData dereferences mList and mList2, so this
     * has to run first.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mList2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mList2'", RecyclerView.class);
        target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        View view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive right after another click it handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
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
