/*
 * Connects the personal-center layout to MineFragment: it stores the portrait and user-name views
 * in the fragment's fields and gives each of nine menu rows a click listener. Every listener
 * passes the tapped view to onViewClicked, which switches on the view id to choose the action, so
 * a new row needs both a listener here and a case there. ButterKnife's DebouncingOnClickListener
 * adds a second guard on top of ClickUtils.isFastClick: after one click it ignores further clicks
 * on any bound view until a reset posted to the main thread has run.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zenvira.chaodewang.R;

public class MineFragment_ViewBinding implements Unbinder {

    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        mineFragment.mIvPortrait = Utils.findRequiredViewAsType(view, R.id.iv_portrait, "field 'mIvPortrait'", QMUIRadiusImageView.class);
        mineFragment.mTvUserName = Utils.findRequiredViewAsType(view, R.id.tv_username, "field 'mTvUserName'", TextView.class);
        // The description string names the handler method, so a layout without this id fails with
        // a message that points at onViewClicked.
        View personalLayout = Utils.findRequiredView(view, R.id.layout_personal, "method 'onViewClicked'");
        // The anonymous listener captures mineFragment, so each row keeps a reference to the
        // fragment for as long as it holds this listener.
        personalLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // Passes the clicked view on, so onViewClicked can switch on its id.
                mineFragment.onViewClicked(view);
            }
        });
        View billLayout = Utils.findRequiredView(view, R.id.layout_bill, "method 'onViewClicked'");
        billLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View leaseLayout = Utils.findRequiredView(view, R.id.layout_lease, "method 'onViewClicked'");
        leaseLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View repairLayout = Utils.findRequiredView(view, R.id.layout_repair, "method 'onViewClicked'");
        repairLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View noticeLayout = Utils.findRequiredView(view, R.id.layout_notice, "method 'onViewClicked'");
        noticeLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View settingLayout = Utils.findRequiredView(view, R.id.layout_setting, "method 'onViewClicked'");
        settingLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View feedbackLayout = Utils.findRequiredView(view, R.id.layout_feedback, "method 'onViewClicked'");
        feedbackLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        View serviceLayout = Utils.findRequiredView(view, R.id.layout_service, "method 'onViewClicked'");
        serviceLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
        // About-us is the last row, and its action also depends on the agreement requested in
        // initData.
        View aboutUsLayout = Utils.findRequiredView(view, R.id.layout_about_us, "method 'onViewClicked'");
        aboutUsLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                mineFragment.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
