/*
 * Robolectric tests that drive the home tab of MainActivity: the device list and grid, the more
 * menu, sorting, switching devices and outlets, pushed updates, cloud token handling, the socket
 * and device settings. Before each test, StandIn data and SPUtils preferences are reset; open()
 * then writes the phone and the user into SPUtils and LoginInfo, builds the activity and searches
 * nested fragment managers for the visible HomeFragment. Devices are always addressed by id
 * through at(), because sorting and hiding change their positions. row() scrolls a device into
 * view so that its view holder exists, and click() waits before each click so that no click is
 * dropped.
 */
package com.zenvira.chaodewang.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSetFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSetNameFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.module.main.MainFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.ui.sort.DeviceSortTouchCallback;
import app.net.SocketManager;
import standin.StandIn;

/** Home tab jobs, and the device settings reached from them, from MainActivity against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The first test shows their roles: ONE has one channel, FOUR has four, OFF is offline and
     * SHARED is shared with the user.
     */
    static final String ONE = "1000a00001", FOUR = "1000a00002", OFF = "1000a00003", SHARED = "1000a00004";

    /**
     * Typed as FragmentActivity; tests cast it to MainActivity to read the current fragment.
     */
    FragmentActivity activity;
    /**
     * Reassigned by open() each time an activity is built, so it always refers to the newest
     * activity's home screen.
     */
    HomeFragment home;

    @BeforeClass
    public static void servers() {
        StandIn.start();
    }

    @Before
    public void reset() {
        StandIn.reset();
        SPUtils.getInstance().clear(); // SPUtils keeps its preferences across tests
    }

    static void signIn(String phone) {
        // The phone goes into SPUtils and the user into LoginInfo, and both are set before the
        // activity is built.
        SPUtils.getInstance().put("PHONE_KEY", phone);
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(phone), UserInfo.class));
    }

    /**
     * Up to 300 rounds of 20 ms real sleep, about 6 s. idle() runs only tasks already due and
     * never advances the looper clock, unlike idleFor in click() and row().
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapping the interrupt lets lambdas and tests call waitFor without declaring
                // InterruptedException.
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search that returns only a visible match, so screens hidden behind another
     * fragment are skipped.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            // Only added fragments are searched into, since getChildFragmentManager needs a
            // fragment that is attached.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    void open(String phone) {
        signIn(phone);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home is assigned inside the condition because HomeFragment appears some time after
        // setup; the wait also needs at least one device, so a user with none cannot use open().
        waitFor(() -> (home = find(activity.getSupportFragmentManager().getFragments(), HomeFragment.class)) != null
                && home.devices.size() > 0);
    }

    int at(String deviceId) {
        // Returns -1 when the device is absent, which tests use to check that a device was hidden
        // or deleted.
        for (int i = 0; i < home.devices.size(); i++) if (home.devices.get(i).getDeviceId().equals(deviceId)) return i;
        return -1;
    }

    View row(RecyclerView list, String deviceId, int id) {
        list.scrollToPosition(at(deviceId));
        // The 100 ms of looper time lets the RecyclerView lay out after the scroll, so the holder
        // at that position exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(at(deviceId)).itemView.findViewById(id);
    }

    void click(View view) {
        try {
            Thread.sleep(1000); // ClickUtils drops a second click within a second of real time
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Advancing the looper clock 2 s runs delayed work left by the previous step before the
        // new click.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static int icon(View view) {
        // The resource id the drawable was created from, so icons can be compared with R.mipmap
        // constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    AccessControlInfo device(String deviceId) {
        return home.devices.get(at(deviceId));
    }

    String channel(String deviceId, int outlet) {
        // Outlets are numbered from 0, so channel(FOUR, 3) is the fourth outlet.
        return device(deviceId).getSwitchesList().get(outlet).getSwitchStatus();
    }

    void menu(int position) {
        click(activity.findViewById(R.id.iv_more));
        // The menu is a PopupWindow, not a dialog, so it is fetched from the application shadow.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.list);
        // Idling lets the popup's RecyclerView lay out before a holder is looked up by position.
        shadowOf(getMainLooper()).idle();
        // As the tests use it, position 0 toggles grid and list, 1 opens sorting and 2 toggles
        // hiding offline devices.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    DeviceDetailFragment detail(String deviceId) {
        // Rows are clicked in whichever of the list or grid is shown at the moment.
        RecyclerView list = home.mList.isShown() ? home.mList : home.mList2;
        // Used only to scroll the device into view; the view found for id 0 is ignored.
        row(list, deviceId, 0);
        click(list.findViewHolderForAdapterPosition(at(deviceId)).itemView);
        // A one-element array lets the lambda below store the fragment it finds.
        DeviceDetailFragment[] detail = new DeviceDetailFragment[1];
        waitFor(() -> (detail[0] = find(activity.getSupportFragmentManager().getFragments(), DeviceDetailFragment.class)) != null
                && detail[0].deviceInfo != null);
        return detail[0];
    }

    @Test
    public void deviceListShowsOneAndFourChannelOnlineOfflineOwnedAndShared() {
        open("13800000000");
        assertEquals(4, home.devices.size());
        // The four-channel row shows its channel block, with outlet 2 named "电脑".
        assertEquals(View.VISIBLE, row(home.mList, FOUR, R.id.layout_online2).getVisibility());
        assertEquals("电脑", ((TextView) row(home.mList, FOUR, R.id.tv_channel2)).getText().toString());
        assertEquals("已离线", ((TextView) row(home.mList, OFF, R.id.tv_status)).getText().toString());
        assertEquals("关闭", ((TextView) row(home.mList, ONE, R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, row(home.mList, ONE, R.id.iv_share).getVisibility());
        assertEquals(View.VISIBLE, row(home.mList, SHARED, R.id.iv_share).getVisibility());
    }

    @Test
    public void emptyListShowsTheAddButton() {
        // With ONE offline and offline devices hidden, the list of user 13900000000 is expected to
        // be empty.
        StandIn.pushOnline(ONE, false);
        SPUtils.getInstance().put("HIDE_OFFLINE_DEVICE_KEY", true);
        signIn("13900000000");
        // Built by hand because open() waits for at least one device.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add).getVisibility());
    }

    @Test
    public void moreMenuSwitchesGridAndHidesOfflineAcrossRestarts() {
        open("13800000000");
        menu(0);
        assertEquals(View.VISIBLE, home.mList2.getVisibility());
        assertEquals(View.GONE, home.mList.getVisibility());
        menu(2);
        // Hiding offline devices drops OFF, leaving three.
        waitFor(() -> home.devices.size() == 3 && at(OFF) < 0);
        // The new activity keeps grid mode and the hidden setting, since SPUtils is cleared only
        // between tests.
        open("13800000000");
        waitFor(() -> home.devices.size() == 3);
        assertEquals(View.VISIBLE, home.mList2.getVisibility());
        menu(2);
        waitFor(() -> home.devices.size() == 4);
    }

    @Test
    public void sortFromTheMenuSavesAndHomeFollows() {
        open("13800000000");
        menu(1);
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceSortFragment);
        DeviceSortFragment sort = (DeviceSortFragment) ((MainActivity) activity).getCurrentFragment();
        waitFor(() -> sort.mList.getChildCount() == 4);
        assertTrue(((TextView) sort.mList.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().contains("客厅开关"));
        // a long-press drag of the first row onto the second
        RecyclerView list = sort.mList;
        // Calls onMove directly in place of a drag gesture; it swaps rows 0 and 1 in the adapter.
        new DeviceSortTouchCallback(sort.adapter).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        click(sort.mTopBar.findViewById(R.id.topbar_right_text));
        // After the save, home follows the new order: FOUR first and ONE second.
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof MainFragment && at(FOUR) == 0);
        assertEquals(1, at(ONE));
    }

    @Test
    public void switchFromListGridAndDetailFollowsAndToggles() {
        open("13800000000");
        click(row(home.mList, ONE, R.id.iv_switch));
        waitFor(() -> "on".equals(device(ONE).getSwitchStatus()));
        // The list icon follows the new status.
        assertEquals(R.mipmap.icon_device_list_switch_on, icon(row(home.mList, ONE, R.id.iv_switch)));
        click(row(home.mList, ONE, R.id.iv_switch));
        waitFor(() -> "off".equals(device(ONE).getSwitchStatus()));
        // four-channel outlets are numbered from 0: channel 4 is outlet 3, the others stay
        click(row(home.mList, FOUR, R.id.iv_channel4));
        // Tapping channel 4 turns outlet 3 off while outlet 0 stays on.
        waitFor(() -> "off".equals(channel(FOUR, 3)));
        assertEquals("on", channel(FOUR, 0));
        assertEquals(R.mipmap.icon_device_list_switch_off, icon(row(home.mList, FOUR, R.id.iv_channel4)));
        menu(0);
        // The grid's row for SHARED switches the device as the list row does.
        click(row(home.mList2, SHARED, R.id.iv_switch));
        waitFor(() -> "off".equals(device(SHARED).getSwitchStatus()));
        DeviceDetailFragment detail = detail(ONE);
        click(detail.mIvSwitch);
        // The detail switches its own deviceInfo and shows the detail-sized icon.
        waitFor(() -> "on".equals(detail.deviceInfo.getSwitchStatus()));
        assertEquals(R.mipmap.icon_device_switch_on, icon(detail.mIvSwitch));
    }

    @Test
    public void failedSwitchOfAnOfflineDeviceChangesNothing() {
        open("13800000000");
        click(row(home.mList, OFF, R.id.iv_switch));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> true);
        // The failed switch leaves the status "offline" as loaded.
        assertEquals("offline", device(OFF).getSwitchStatus());
    }

    @Test
    public void detailShowsFourChannelsAndSwitchesOutletThree() {
        open("13800000000");
        DeviceDetailFragment detail = detail(FOUR);
        // A four-channel device shows its channel block on the detail and hides the offline
        // layout, since it is online.
        assertEquals(View.VISIBLE, detail.mLayoutChannel.getVisibility());
        assertEquals("电脑", detail.mTvChannel2.getText().toString());
        assertEquals(View.GONE, detail.mLayoutOffline.getVisibility());
        click(detail.mIvChannel4);
        waitFor(() -> "off".equals(detail.deviceInfo.getSwitchesList().get(3).getSwitchStatus()));
        assertEquals("on", detail.deviceInfo.getSwitchesList().get(0).getSwitchStatus());
    }

    @Test
    public void pushesReachTheListAndOnlyTheirOwnDetail() {
        open("13800000000");
        // pushUpdate takes a device, an outlet and an on/off flag; this push turns FOUR's outlet 1
        // off and leaves outlet 0 on.
        StandIn.pushUpdate(FOUR, 1, false);
        waitFor(() -> "off".equals(channel(FOUR, 1)));
        assertEquals("on", channel(FOUR, 0));
        DeviceDetailFragment detail = detail(ONE);
        StandIn.pushUpdate(ONE, 0, true);
        waitFor(() -> "on".equals(detail.deviceInfo.getSwitchStatus()));
        assertEquals(R.mipmap.icon_device_switch_on, icon(detail.mIvSwitch));
        // A push for SHARED updates the list but not the open detail of ONE, which stays "on".
        StandIn.pushUpdate(SHARED, 0, false);
        waitFor(() -> "off".equals(device(SHARED).getSwitchStatus()));
        assertEquals("on", detail.deviceInfo.getSwitchStatus());
        StandIn.pushOnline(ONE, false);
        // An online push for ONE turns on the open detail's offline layout.
        waitFor(() -> detail.mLayoutOffline.getVisibility() == View.VISIBLE);
    }

    @Test
    public void missingCloudTokenAsksForAnSmsCodeAndSignsInAgain() throws Exception {
        open("13800000000");
        // the token refresh that opening asks for lands first, or it would bring the token back
        waitFor(() -> ((okhttp3.OkHttpClient) app.api.ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        // The sleep and idle let the refresh reply's main-thread callback finish before the token
        // is cleared.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        UserInfo user = new Gson().fromJson(StandIn.userJson("13800000000"), UserInfo.class);
        // Dropping the "at" token makes the next switch ask for an SMS code, with the signed-in
        // phone shown in the dialog.
        user.setAt(null);
        LoginInfo.getInstance().refreshInfo(user);
        click(row(home.mList, ONE, R.id.iv_switch));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800000000", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        click(dialog.findViewById(R.id.tv_get_code));
        waitFor(() -> StandIn.lastCode("13800000000") != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(StandIn.lastCode("13800000000"));
        click(dialog.findViewById(R.id.btn_sure));
        waitFor(() -> LoginInfo.getInstance().getAt() != null && !LoginInfo.getInstance().getAt().isEmpty());
        // Signing in again restores the token but does not carry out the interrupted switch, so
        // ONE stays "off".
        assertEquals("off", device(ONE).getSwitchStatus());
    }

    @Test
    public void addButtonOpensTheQuickAddScreen() {
        open("13800000000");
        click(home.getView().findViewById(R.id.iv_add));
        // The add dialog's touch option opens the first add screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_add_touch));
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceAdd1Fragment);
    }

    @Test
    public void socketLostOnTheNetworkReconnectsAfterAPause() throws Exception {
        // The socket endpoint is cut off before the activity starts, so the first connection
        // attempts fail.
        StandIn.cutOff("/api/ws");
        open("13800000000");
        Thread.sleep(3000);
        // a try or two 5 s apart (OkHttp may retry each connection once), not a tight loop of them
        assertTrue(StandIn.served("/api/ws") <= 4);
        StandIn.reset();
        // After the reset, waits up to about 8 s for the client to connect again.
        for (int i = 0; i < 80 && StandIn.served("/api/ws") == 0; i++) Thread.sleep(100);
        waitFor(() -> {
            // The push is repeated on every round, because a push sent before the socket is
            // connected does not reach the list.
            StandIn.pushUpdate(ONE, 0, true);
            return "on".equals(device(ONE).getSwitchStatus());
        });
    }

    @Test
    public void socketKeepsItsConnectionThroughTheHeartbeatAndThePongFrame() throws Exception {
        System.setProperty("standin.hbInterval", "0"); // the client pings 7 s after the handshake
        try {
            open("13800000000");
            // Kept so that the end of the test can show the connection was never replaced.
            Object socket = SocketManager.getInstance().socket;
            for (int i = 0; i < 100 && StandIn.pings() == 0; i++) Thread.sleep(100);
            Thread.sleep(1000);
            int pings = StandIn.pings();
            // and pings again 7 s later
            for (int i = 0; i < 80 && StandIn.pings() == pings; i++) Thread.sleep(100);
            // A second ping after the first shows the heartbeat repeats.
            assertTrue(StandIn.pings() > pings);
            StandIn.pushUpdate(ONE, 0, true);
            waitFor(() -> "on".equals(device(ONE).getSwitchStatus()));
            // The pushed update still arrives and the socket object is the same, so the connection
            // survived the pings.
            assertSame(socket, SocketManager.getInstance().socket);
        } finally {
            // Cleared in finally so that later tests run with StandIn's default heartbeat
            // interval.
            System.clearProperty("standin.hbInterval");
        }
    }

    @Test
    public void resumeRefreshesTheCloudTokens() {
        UserInfo user = new Gson().fromJson(StandIn.userJson("13800000000"), UserInfo.class);
        String at = user.getAt();
        // A token that differs from StandIn's is stored; building the activity must replace it
        // with the value StandIn issues.
        user.setAt("stale");
        SPUtils.getInstance().put("PHONE_KEY", "13800000000");
        LoginInfo.getInstance().refreshInfo(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> at.equals(LoginInfo.getInstance().getAt()));
    }

    static void toast(String text) {
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getLatestToast().getView() == null
                ? ShadowToast.getTextOfLatestToast()
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void settingsFromTheDetailWeChatUpgradeAndDelete() {
        open("13800000000");
        click(detail(ONE).getView().findViewById(R.id.iv_setting));
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceSetFragment);
        DeviceSetFragment set = (DeviceSetFragment) ((MainActivity) activity).getCurrentFragment();
        // Both the device and its WeChat settings load asynchronously and are needed by the clicks
        // below.
        waitFor(() -> set.deviceInfo != null && set.wxConfigInfo != null);
        // WeChat is not installed here: control in WeChat and sharing to WeChat say so
        click(set.getView().findViewById(R.id.layout_control));
        toast("您的设备未安装微信客户端");
        click(set.mLayoutShare);
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceShareFragment);
        DeviceShareFragment share = (DeviceShareFragment) ((MainActivity) activity).getCurrentFragment();
        waitFor(() -> share.wxApi != null);
        // Clearing the toasts makes the next check wait for the share screen's own toast instead
        // of the earlier one.
        ShadowToast.reset();
        click(share.getView().findViewById(R.id.layout_wx));
        toast("您的设备未安装微信客户端");
        ((MainActivity) activity).popBackStack();
        // popBackStack commits asynchronously; the wait also needs the settings view before it is
        // clicked.
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() == set && set.getView() != null);
        // the upgrade goes over the socket; the cloud's new fwVersion reloads the settings
        click(set.getView().findViewById(R.id.layout_version));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // "正在升级中" is shown as soon as the upgrade is confirmed, before any reply.
        assertEquals("正在升级中", set.mTvNewVersion.getText().toString());
        // The current version changes once the settings are reloaded with the new fwVersion.
        waitFor(() -> "3.6.0".equals(set.mTvCurVersion.getText().toString()));
        // deleting closes settings and the detail; home lists the device no more
        click(set.mBtnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Two screens close, and ONE's absence from home.devices shows that the list was reloaded.
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof MainFragment && at(ONE) < 0);
    }

    @Test
    public void renameInSettingsReloadsTheDetailOnReturn() {
        open("13800000000");
        DeviceDetailFragment detail = detail(FOUR);
        click(detail.getView().findViewById(R.id.iv_setting));
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceSetFragment);
        DeviceSetFragment set = (DeviceSetFragment) ((MainActivity) activity).getCurrentFragment();
        waitFor(() -> set.deviceInfo != null);
        click(set.getView().findViewById(R.id.layout_name2));
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() instanceof DeviceSetNameFragment);
        DeviceSetNameFragment name = (DeviceSetNameFragment) ((MainActivity) activity).getCurrentFragment();
        // The name screen is ready once its channel 1 field holds the loaded name "台灯".
        waitFor(() -> "台灯".equals(name.mEtChannel1.getText().toString()));
        name.mEtName.setText("书房排插");
        name.mEtChannel3.setText("空调");
        click(name.getView().findViewById(R.id.btn_save));
        // Saving returns to the settings, which then show the new device name.
        waitFor(() -> ((MainActivity) activity).getCurrentFragment() == set && "书房排插".equals(set.mTvDeviceName2.getText().toString()));
        ((MainActivity) activity).popBackStack();
        // Going back to the detail reloads it, bringing in the renamed channel 3.
        waitFor(() -> "空调".equals(detail.mTvChannel3.getText().toString()));
        // The detail title combines another name with the new device name in parentheses.
        waitFor(() -> "阳光公寓(书房排插)".equals(detail.mTvTitle.getText().toString()));
    }
}
