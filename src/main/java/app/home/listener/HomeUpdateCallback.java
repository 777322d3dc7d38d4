package app.home.listener;

import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;

import app.event.EventBus;

/**
 * Event-bus callback whose payload must be a WsUpdateInfo; any other object makes the cast throw.
 */
public class HomeUpdateCallback extends EventBus.EventCallback {

    public final HomeFragment fragment;

    public HomeUpdateCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onEvent(Object o) {
        WsUpdateInfo wsUpdateInfo = ((WsUpdateInfo) o);
        // Goes through a static helper on HomeFragment, passing the held fragment in explicitly.
        HomeFragment.postWsUpdate(fragment, wsUpdateInfo);
    }
}
