/*
 * Event-bus consumer that forwards each tag to DeviceDetailFragment.runOfflineUpdate with false.
 * The online consumer passes true instead.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

public class DeviceDetailOfflineCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailOfflineCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String tag) {
        DeviceDetailFragment.runOfflineUpdate(fragment, tag, false);
    }
}
