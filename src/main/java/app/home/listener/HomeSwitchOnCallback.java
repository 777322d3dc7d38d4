package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Marks the device with this id switched on in the home list; HomeSwitchOffCallback marks it off.
 */
public class HomeSwitchOnCallback extends EventBus.EventConsumer<String> {

    /**
     * Held strongly while this consumer is registered.
     */
    public final HomeFragment fragment;

    public HomeSwitchOnCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String deviceId) {
        // Same as HomeSwitchOffCallback but with true. The device id is passed on unchanged.
        HomeFragment.postSwitchStatus(fragment, deviceId, true);
    }
}
