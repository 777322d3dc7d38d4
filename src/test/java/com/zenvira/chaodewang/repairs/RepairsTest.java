/*
 * Tests the repair, feedback, settings and password screens against the servers StandIn starts.
 * Each screen is hosted on a LoginActivity after LoginInfo has been seeded directly. openMine
 * builds the fragment a mine-tab row would open and pushes it with startFragment; the helpers then
 * act on the activity's current fragment. waitFor polls in 30 ms steps, and settle gives a reply
 * whose call has ended time to reach the main thread. Tests sleep a second between taps on the
 * same screen, or reset ClickUtils.lastClickTime, the clock of a double-tap guard. RecyclerViews
 * are measured and laid out by hand so that Robolectric creates their view holders.
 */
package com.zenvira.chaodewang.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.base.BaseActivity;
import com.zenvira.chaodewang.module.mine.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import ui.util.ClickUtils;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;

import standin.StandIn;

/**
 * Repairs, settings, password and feedback, each from the mine tab against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class RepairsTest {
    static final String PHONE = "13800000000";
    BaseActivity activity;
    /**
     * Passed to SettingFragment.newInstance; the set-password test switches it off for an account
     * without a password.
     */
    boolean hasPassword = true;

    @BeforeClass
    public static void servers() {
        StandIn.start();
    }

    @Before
    public void fresh() {
        // LoginInfo isn't cleared here, since each test's signIn replaces the user.
        StandIn.reset();
    }

    void signIn(String phone) {
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(phone), UserInfo.class));
        // LoginActivity serves only as a BaseActivity that can host fragments through
        // startFragment.
        activity = Robolectric.buildActivity(com.zenvira.chaodewang.module.login.LoginActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                // 200 rounds of 30 ms plus idle, about six seconds or more.
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets an answer whose call has just ended reach the main thread. */
    static void settle() {
        try {
            // Even after a call has ended, its reply still has to be posted; this waits 200 ms and
            // then runs it.
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
        }
        idle();
    }

    Fragment screen() {
        return activity.getCurrentFragment();
    }

    <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    void click(View v) {
        v.performClick();
        idle();
    }

    void click(int id) {
        click(view(id));
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens a row of the mine tab. */
    void openMine(int row) {
        // opens what the mine tab's row opens, on the sign-in activity as host
        Fragment f = row == R.id.layout_repair ? new RepairFragment() : row == R.id.layout_feedback ? new FeedBackFragment()
                : SettingFragment.newInstance(hasPassword);
        // startFragment takes a QMUIFragment, so the fragment is cast to that type.
        activity.startFragment((com.qmuiteam.qmui.arch.QMUIFragment) f);
        idle();
    }

    /** Clicks a link until the page it opens (once loaded) is shown. */
    boolean opens(int id) {
        // Clicks only while settings is still on top, so once the page is shown, further polls
        // stop clicking. Inside waitFor this taps again until the link's data has loaded and the
        // page opens.
        if (screen() instanceof SettingFragment) click(id);
        return screen() instanceof com.zenvira.chaodewang.module.login.HtmlTextFragment;
    }

    void waitScreen(Class<?> type) {
        waitFor(() -> type.isInstance(screen()));
    }

    RecyclerView list() {
        RecyclerView list = view(R.id.list);
        // 4000 px lays out every row, so holders exist for all of them; with a full page, this
        // also brings the list's end on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, which would
        // fail here with NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Picks the first row of the bottom sheet the screen opened. */
    void pickFirst() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickRow(sheet.findViewById(R.id.list), 0);
        // Picking a row must also close the sheet.
        assertFalse(sheet.isShowing());
    }

    int repairs() {
        return ((RepairListFragment) screen()).repairList.size();
    }

    void tab(int index) {
        ((RepairListFragment) screen()).mTabSegment.selectTab(index);
        idle();
    }

    @Test
    public void newRepairAppearsInTheList() throws Exception {
        signIn(PHONE);
        openMine(R.id.layout_repair);
        waitScreen(RepairFragment.class);
        RepairFragment repair = (RepairFragment) screen();
        // The room and device pickers need these lists, so they must load first.
        waitFor(() -> !repair.roomList.isEmpty() && !repair.deviceList.isEmpty());
        type(R.id.et_content, "插座没电");
        click(R.id.btn_submit);
        // With content given, the missing room is reported first.
        assertEquals("请选择报修房间", toast());
        click(R.id.layout_room);
        pickFirst();
        assertFalse(text(R.id.tv_room_name).isEmpty());
        click(R.id.layout_device);
        pickFirst();
        assertEquals(repair.deviceList.get(0).getName(), text(R.id.tv_device_name));
        // A lone space counts as empty content.
        type(R.id.et_content, " ");
        // A second submit within a second would be swallowed by the double-tap guard.
        Thread.sleep(1000);
        click(R.id.btn_submit);
        assertEquals("请输入报修内容", toast());
        type(R.id.et_content, "插座没电");
        Thread.sleep(1000);
        click(R.id.btn_submit);
        // A successful submit clears the content and device fields.
        waitFor(() -> text(R.id.et_content).isEmpty() && text(R.id.tv_device_name).isEmpty());
        // The top bar's right text opens the repair list.
        click(repair.mTopBar.findViewById(R.id.topbar_right_text));
        waitScreen(RepairListFragment.class);
        // The three repairs StandIn starts with plus the new one make 4.
        waitFor(() -> repairs() == 4);
        RecyclerView list = list();
        // Row 0 is expected to be the new repair.
        clickRow(list, 0);
        waitScreen(RepairDetailFragment.class);
        waitFor(() -> text(R.id.tv_renter_remark).equals("插座没电"));
        assertEquals("待处理", text(R.id.tv_status));
    }

    /** From the new-repair screen to its list, showing all repairs. */
    void openList() {
        openMine(R.id.layout_repair);
        waitScreen(RepairFragment.class);
        click(((RepairFragment) screen()).mTopBar.findViewById(R.id.topbar_right_text));
        waitScreen(RepairListFragment.class);
        // The list asks for its first page twice as it opens (selectTab, then notifyDataChanged), and an answer
        // that lands after a tab switch fills the list with the earlier tab's repairs: both are answered first.
        waitFor(() -> StandIn.served("/repair/getRepairList") == 2 && repairs() == 3
                && ((okhttp3.OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        // Even with no call running, a reply may still be queued for the main thread; settle
        // drains it before the test switches tabs.
        settle();
    }

    String rowStatus(int position) {
        // Lays the list out first so the holder exists.
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void repairsByStatusRefreshAndLoadMore() throws Exception {
        signIn(PHONE);
        openList();
        // Tabs 1 and 2 each hold one of the three repairs, told apart by their status text; tab 0
        // shows all three.
        tab(1);
        waitFor(() -> repairs() == 1);
        assertEquals("待处理", rowStatus(0));
        tab(2);
        waitFor(() -> repairs() == 1 && "已处理".equals(rowStatus(0)));
        tab(0);
        waitFor(() -> repairs() == 3);
        // 20 more through the app's own API, so that the list has a second page
        int room = ApiClient.getService().listSelectRooms("https://app-api.example/repair/getSelectRoomList",
                LoginInfo.getInstance().getToken()).blockingFirst().getData().get(0).getId();
        // 20 more on top of the 3 make 23.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> data = new HashMap<>();
            data.put("token", LoginInfo.getInstance().getToken());
            data.put("roomId", room);
            data.put("deviceId", 1);
            data.put("renterRemark", "第" + i + "次");
            ApiClient.getService().addRepair(data).blockingFirst();
        }
        SwipeRefreshLayout swipe = view(R.id.swipe_layout);
        // The listener is private, so it is read by reflection and called as a swipe would call
        // it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refreshed first page holds 20 of the 23 repairs, leaving 3 for the next page.
        waitFor(() -> repairs() == 20);
        // Laying out the full list brings its end on screen, which loads the next page.
        list();
        waitFor(() -> repairs() == 23);
        // A pause and an idle let any further load land, so the checks below would catch one.
        Thread.sleep(500);
        idle();
        HashSet<Integer> ids = new HashSet<>();
        for (com.zenvira.chaodewang.api.result.entity.RepairInfo info : ((RepairListFragment) screen()).repairList) ids.add(info.getId());
        // 23 distinct ids means the second page added no duplicates.
        assertEquals(23, ids.size());
        assertEquals(23, repairs());
    }

    @Test
    public void revokeOnlyWhenPendingAndTheListReloads() {
        signIn(PHONE);
        openList();
        tab(2);
        waitFor(() -> repairs() == 1);
        clickRow(list(), 0);
        waitScreen(RepairDetailFragment.class);
        waitFor(() -> "已处理".equals(text(R.id.tv_status)));
        // A handled repair hides revoke and shows its handling time.
        assertEquals(View.GONE, view(R.id.btn_revoke).getVisibility());
        assertFalse(text(R.id.tv_handle_time).isEmpty());
        activity.onBackPressed();
        idle();
        tab(1);
        // Back on the list, the test switches to the pending tab and waits for its one row.
        waitFor(() -> repairs() == 1 && "待处理".equals(rowStatus(0)));
        ClickUtils.lastClickTime = 0; // the earlier tap on this row lies long past the double-tap guard
        clickRow(list(), 0);
        waitScreen(RepairDetailFragment.class);
        waitFor(() -> "待处理".equals(text(R.id.tv_status)));
        assertEquals(View.VISIBLE, view(R.id.btn_revoke).getVisibility());
        // Revoking returns to the list, which reloads the pending tab, now empty.
        click(R.id.btn_revoke);
        waitScreen(RepairListFragment.class);
        waitFor(() -> repairs() == 0 && view(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无报修记录", text(R.id.tv_empty_tip));
    }

    @Test
    public void feedbackWithCounterIsSent() throws Exception {
        signIn(PHONE);
        openMine(R.id.layout_feedback);
        waitScreen(FeedBackFragment.class);
        click(R.id.btn_submit);
        assertEquals("反馈内容不能为空", toast());
        // 600 characters are typed, but the field keeps 500 and the counter shows the cap.
        type(R.id.et_content, new String(new char[600]).replace('\0', '字'));
        assertEquals(500, text(R.id.et_content).length());
        assertEquals("500/500", text(R.id.tv_num));
        type(R.id.et_content, "插座经常跳闸");
        // The six-character text gives a count of 6.
        assertEquals("6/500", text(R.id.tv_num));
        Thread.sleep(1000);
        click(R.id.btn_submit);
        // A sent feedback leaves the screen.
        waitFor(() -> !(screen() instanceof FeedBackFragment));
    }

    @Test
    public void settingsShowPagesPasswordFlagAndClearTheCache() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache/a.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 2048 bytes in image_cache is what settings shows as 2048 / 1024 = 2.00KB.
            out.write(new byte[2048]);
        }
        signIn(PHONE);
        openMine(R.id.layout_setting);
        waitScreen(SettingFragment.class);
        assertEquals("已设置", text(R.id.tv_pwd_flag));
        assertEquals("2.00KB", text(R.id.tv_cache));
        click(R.id.layout_cache);
        assertEquals("0.00KB", text(R.id.tv_cache));
        // Clearing the cache deletes the file, not just the label.
        assertFalse(image.exists());
        // Each link opens its page once the agreement data has loaded.
        waitFor(() -> opens(R.id.tv_agreement));
        activity.onBackPressed();
        waitScreen(SettingFragment.class);
        waitFor(() -> opens(R.id.tv_policy));
    }

    @Test
    public void setThenChangePasswordAndSignInWithIt() throws Exception {
        // This account has no password, so settings is opened with hasPassword false.
        signIn("13900000000");
        hasPassword = false;
        openMine(R.id.layout_setting);
        waitScreen(SettingFragment.class);
        assertEquals("未设置", text(R.id.tv_pwd_flag));
        click(R.id.layout_pwd);
        waitScreen(ChangePwdFragment.class);
        // Letters only, so the password rule rejects it.
        type(R.id.et_pwd, "abcdefgh");
        type(R.id.et_pwd2, "abcdefgh");
        click(R.id.btn_sure);
        assertEquals("密码为8位-16位字母+数字", toast());
        type(R.id.et_pwd, "abc12345");
        type(R.id.et_pwd2, "abc12346");
        Thread.sleep(1000);
        click(R.id.btn_sure);
        assertEquals("两次密码输入不一致", toast());
        type(R.id.et_pwd2, "abc12345");
        Thread.sleep(1000);
        click(R.id.btn_sure);
        waitScreen(SettingFragment.class);
        // After the password is set, settings shows the set flag.
        assertEquals("已设置", text(R.id.tv_pwd_flag));
        Thread.sleep(1000);
        click(R.id.layout_pwd);
        waitScreen(ChangePwdFragment.class);
        // With a password now set, the screen takes the current password first and the new one
        // second, as the sign-in below with new12345 shows.
        type(R.id.et_pwd, "abc12345");
        type(R.id.et_pwd2, "new12345");
        click(R.id.btn_sure);
        waitScreen(SettingFragment.class);
        // Clears the session and opens a new login screen to prove the changed password works.
        LoginInfo.getInstance().clear();
        activity = Robolectric.buildActivity(com.zenvira.chaodewang.module.login.LoginActivity.class).setup().get();
        idle();
        click(R.id.iv_account);
        type(R.id.et_phone, "13900000000");
        type(R.id.et_pwd, "new12345");
        click(R.id.btn_login);
        waitFor(activity::isFinishing);
        assertTrue(LoginInfo.getInstance().isLogin());
    }

    @Test
    public void feedbackPasswordAndRevokeLostOnTheNetworkHideTheLoader() throws Exception {
        // Calls to these three routes are cut off, so each action below fails on the network.
        StandIn.cutOff("/customer/submitSuggestion");
        StandIn.cutOff("/customer/landlordSetPassword");
        StandIn.cutOff("/repair/revokeRepair");
        signIn(PHONE);
        openMine(R.id.layout_feedback);
        waitScreen(FeedBackFragment.class);
        FeedBackFragment feedback = (FeedBackFragment) screen();
        type(R.id.et_content, "插座经常跳闸");
        Thread.sleep(1000);
        click(R.id.btn_submit);
        waitFor(() -> StandIn.served("/customer/submitSuggestion") > 0 && !feedback.loadingDialog.dialog.isShowing());
        // A failed submit must hide the loader and leave the screen open.
        assertEquals(feedback, screen());

        openMine(R.id.layout_setting);
        waitScreen(SettingFragment.class);
        click(R.id.layout_pwd);
        waitScreen(ChangePwdFragment.class);
        ChangePwdFragment password = (ChangePwdFragment) screen();
        type(R.id.et_pwd, "abc12345");
        type(R.id.et_pwd2, "new12345");
        Thread.sleep(1000);
        click(R.id.btn_sure);
        waitFor(() -> StandIn.served("/customer/landlordSetPassword") > 0 && !password.loadingDialog.dialog.isShowing());
        // The password screen likewise stays open.
        assertEquals(password, screen());

        // Resets the double-tap guard before the list taps that follow.
        ClickUtils.lastClickTime = 0;
        openList();
        tab(1);
        waitFor(() -> repairs() == 1 && "待处理".equals(rowStatus(0)));
        clickRow(list(), 0);
        waitScreen(RepairDetailFragment.class);
        RepairDetailFragment detail = (RepairDetailFragment) screen();
        waitFor(() -> "待处理".equals(text(R.id.tv_status)));
        ClickUtils.lastClickTime = 0;
        click(R.id.btn_revoke);
        waitFor(() -> StandIn.served("/repair/revokeRepair") > 0 && !detail.loadingDialog.dialog.isShowing());
        // The detail screen stays open after the failed revoke.
        assertEquals(detail, screen());
    }
}
