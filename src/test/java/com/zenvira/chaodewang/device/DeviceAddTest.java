/*
 * Walks the device-add pages hosted in LoginActivity: the Wi-Fi page, quick add, AP mode, the scan
 * page and the error page. Setup resets StandIn, signs a user in, grants Wi-Fi and location
 * permissions and fakes a 2.4 GHz connection on the shadow WifiManager before building the
 * activity. wifiPage() answers the location permission by hand and types a password;
 * nameAndFinish() names the found device, then lists access controls straight through ApiClient to
 * check the name was stored. Other tests break one step (a denied permission, a 5 GHz network, a
 * changed token, an unreachable device address or a cut StandIn path) and check where the flow
 * stops.
 */
package com.zenvira.chaodewang.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;


import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;
import com.zenvira.chaodewang.module.home.device.DeviceAdd2Fragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddApFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddErrorFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddScanFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAddSucFragment;
import com.zenvira.chaodewang.module.login.LoginActivity;

import app.api.ApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceAddTest {
    LoginActivity activity;
    /**
     * Shadowed WifiManager whose connection info join() replaces.
     */
    WifiManager wifi;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void start() {
        StandIn.reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson("13800000000"), UserInfo.class));
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the flow's permission checks pass; only the location answer on the
        // Wi-Fi page is given by hand.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // 2437 MHz is a 2.4 GHz channel; 5180 MHz, used in a later test, is 5 GHz.
        join(2437);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void join(int frequency) {
        // Each call builds a new WifiInfo, so a later join fully replaces the earlier network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds, idling the main looper each round.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    <T> T current(Class<T> type) throws InterruptedException {
        // Waits for the view too, since tests reach into the fragment's views right away.
        until(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
        return type.cast(activity.getCurrentFragment());
    }

    static void click(View view) {
        view.performClick();
        // Idles after the click so work the listener posted has run before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** Add1 as it opens: the location permission answered, the current Wi-Fi shown, a password typed. */
    DeviceAdd1Fragment wifiPage(boolean granted) throws InterruptedException {
        DeviceAdd1Fragment add1 = current(DeviceAdd1Fragment.class);
        // The permission reply is delivered straight to the fragment with request code 1; granted
        // shows the current SSID, denied leads to the location dialog.
        add1.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        if (granted) {
            assertEquals("Home", add1.mTvWifi.getText().toString());
            add1.mEtPwd.setText("pass1234");
        }
        return add1;
    }

    void nameAndFinish() throws InterruptedException {
        DeviceAddSucFragment suc = current(DeviceAddSucFragment.class);
        suc.mEtName.setText("新插座");
        click(suc.getView().findViewById(R.id.btn_finish));
        // Done once the top fragment is no longer one of the DeviceAdd pages.
        until(() -> activity.getCurrentFragment() != null
                && !activity.getCurrentFragment().getClass().getSimpleName().startsWith("DeviceAdd"));
        // Lists access controls directly through the API with the signed-in token and blocks for
        // the answer, so the check sees what was stored, not what a page shows.
        List<AccessControlInfo> list = ApiClient.getService().listAccessControls(
                "https://service.example/accessControlDevice/getAccessControlList",
                LoginInfo.getInstance().getToken(), true).blockingFirst().getData();
        assertTrue(new Gson().toJson(list).contains("新插座"));
    }

    @Test
    public void quickAddFindsRegistersAndNamesTheDevice() throws Exception {
        activity.startFragment(DeviceAdd1Fragment.newInstance(false));
        click(wifiPage(true).mBtnNext);
        nameAndFinish();
    }

    /** AP mode up to the search, with the device's network in the scan results. */
    DeviceAdd2Fragment apModeSearch() throws InterruptedException {
        activity.startFragment(new DeviceAddApFragment());
        click(current(DeviceAddApFragment.class).getView().findViewById(R.id.btn_next));
        click(wifiPage(true).mBtnNext);
        // The scan result carries the device's network name and is set before current() idles the
        // looper, so Add2 sees it when it searches.
        ScanResult device = new ScanResult();
        device.SSID = "ITEAD-1000b00001";
        shadowOf(wifi).setScanResults(Collections.singletonList(device));
        return current(DeviceAdd2Fragment.class);
    }

    @Test
    public void apModeJoinsTheDeviceNetworkThenHome() throws Exception {
        DeviceAdd2Fragment add2 = apModeSearch();
        // Each check advances the looper clock one second, so timed retries while joining the
        // device network fire without waiting in real time.
        until(() -> {
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return activity.getCurrentFragment() instanceof DeviceAddSucFragment;
        });
        assertTrue(add2.deviceFound);
        nameAndFinish();
    }

    @Test
    public void scanPageShowsTitleAndBack() throws Exception {
        activity.startFragment(new DeviceAddScanFragment());
        DeviceAddScanFragment scan = current(DeviceAddScanFragment.class);
        assertTrue(scan.mTopBar.findViewById(R.id.qmui_topbar_item_left_back) != null);
        click(scan.mTopBar.findViewById(R.id.qmui_topbar_item_left_back));
        until(() -> !(activity.getCurrentFragment() instanceof DeviceAddScanFragment));
    }

    @Test
    public void cloudRefusingShowsErrorAndRetryGoesBackToTryAgain() throws Exception {
        // Replaces the user's at value, so the add request carries a value StandIn refuses and the
        // flow ends on the error page.
        LoginInfo.getInstance().getUserInfo().setAt("expired");
        activity.startFragment(DeviceAdd1Fragment.newInstance(false));
        click(wifiPage(true).mBtnNext);
        DeviceAddErrorFragment error = current(DeviceAddErrorFragment.class);
        click(error.getView().findViewById(R.id.btn_retry));
        // Retry goes back to an Add1 page whose Next button is enabled again.
        DeviceAdd1Fragment again = current(DeviceAdd1Fragment.class);
        assertTrue(again.mBtnNext.isEnabled());
    }

    @Test
    public void deviceNotFoundShowsError() throws Exception {
        // nothing answers ESP-Touch at this address
        System.setProperty("device.ap.address", "127.0.0.1:1");
        try {
            activity.startFragment(DeviceAdd1Fragment.newInstance(false));
            click(wifiPage(true).mBtnNext);
            current(DeviceAddErrorFragment.class);
        } finally {
            // Put back to plain loopback in finally so the unreachable address does not leak into
            // later tests.
            System.setProperty("device.ap.address", "127.0.0.1");
        }
    }

    @Test
    public void noLocationPermissionOr5GHzIsRefused() throws Exception {
        activity.startFragment(DeviceAdd1Fragment.newInstance(false));
        wifiPage(false);
        assertEquals(activity.getString(R.string.esptouch1_location_permission_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Joining a 5 GHz network, then reopening Add1 with permission granted, brings up the
        // frequency message instead.
        join(5180);
        activity.startFragment(DeviceAdd1Fragment.newInstance(false));
        wifiPage(true);
        assertEquals(activity.getString(R.string.esptouch_message_wifi_frequency),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void addLostOnTheNetworkHidesTheLoader() throws Exception {
        // Cutting the add path makes the finish request fail; the loader must close and the
        // success page stay on top.
        StandIn.cutOff("/accessControlDevice/addAccessControl");
        activity.startFragment(DeviceAdd1Fragment.newInstance(false));
        click(wifiPage(true).mBtnNext);
        DeviceAddSucFragment suc = current(DeviceAddSucFragment.class);
        suc.mEtName.setText("新插座");
        click(suc.getView().findViewById(R.id.btn_finish));
        until(() -> suc.loadingDialog != null && !suc.loadingDialog.dialog.isShowing());
        assertEquals(suc, activity.getCurrentFragment());
    }

    @Test
    public void apModeDeviceNotAnsweringShowsError() throws Exception {
        StandIn.cutOff("/device");
        apModeSearch();
        // the device is asked six times, five seconds apart
        for (int i = 0; i < 160 && !(activity.getCurrentFragment() instanceof DeviceAddErrorFragment); i++) {
            // 160 rounds of one looper second give 160 s of looper time, more than six tries five
            // seconds apart need; the 250 ms sleeps give network threads real time to answer.
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(250);
        }
        // current() asserts the error page, so a run that never got there fails here.
        current(DeviceAddErrorFragment.class);
    }
}
