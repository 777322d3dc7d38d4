package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

/**
 * Event subscriber that passes the tag on to runOfflineUpdate with false.
 */
public class DeviceDetailSetUnlockedCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailSetUnlockedCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String object) {
        // The event payload must be a String, or the cast throws.
        String tag = (String) object;
        DeviceDetailFragment.runOfflineUpdate(fragment, tag, false);
    }
}
