package app.home.listener;

import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Passes a device's channel update from the event bus to the home list.
 */
public class HomeUpdateCallback extends EventBus.EventConsumer<WsUpdateInfo> {

    public final HomeFragment fragment;

    public HomeUpdateCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(WsUpdateInfo wsUpdateInfo) {
        // Goes through a static helper on HomeFragment, passing the held fragment in explicitly.
        HomeFragment.postWsUpdate(fragment, wsUpdateInfo);
    }
}
