package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Marks the device with this id online in the home list; HomeOfflineCallback marks it offline.
 */
public class HomeOnlineCallback extends EventBus.EventConsumer<String> {

    /**
     * Held strongly while this consumer is registered.
     */
    public final HomeFragment fragment;

    public HomeOnlineCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String deviceId) {
        // Same as HomeOfflineCallback but with true. The device id is passed on unchanged.
        HomeFragment.postOnlineStatus(fragment, deviceId, true);
    }
}
