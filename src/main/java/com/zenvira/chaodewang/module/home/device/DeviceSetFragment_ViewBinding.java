/*
 * Wires DeviceSetFragment to its layout: the constructor looks up each view by id, casts it into
 * the fragment's public fields, and attaches click listeners that forward to onViewClicked for
 * seven ids. The lookups use ButterKnife's required-view helpers, which throw when an id is absent
 * and use the quoted description in the error message. Each listener is ButterKnife's
 * DebouncingOnClickListener, so a rapid second tap is dropped before it reaches the fragment,
 * whose own fast-click check then runs as a second filter.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceSetFragment_ViewBinding implements Unbinder {
    public DeviceSetFragment_ViewBinding(DeviceSetFragment target, View source) {
        // Reused for each clickable view: found once, cast into its field where one exists, then
        // given its listener.
        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'mTvHouseName'", TextView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'mTvDeviceName'", TextView.class);
        // layout_name is bound as a field but gets no listener; the rename row the fragment reacts
        // to is layout_name2.
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
        target.mLayoutNameAndVersion = Utils.findRequiredViewAsType(source, R.id.layout_nameAndVersion, "field 'mLayoutNameAndVersion'", LinearLayout.class);
        target.mTvDeviceName2 = Utils.findRequiredViewAsType(source, R.id.tv_deviceName2, "field 'mTvDeviceName2'", TextView.class);
        target.mTvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_curVersion, "field 'mTvCurVersion'", TextView.class);
        target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'mTvNewVersion'", TextView.class);
        target.mTvPowerSetTitle = Utils.findRequiredViewAsType(source, R.id.tv_powerSet_title, "field 'mTvPowerSetTitle'", TextView.class);
        // Views that are both a field and a click target are found with findRequiredView and cast
        // separately with castView, so the same View object receives the listener.
        view = Utils.findRequiredView(source, R.id.layout_powerSet, "field 'mLayoutPowerSet' and method 'onViewClicked'");
        target.mLayoutPowerSet = Utils.castView(view, R.id.layout_powerSet, "field 'mLayoutPowerSet'", QMUIAlphaLinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPowerSet = Utils.findRequiredViewAsType(source, R.id.tv_powerSet, "field 'mTvPowerSet'", TextView.class);
        target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brandName, "field 'mTvBrandName'", TextView.class);
        target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_deviceId, "field 'mTvDeviceId'", TextView.class);
        target.mTvStaMac = Utils.findRequiredViewAsType(source, R.id.tv_staMac, "field 'mTvStaMac'", TextView.class);
        target.mTvProductModel = Utils.findRequiredViewAsType(source, R.id.tv_productModel, "field 'mTvProductModel'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
        target.mLayoutShare = Utils.castView(view, R.id.layout_share, "field 'mLayoutShare'", QMUIAlphaLinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a cast because the field is typed as a plain View.
        target.mLineShare = Utils.findRequiredView(source, R.id.line_share, "field 'mLineShare'");
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", QMUIAlphaTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layout_name2, layout_version, layout_record and layout_control have no field; they are
        // looked up only to route clicks to onViewClicked, whose switch on view id tells them
        // apart.
        view = Utils.findRequiredView(source, R.id.layout_name2, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_version, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_record, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_control, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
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
