package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import app.event.EventBus;

/**
 * Event subscriber that passes the tag on to runOfflineUpdate with true.
 */
public class DeviceDetailSetLockedCallback extends EventBus.Subscriber {

    public final DeviceDetailFragment fragment;

    public DeviceDetailSetLockedCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object object) {
        // The event payload must be a String, or the cast throws.
        String tag = (String) object;
        DeviceDetailFragment.runOfflineUpdate(fragment, tag, true);
    }
}
