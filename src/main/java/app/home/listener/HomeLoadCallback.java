package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Event-bus callback whose payload must be a device id String; any other type fails the cast.
 */
public class HomeLoadCallback extends EventBus.EventConsumer<String> {

    public final HomeFragment fragment;

    public HomeLoadCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String o) {
        String deviceId = ((String) o);
        // The false flag is what separates this from HomeSilentLoadCallback, which passes true.
        HomeFragment.postSwitchStatus(fragment, deviceId, false);
    }
}
