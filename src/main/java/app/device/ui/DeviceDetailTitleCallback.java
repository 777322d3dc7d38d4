/*
 * Event-bus consumer that writes each received string into the detail fragment's mTvTitle. It sets
 * the text directly, without switching threads.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;

import event.bus.EventBus;

public class DeviceDetailTitleCallback extends EventBus.EventConsumer<String> {

    public final DeviceDetailFragment fragment;

    public DeviceDetailTitleCallback(DeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String title) {
        fragment.mTvTitle.setText(title);
    }
}
