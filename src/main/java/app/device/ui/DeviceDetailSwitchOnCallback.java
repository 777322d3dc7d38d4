package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

/**
 * Event subscriber that passes the tag on to runSwitchUpdate with true.
 */
public class DeviceDetailSetOnlineCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailSetOnlineCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String object) {
        // The event payload must be a String, or the cast throws.
        String tag = (String) object;
        DeviceDetailFragment.runSwitchUpdate(fragment, tag, true);
    }
}
