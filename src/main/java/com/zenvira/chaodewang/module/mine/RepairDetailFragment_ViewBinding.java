/*
 * Fills RepairDetailFragment's detail fields from the inflated root and hooks the revoke button to
 * onViewClicked. Text views are looked up and cast in one step, while the handle-time row and its
 * divider are kept as plain views. The revoke button is found once and serves both as the field
 * and as the click target.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

public class RepairDetailFragment_ViewBinding implements Unbinder {
    public RepairDetailFragment_ViewBinding(final RepairDetailFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
        target.mTvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handle_time, "field 'mTvHandleTime'", TextView.class);
        // Kept as a plain View with no type cast, so a view of any type with these ids binds.
        target.mLayoutHandleTime = Utils.findRequiredView(source, R.id.layout_handle_time, "field 'mLayoutHandleTime'");
        target.mLineHandleTime = Utils.findRequiredView(source, R.id.line_handle_time, "field 'mLineHandleTime'");
        target.mTvRemark1 = Utils.findRequiredViewAsType(source, R.id.tv_remark1, "field 'mTvRemark1'", TextView.class);
        target.mTvRenterRemark = Utils.findRequiredViewAsType(source, R.id.tv_renter_remark, "field 'mTvRenterRemark'", TextView.class);
        target.mTvRemark2 = Utils.findRequiredViewAsType(source, R.id.tv_remark2, "field 'mTvRemark2'", TextView.class);
        target.mTvLandlordRemark = Utils.findRequiredViewAsType(source, R.id.tv_landlord_remark, "field 'mTvLandlordRemark'", TextView.class);
        // The description names both the field and the method, so the error for a missing view
        // mentions both uses.
        View view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'mBtnRevoke' and method 'onViewClicked'");
        // castView throws if the view with this id is not a QMUIRoundButton.
        target.mBtnRevoke = Utils.castView(view, R.id.btn_revoke, "field 'mBtnRevoke'", QMUIRoundButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * unbind leaves every field assigned and the listener attached.
     */
    @Override
    public void unbind() {
    }
}
