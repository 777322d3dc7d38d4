package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import app.event.EventBus;

/**
 * Same as HomeRefreshCallback except the flag is false; the payload must be a device id String.
 */
public class HomeRefreshQuietCallback extends EventBus.EventCallback {

    public final HomeFragment fragment;

    public HomeRefreshQuietCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(Object o) {
        String deviceId = ((String) o);
        HomeFragment.postOnlineStatus(fragment, deviceId, false);
    }
}
