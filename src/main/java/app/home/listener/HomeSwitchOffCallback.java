package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Marks the device with this id switched off in the home list.
 */
public class HomeSwitchOffCallback extends EventBus.EventConsumer<String> {

    /**
     * Held strongly while this consumer is registered.
     */
    public final HomeFragment fragment;

    public HomeSwitchOffCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String deviceId) {
        // Same as HomeSwitchOnCallback but with false. The device id is passed on unchanged.
        HomeFragment.postSwitchStatus(fragment, deviceId, false);
    }
}
