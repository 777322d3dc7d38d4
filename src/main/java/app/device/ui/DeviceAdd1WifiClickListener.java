/*
 * Click handler that starts the system Wi-Fi settings activity through the given
 * DeviceAdd1Fragment's startActivity.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;

public class DeviceAdd1WifiClickListener implements View.OnClickListener {

    public final DeviceAdd1Fragment fragment;

    public DeviceAdd1WifiClickListener(DeviceAdd1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        fragment.startActivity(intent);
    }
}
