/*
 * Event-bus consumer that passes each tag to DeviceDetailFragment.runSwitchUpdate with false. The
 * switch-on consumer differs only in passing true.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

public class DeviceDetailSwitchOffCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailSwitchOffCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String tag) {
        DeviceDetailFragment.runSwitchUpdate(fragment, tag, false);
    }
}
