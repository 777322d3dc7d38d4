package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Same as HomeRefreshCallback except the flag is false; the payload must be a device id String.
 */
public class HomeRefreshQuietCallback extends EventBus.EventConsumer<String> {

    public final HomeFragment fragment;

    public HomeRefreshQuietCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String o) {
        String deviceId = ((String) o);
        HomeFragment.postOnlineStatus(fragment, deviceId, false);
    }
}
