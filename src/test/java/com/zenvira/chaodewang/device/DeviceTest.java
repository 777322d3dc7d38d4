/*
 * Exercises device screens hosted in LoginActivity against StandIn: the operation log, sharing,
 * the settings page, the power-on setting and deleting. Each test starts from a reset StandIn and
 * a user signed in by signIn(), which can be called again to rebuild the activity as the shared
 * account. open() and current() poll the main looper until a fragment is on top with its view,
 * until() bounds each wait, and toast() waits for a toast's text.
 */
package com.zenvira.chaodewang.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.home.device.DeviceSetFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareAccountFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareDetailFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;
import com.zenvira.chaodewang.module.home.device.OperateLogListFragment;
import com.zenvira.chaodewang.module.home.device.PowerSetFragment;
import com.zenvira.chaodewang.module.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Replaced by each signIn call; later fragments open in the newest activity.
     */
    LoginActivity activity;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void start() {
        // Bugly's handler would end the JVM on an uncaught error, so it is only printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // Reset before signing in, so the user JSON and every screen read StandIn after the reset.
        StandIn.reset();
        signIn("13800000000");
    }

    void signIn(String phone) {
        // Loads the user for this phone into the LoginInfo singleton, then builds a new
        // LoginActivity under that user.
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(phone), UserInfo.class));
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    <T extends QMUIFragment> T open(T fragment) throws InterruptedException {
        activity.startFragment(fragment);
        // Matches by identity, so an older instance of the same class on the back stack does not
        // count.
        until(() -> activity.getCurrentFragment() == fragment && fragment.getView() != null);
        return fragment;
    }

    <T> T current(Class<T> type) throws InterruptedException {
        until(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
        return type.cast(activity.getCurrentFragment());
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void toast(String text) throws InterruptedException {
        // Accepts either the text ShadowToast recorded or the text in the toast view's message
        // TextView, so toasts shown either way match.
        until(() -> ShadowToast.getLatestToast() != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || text.equals(text(ShadowToast.getLatestToast().getView(), android.R.id.message))));
    }

    @Test
    public void operateLogDaysPagingEndAndEmpty() throws Exception {
        OperateLogListFragment log = open(OperateLogListFragment.newInstance("1000a00001"));
        // Three children: two day groups and the footer; getChildAt counts laid-out views, not
        // adapter positions.
        until(() -> log.mList.getChildCount() == 3);
        assertEquals("2024-06-18", text(log.mList.getChildAt(0), R.id.tv_date));
        assertEquals(2, ((android.view.ViewGroup) log.mList.getChildAt(0).findViewById(R.id.layout_logs)).getChildCount());
        // fewer than 20 entries: the list ends, no second page is asked for
        assertEquals(View.VISIBLE, log.mList.getChildAt(2).findViewById(R.id.tv_end).getVisibility());
        // page still at 1 shows no second page was fetched after the short first page.
        assertEquals(1, log.page);

        // The second device has no log entries, so the empty layout shows instead.
        OperateLogListFragment empty = open(OperateLogListFragment.newInstance("1000a00002"));
        until(() -> empty.mLayoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", empty.mTvEmptyTip.getText().toString());
    }

    @Test
    public void shareListDetailCancelAndShareToPhone() throws Exception {
        DeviceShareFragment share = open(DeviceShareFragment.newInstance("1000a00001"));
        until(() -> share.mList.getChildCount() == 1);
        // The single share opens its detail; cancelling returns to the list with no shares left.
        click(share.mList.getChildAt(0));
        DeviceShareDetailFragment detail = current(DeviceShareDetailFragment.class);
        until(() -> "13900000000".equals(detail.mTvPhone.getText().toString()));
        click(detail.getView().findViewById(R.id.btn_cancel));
        until(() -> activity.getCurrentFragment() == share && share.shareList.isEmpty());

        click(share.getView().findViewById(R.id.layout_account));
        DeviceShareAccountFragment account = current(DeviceShareAccountFragment.class);
        // Sharing to an eleven-digit phone returns to the list with one share again.
        account.mEtPhone.setText("13900000000");
        click(account.getView().findViewById(R.id.btn_share));
        until(() -> activity.getCurrentFragment() == share && share.shareList.size() == 1);

    }

    @Test
    public void shareToPhoneNeedsElevenDigits() throws Exception {
        DeviceShareAccountFragment account = open(DeviceShareAccountFragment.newInstance("1000a00001"));
        // Ten digits: the share is refused with a toast and the page stays on top.
        account.mEtPhone.setText("1390000000");
        click(account.getView().findViewById(R.id.btn_share));
        toast("请输入正确的手机号码");
        assertEquals(account, activity.getCurrentFragment());
    }

    DeviceSetFragment settings(String deviceId) throws InterruptedException {
        DeviceSetFragment set = open(DeviceSetFragment.newInstance(deviceId));
        // deviceInfo stays null until the device's details arrive.
        until(() -> set.deviceInfo != null);
        return set;
    }

    void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    }

    @Test
    public void settingsShowTheDevice() throws Exception {
        DeviceSetFragment set = settings("1000a00001");
        assertEquals("客厅开关", set.mTvDeviceName2.getText().toString());
        assertEquals("3.5.0", set.mTvCurVersion.getText().toString());
        // The current and newer firmware both show, and the power-on setting reads off.
        assertEquals("新版本3.6.0", set.mTvNewVersion.getText().toString());
        assertEquals("关闭", set.mTvPowerSet.getText().toString());
        assertEquals("D8:F1:5B:00:00:01", set.mTvStaMac.getText().toString());
        assertEquals("移除设备", set.mBtnDelete.getText().toString());
    }

    @Test
    public void powerOnSettingSavedAndShown() throws Exception {
        DeviceSetFragment set = settings("1000a00001");
        click(set.mLayoutPowerSet);
        PowerSetFragment power = current(PowerSetFragment.class);
        // mIvOff marks the saved off setting; choosing stay and saving returns to settings with
        // the new text.
        assertEquals(View.VISIBLE, power.mIvOff.getVisibility());
        click(power.getView().findViewById(R.id.layout_stay));
        click(power.getView().findViewById(R.id.btn_save));
        until(() -> activity.getCurrentFragment() == set && "恢复断电前状态".equals(set.mTvPowerSet.getText().toString()));
        // A fresh settings page loads the device again, so this checks the stored value, not only
        // the label.
        assertEquals("stay", settings("1000a00001").deviceInfo.getPowerOnSet());
    }

    @Test
    public void ownerDeletesDevice() throws Exception {
        // Device 1000a00003 belongs to this user; deleting it after confirming leaves three
        // devices in the sort list.
        DeviceSetFragment set = settings("1000a00003");
        click(set.mBtnDelete);
        confirm();
        until(() -> activity.getCurrentFragment() != set);
        DeviceSortFragment sort = open(new DeviceSortFragment());
        until(() -> sort.sortList.size() == 3);
    }

    @Test
    public void shareeSeesLessCannotSavePowerAndRemovesShare() throws Exception {
        // Signing in again as the shared account rebuilds the activity.
        signIn("13900000000");
        DeviceSetFragment set = settings("1000a00001");
        assertEquals("移除分享", set.mBtnDelete.getText().toString());
        // A sharee gets the remove-share button and no name, version or share rows.
        assertEquals(View.GONE, set.mLayoutNameAndVersion.getVisibility());
        assertEquals(View.GONE, set.mLayoutShare.getVisibility());
        click(set.mLayoutPowerSet);
        PowerSetFragment power = current(PowerSetFragment.class);
        click(power.getView().findViewById(R.id.layout_on));
        click(power.getView().findViewById(R.id.btn_save));
        // Saving is refused with a toast and the power page stays; back on settings the setting is
        // unchanged.
        toast("无权修改");
        assertEquals(power, activity.getCurrentFragment());
        click(power.mTopBar.findViewById(R.id.qmui_topbar_item_left_back));
        until(() -> activity.getCurrentFragment() == set);
        assertEquals("关闭", set.mTvPowerSet.getText().toString());

        // Removing the share leaves this account's sort list empty.
        click(set.mBtnDelete);
        confirm();
        until(() -> activity.getCurrentFragment() != set);
        DeviceSortFragment sort = open(new DeviceSortFragment());
        until(() -> sort.mLayoutEmpty.getVisibility() == View.VISIBLE);
    }
}
