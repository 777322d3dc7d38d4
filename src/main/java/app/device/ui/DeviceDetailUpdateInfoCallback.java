/*
 * Event-bus consumer that hands each WsUpdateInfo, together with the fragment, to
 * DeviceDetailFragment.runWsUpdate. All handling of the update is left to that static method.
 */
package app.device.ui;

import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

public class DeviceDetailUpdateInfoCallback extends EventBus.EventConsumer<WsUpdateInfo> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailUpdateInfoCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(WsUpdateInfo info) {
        DeviceDetailFragment.runWsUpdate(fragment, info);
    }
}
