/*
 * Binds the settings layout: three views go into the fragment's fields, and five clickable views
 * all forward their clicks to the single onViewClicked method, which chooses an action from the
 * clicked view's id. Each listener is a ButterKnife DebouncingOnClickListener, which drops further
 * clicks until the main thread has handled the current one; the fragment also runs its own
 * fast-click check.
 */
package com.zenvira.chaodewang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * target is final so the anonymous listeners can capture it. Each required lookup throws if
     * its id is absent from the layout.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mTvPwdFlag = Utils.findRequiredViewAsType(source, R.id.tv_pwd_flag, "field 'mTvPwdFlag'", TextView.class);
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        // The clicked view itself is passed on, so getId in onViewClicked sees layout_pwd here;
        // the same pattern repeats for each id below.
        Utils.findRequiredView(source, R.id.layout_pwd, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragments) {
                target.onViewClicked(fragments);
            }
        });
        Utils.findRequiredView(source, R.id.layout_wx, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragments) {
                target.onViewClicked(fragments);
            }
        });
        Utils.findRequiredView(source, R.id.layout_cache, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragments) {
                target.onViewClicked(fragments);
            }
        });
        Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragments) {
                target.onViewClicked(fragments);
            }
        });
        Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragments) {
                target.onViewClicked(fragments);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
