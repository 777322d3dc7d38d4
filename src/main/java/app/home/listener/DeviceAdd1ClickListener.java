/*
 * Opens DeviceAdd1Fragment through the home fragment on each click, always passing false to
 * newInstance; the fragment reference is fixed when the listener is built.
 */
package app.home.listener;

import android.view.View;

import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;

public class DeviceAdd1ClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DeviceAdd1ClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {

        fragment.startFragment(DeviceAdd1Fragment.newInstance(false));
    }
}
