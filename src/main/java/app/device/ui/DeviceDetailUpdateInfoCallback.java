package app.device.ui;

import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import app.event.EventBus;

/**
 * Event subscriber that hands a WsUpdateInfo payload to runWsUpdate.
 */
public class DeviceDetailUpdateInfoCallback extends EventBus.Subscriber {

    public final DeviceDetailFragment fragment;

    public DeviceDetailUpdateInfoCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object object) {
        // Any other payload type throws ClassCastException.
        WsUpdateInfo info = (WsUpdateInfo) object;
        DeviceDetailFragment.runWsUpdate(fragment, info);
    }
}
