/*
 * Wires DeviceDetailFragment's views: it assigns each view field from the inflated layout and
 * routes taps on the main switch, the four channel icons, the offline banner, both timer rows, the
 * back icon and the settings icon to onViewClicked, which branches on view id. The fragment's
 * static run methods use these fields without null checks. ButterKnife's Utils throws an
 * IllegalStateException naming the field or method when a required id is missing or has the wrong
 * type, so a layout change fails at binding time rather than later with a null field.
 */
package com.zenvira.chaodewang.module.home.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvira.chaodewang.R;

public class DeviceDetailFragment_ViewBinding implements Unbinder {
    public DeviceDetailFragment_ViewBinding(final DeviceDetailFragment target, View source) {
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // Views that are both fields and click targets are looked up once, then cast with
        // castView, so the same instance is stored and also given the listener.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        // Each listener is a DebouncingOnClickListener, which drops a tap that arrives too soon
        // after another; onViewClicked adds its own ClickUtils check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The channel container is only stored; it gets no listener.
        target.mLayoutChannel = Utils.findRequiredViewAsType(source, R.id.layout_channel, "field 'mLayoutChannel'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_channel1, "field 'mIvChannel1' and method 'onViewClicked'");
        target.mIvChannel1 = Utils.castView(view, R.id.iv_channel1, "field 'mIvChannel1'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_channel2, "field 'mIvChannel2' and method 'onViewClicked'");
        target.mIvChannel2 = Utils.castView(view, R.id.iv_channel2, "field 'mIvChannel2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_channel3, "field 'mIvChannel3' and method 'onViewClicked'");
        target.mIvChannel3 = Utils.castView(view, R.id.iv_channel3, "field 'mIvChannel3'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_channel4, "field 'mIvChannel4' and method 'onViewClicked'");
        target.mIvChannel4 = Utils.castView(view, R.id.iv_channel4, "field 'mIvChannel4'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The channel labels are plain fields with no click handling.
        target.mTvChannel1 = Utils.findRequiredViewAsType(source, R.id.tv_channel1, "field 'mTvChannel1'", TextView.class);
        target.mTvChannel2 = Utils.findRequiredViewAsType(source, R.id.tv_channel2, "field 'mTvChannel2'", TextView.class);
        target.mTvChannel3 = Utils.findRequiredViewAsType(source, R.id.tv_channel3, "field 'mTvChannel3'", TextView.class);
        target.mTvChannel4 = Utils.findRequiredViewAsType(source, R.id.tv_channel4, "field 'mTvChannel4'", TextView.class);
        // The offline banner is clickable, but onViewClicked has no case for its id, so a tap
        // falls through to the default branch.
        view = Utils.findRequiredView(source, R.id.layout_offline, "field 'mLayoutOffline' and method 'onViewClicked'");
        target.mLayoutOffline = Utils.castView(view, R.id.layout_offline, "field 'mLayoutOffline'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The timer rows open the timing and loop screens from onViewClicked, which starts them
        // only once deviceInfo is loaded.
        view = Utils.findRequiredView(source, R.id.layout_time, "field 'mLayoutTime' and method 'onViewClicked'");
        target.mLayoutTime = Utils.castView(view, R.id.layout_time, "field 'mLayoutTime'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_time2, "field 'mLayoutTime2' and method 'onViewClicked'");
        target.mLayoutTime2 = Utils.castView(view, R.id.layout_time2, "field 'mLayoutTime2'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The unread-time labels are stored without a listener.
        target.mTvUnreadTime = Utils.findRequiredViewAsType(source, R.id.tv_unread_time, "field 'mTvUnreadTime'", TextView.class);
        target.mTvUnreadTime2 = Utils.findRequiredViewAsType(source, R.id.tv_unread_time2, "field 'mTvUnreadTime2'", TextView.class);
        // Back and settings are not kept as fields; only their listeners are set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is released: fields stay assigned and listeners stay attached after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
