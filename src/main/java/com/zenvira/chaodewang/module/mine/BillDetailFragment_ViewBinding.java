/*
 * Binds BillDetailFragment's top bar, list, shadow layout, bottom bar and pay button from the
 * inflated view by id, writing them straight into the fragment's public fields. Each lookup is
 * required, so a missing or wrongly typed view fails with an error that names the field. Only the
 * pay button gets a listener: a debouncing listener that forwards to onViewClicked, where the id
 * switch picks the pay branch.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

public class BillDetailFragment_ViewBinding implements Unbinder {
    public BillDetailFragment_ViewBinding(BillDetailFragment target, View view) {
        target.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
        target.mLayoutShadow = Utils.findRequiredViewAsType(view, R.id.layout_shadow, "field 'mLayoutShadow'", ShadowLayout.class);
        target.mLayoutBottomNormal = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'mLayoutBottomNormal'", RelativeLayout.class);
        // The button is looked up once, and that one view serves both for the typed cast and for
        // the click listener.
        View view_btn_pay = Utils.findRequiredView(view, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view_btn_pay, R.id.btn_pay, "field 'mBtnPay'", QMUIRoundButton.class);
        view_btn_pay.setOnClickListener(new DebouncingOnClickListener() {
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
