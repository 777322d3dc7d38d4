/*
 * Event-bus consumer that forwards each tag to DeviceDetailFragment.runOfflineUpdate with true. It
 * is the counterpart of the offline consumer, which passes false.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

public class DeviceDetailOnlineCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailOnlineCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String tag) {
        DeviceDetailFragment.runOfflineUpdate(fragment, tag, true);
    }
}
