package app.home.listener;

import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;

import event.bus.EventBus;

/**
 * Event-bus callback whose payload must be a WsUpdateInfo; any other object makes the cast throw.
 */
public class HomeUpdateCallback extends EventBus.EventConsumer<WsUpdateInfo> {

    public final HomeFragment fragment;

    public HomeUpdateCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(WsUpdateInfo o) {
        WsUpdateInfo wsUpdateInfo = ((WsUpdateInfo) o);
        // Goes through a static helper on HomeFragment, passing the held fragment in explicitly.
        HomeFragment.postWsUpdate(fragment, wsUpdateInfo);
    }
}
