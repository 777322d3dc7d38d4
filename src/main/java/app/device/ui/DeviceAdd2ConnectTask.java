/*
 * Runnable that passes the device SSID and the home SSID to z.a and reacts to the boolean result.
 * On success it switches to the UI thread, updates the search icon and text, and queries device
 * info. On failure it restarts scanning through scanForDeviceOf.
 */
package app.device.ui;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.module.home.device.DeviceAdd2Fragment;

import e.t.z;

public class DeviceAdd2ConnectTask implements Runnable {

    public final String homeSsid;
    public final DeviceAdd2Fragment fragment;
    public final String ssid;

    public DeviceAdd2ConnectTask(DeviceAdd2Fragment fragment, String ssid, String homeSsid) {
        super();
        this.fragment = fragment;
        this.ssid = ssid;
        this.homeSsid = homeSsid;
    }

    @Override
    public void run() {
        z.a(fragment.getActivity(), ssid, "12345678", homeSsid, success -> {

            if (success) {
                // UI work is skipped if the fragment has no activity, since every step below needs
                // getActivity.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.mIvSearch.setImageResource(R.mipmap.icon_search_device);
                            fragment.mTvSearch.setText(fragment.getActivity().getApplicationContext().getResources().getString(R.string.search_device));
                            // The query address comes from the device.ap.address system property,
                            // with a fixed fallback when that property is unset.
                            fragment.queryDeviceInfo(System.getProperty("device.ap.address", "10.10.7.1"), ssid);
                        }
                    });
                }
                return;
            }
            DeviceAdd2Fragment.scanForDeviceOf(fragment);
        });
    }
}
