package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Event-bus callback expecting a device id String; it matches HomeLoadCallback but passes true.
 */
public class HomeSilentLoadCallback extends EventBus.EventConsumer<String> {

    public final HomeFragment fragment;

    public HomeSilentLoadCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String o) {
        String deviceId = ((String) o);
        HomeFragment.postSwitchStatus(fragment, deviceId, true);
    }
}
