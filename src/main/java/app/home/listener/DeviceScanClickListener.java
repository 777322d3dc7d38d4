/*
 * Starts a fresh DeviceAddScanFragment through the home fragment given at construction on every
 * click; the clicked view itself is ignored.
 */
package app.home.listener;

import android.view.View;

import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddScanFragment;

public class DeviceScanClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public DeviceScanClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startFragment(new DeviceAddScanFragment());
    }
}
