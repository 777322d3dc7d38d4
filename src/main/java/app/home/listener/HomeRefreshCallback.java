package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Event-bus callback expecting a device id String; it forwards with the flag set to true.
 */
public class HomeRefreshCallback extends EventBus.EventConsumer<String> {

    public final HomeFragment fragment;

    public HomeRefreshCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(String o) {
        String deviceId = ((String) o);
        // HomeRefreshQuietCallback makes the same call with false, so the flag alone tells the two
        // apart.
        HomeFragment.postOnlineStatus(fragment, deviceId, true);
    }
}
