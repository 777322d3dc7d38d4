/*
 * Calls the fragment presenter's deleteTiming with the fragment's deviceId and mid, reading both
 * fields at click time.
 */
package app.device.ui;

import android.view.View;

import com.zenvira.chaodewang.module.home.device.DeviceTimingSetFragment;

import ui.util.ClickUtils;

/**
 * Deletes the timing on click, ignoring rapid repeat clicks.
 */
public class DeviceTimingSetClickListener implements View.OnClickListener {

    public final DeviceTimingSetFragment fragment;

    public DeviceTimingSetClickListener(DeviceTimingSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils judges too quick returns early, so one double tap does not call
        // deleteTiming twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        fragment.presenter.deleteTiming(fragment.deviceId, fragment.mid);
    }
}
