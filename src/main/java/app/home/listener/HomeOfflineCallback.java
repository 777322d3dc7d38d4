package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Marks the device with this id offline in the home list.
 */
public class HomeOfflineCallback extends EventBus.EventConsumer<String> {

    /**
     * Held strongly while this consumer is registered.
     */
    public final HomeFragment fragment;

    public HomeOfflineCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String deviceId) {
        // Same as HomeOnlineCallback but with false. The device id is passed on unchanged.
        HomeFragment.postOnlineStatus(fragment, deviceId, false);
    }
}
