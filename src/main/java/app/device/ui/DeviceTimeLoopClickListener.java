/*
 * Calls the fragment presenter's deleteCycleTiming with the fragment's timingId and the mid taken
 * from editInfo.
 */
package app.device.ui;

import android.view.View;

import com.zenvira.chaodewang.module.home.device.DeviceTimeLoopFragment;

import ui.util.ClickUtils;

/**
 * Deletes the time loop on click, ignoring rapid repeat clicks.
 */
public class DeviceTimeLoopClickListener implements View.OnClickListener {

    public final DeviceTimeLoopFragment fragment;

    public DeviceTimeLoopClickListener(DeviceTimeLoopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed to isFastClick, so a quick second tap returns here before any
        // delete request is sent.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // editInfo must be set before the click, because its getMid is read at this point.
        fragment.presenter.deleteCycleTiming(fragment.timingId, fragment.editInfo.getMid());
    }
}
