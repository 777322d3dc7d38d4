package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import app.event.EventBus;

/**
 * Event-bus callback expecting a device id String; it matches HomeLoadCallback but passes true.
 */
public class HomeSilentLoadCallback extends EventBus.EventCallback {

    public final HomeFragment fragment;

    public HomeSilentLoadCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(Object o) {
        String deviceId = ((String) o);
        HomeFragment.postSwitchStatus(fragment, deviceId, true);
    }
}
