/*
 * Event-bus consumer that reloads device info for the fragment's deviceId whenever any string
 * event arrives. The payload itself is ignored.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceSetFragment;

import event.bus.EventBus;

public class DeviceSetRefreshCallback extends EventBus.EventConsumer<String> {

    public final DeviceSetFragment fragment;

    public DeviceSetRefreshCallback(DeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String object) {
        // The reload is posted to the UI thread, and it is skipped entirely when the fragment has
        // no activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.presenter.loadDeviceInfo(fragment.deviceId);
                }
            });
        }
    }
}
