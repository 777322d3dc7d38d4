/*
 * Pushes a new DeviceAddApFragment through the held home fragment's startFragment on every click,
 * so each click builds a fresh instance.
 */
package app.home.listener;

import android.view.View;

import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddApFragment;

public class DeviceApClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DeviceApClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startFragment(new DeviceAddApFragment());
    }
}
