/*
 * Robolectric tests that drive the device timer screens inside MainActivity: the timer list, the
 * add/edit screen for one-off and weekly timers, the cycle-timer screen, the timer counts on the
 * device detail, and how screens behave when their save or delete calls fail. Before each test,
 * StandIn data is reset, a user is loaded into LoginInfo and a fresh activity is built into the
 * shared `activity` field. Replies arrive off the main thread and the main looper is paused, so no
 * assertion runs straight after an action. Instead, until(), open() and current() pump the looper
 * and sleep in real time until the expected screen state appears.
 */
package com.zenvira.chaodewang.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.wx.wheelview.widget.WheelView;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.device.DeviceTimeLoopExplainFragment;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;
import com.zenvira.chaodewang.module.home.device.DeviceTimeLoopFragment;
import com.zenvira.chaodewang.module.home.device.DeviceTimingFragment;
import com.zenvira.chaodewang.module.home.device.DeviceTimingSetFragment;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.widget.UISwitchButton;
import com.zenvira.chaodewang.widget.wheelview.DatePickerView;
import com.zenvira.chaodewang.widget.wheelview.TimePickerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/**
 * Conscrypt mode OFF makes Robolectric use the platform's default security provider instead of
 * Conscrypt for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TimingTest {
    /**
     * Rebuilt by start() before every test, so no fragment stack carries over from an earlier
     * test.
     */
    MainActivity activity;

    @BeforeClass
    public static void server() {
        // Runs once for the class; the per-test reset() restores the seeded data, such as the two
        // timers of device 1, so tests can change it freely.
        StandIn.start();
    }

    @Before
    public void start() {
        StandIn.reset();
        // The user is put into the LoginInfo singleton before buildActivity, so the activity's
        // setup already sees a signed-in user.
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson("13800000000"), UserInfo.class));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 200 rounds; each round advances the looper clock 25 ms and sleeps 25 ms of real
     * time, about 5 s in all. The real sleep lets network threads deliver replies, and idleFor
     * runs delayed posts.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // One last idle runs anything posted after the final poll, so a condition that has just
        // become true is seen.
        shadowOf(getMainLooper()).idle();
        // On timeout the failure message is the latest toast text, which often shows what the app
        // reported instead.
        assertTrue(toast(), condition.getAsBoolean());
    }

    <T extends QMUIFragment> T open(T fragment) throws InterruptedException {
        // startFragment commits asynchronously, so the fragment is neither current nor inflated
        // when this returns.
        activity.startFragment(fragment);
        // Both checks are needed because tests read views right away; a current fragment whose
        // view is still null would fail with a NullPointerException.
        until(() -> activity.getCurrentFragment() == fragment && fragment.getView() != null);
        return fragment;
    }

    <T> T current(Class<T> type) throws InterruptedException {
        // Used after a click opens a screen the test did not create itself, so the fragment is
        // matched by type and returned once its view exists.
        until(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
        return type.cast(activity.getCurrentFragment());
    }

    static void click(View view) {
        // performClick runs the listener synchronously; the idle afterwards runs whatever the
        // listener posted before the next assertion.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** The sure button of the dialog shown last. */
    static void sure() {
        // Relies on being called right after the click that opened the confirmation, so the latest
        // dialog is that confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_sure));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // An empty string instead of null lets callers compare with equals and use the result
        // directly as a message.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void toast(String text) throws InterruptedException {
        // Only the latest toast is checked, so an older toast with the same text still matches
        // until a newer one replaces it.
        until(() -> text.equals(toast()));
    }

    static void touch(View view) {
        // A down/up pair at (1,1) with time 0 forms a tap inside the view's bounds. The tests
        // toggle the switch buttons with this tap instead of performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Opens the list for a device id and channel count, then waits for `rows` timers; for example,
     * list(1, "1", 2) is device 1 with its two seeded timers.
     */
    DeviceTimingFragment list(int id, String channelNum, int rows) throws InterruptedException {
        DeviceTimingFragment list = open(DeviceTimingFragment.newInstance(id, channelNum));
        // Data and layout are checked separately because timingList fills before the RecyclerView
        // has laid out its children.
        until(() -> list.timingList.size() == rows && list.mList.getChildCount() == rows);
        return list;
    }

    @Test
    public void listShowsTimesRepeatDaysActionsChannelsAndEmpty() throws Exception {
        // Device 1 has one channel: row 0 is a weekday timer with the open action and no channel
        // label, and row 1 is a one-off timer that is switched off.
        DeviceTimingFragment list = list(1, "1", 2);
        View row = list.mList.getChildAt(0);
        assertEquals("7:30", text(row, R.id.tv_time));
        assertEquals("周一 周二 周三 周四 周五", text(row, R.id.tv_repeat));
        assertEquals("打开", text(row, R.id.tv_action));
        assertEquals(View.GONE, row.findViewById(R.id.tv_channel).getVisibility());
        assertEquals("仅一次", text(list.mList.getChildAt(1), R.id.tv_repeat));
        assertTrue(!((UISwitchButton) list.mList.getChildAt(1).findViewById(R.id.switch_button)).isOn());

        // With channelNum "4" the channel label is shown; the seeded timer of device 2 runs every
        // day, Sunday first.
        DeviceTimingFragment four = list(2, "4", 1);
        assertEquals("周日 周一 周二 周三 周四 周五 周六", text(four.mList.getChildAt(0), R.id.tv_repeat));
        assertEquals("通道3", text(four.mList.getChildAt(0), R.id.tv_channel));
        assertEquals(View.VISIBLE, four.mList.getChildAt(0).findViewById(R.id.tv_channel).getVisibility());

        // Device 3 has no timers, so list() cannot be used; the empty layout replaces the list.
        DeviceTimingFragment empty = open(DeviceTimingFragment.newInstance(3, "1"));
        until(() -> empty.mLayoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.mList.getVisibility());
    }

    @Test
    public void switchTurnsATimerOnAndOff() throws Exception {
        DeviceTimingFragment list = list(1, "1", 2);
        // Row 1 starts off, so this tap turns it on; the wait is on the model's status, which
        // changes once the request succeeds.
        touch(list.mList.getChildAt(1).findViewById(R.id.switch_button));
        until(() -> list.timingList.get(1).isStatus());
        touch(list.mList.getChildAt(0).findViewById(R.id.switch_button));
        until(() -> !list.timingList.get(0).isStatus());

        // A second list reloads from StandIn, so the switch states it shows prove that both
        // changes were saved, not only drawn.
        DeviceTimingFragment again = list(1, "1", 2);
        assertTrue(!((UISwitchButton) again.mList.getChildAt(0).findViewById(R.id.switch_button)).isOn());
        assertTrue(((UISwitchButton) again.mList.getChildAt(1).findViewById(R.id.switch_button)).isOn());
    }

    @Test
    public void addOnceAndRepeatEditAndDelete() throws Exception {
        DeviceTimingFragment list = list(1, "1", 2);
        click(list.mTopBar.findViewById(R.id.topbar_right_text));
        DeviceTimingSetFragment add = current(DeviceTimingSetFragment.class);
        // A one-channel device hides the channel chooser on the add screen.
        assertEquals(View.GONE, add.mLayoutChannel.getVisibility());
        add.datePicker.setDate("2031-05-06 07:08");
        // layout_close picks the close action, which the new row later shows as "关闭".
        click(add.getView(), R.id.layout_close);
        click(add.getView(), R.id.btn_save);
        until(() -> activity.getCurrentFragment() == list && list.mList.getChildCount() == 3);
        // Saved times are shown without zero padding: "2031-05-06 07:08" is listed as "2031-5-6
        // 7:8".
        assertEquals("2031-5-6 7:8", text(list.mList.getChildAt(2), R.id.tv_time));
        assertEquals("关闭", text(list.mList.getChildAt(2), R.id.tv_action));

        click(list.mTopBar.findViewById(R.id.topbar_right_text));
        DeviceTimingSetFragment repeat = current(DeviceTimingSetFragment.class);
        // Switches the add screen to a weekly timer, which uses the time picker and the seven-day
        // list instead of the date picker.
        click(repeat.getView(), R.id.layout_scheduled_repeat);
        repeat.timePicker.setDate("6:05");
        until(() -> repeat.mList.getChildCount() == 7);
        // Sunday is checked already; Tuesday and Friday are added
        click(repeat.mList.getChildAt(2).findViewById(R.id.tv_name));
        // Rows run from Sunday at 0 to Saturday at 6, so 2 is Tuesday and 5 is Friday.
        click(repeat.mList.getChildAt(5).findViewById(R.id.tv_name));
        click(repeat.getView(), R.id.btn_save);
        until(() -> activity.getCurrentFragment() == list && list.mList.getChildCount() == 4);
        // "6:05" is likewise shown as "6:5", and the days are listed in row order starting from
        // Sunday.
        assertEquals("6:5", text(list.mList.getChildAt(3), R.id.tv_time));
        assertEquals("周日 周二 周五", text(list.mList.getChildAt(3), R.id.tv_repeat));

        // the one-off timer opens with its saved date and time in the pickers
        click(list.mList.getChildAt(2));
        DeviceTimingSetFragment edit = current(DeviceTimingSetFragment.class);
        // timingInfo is loaded after the screen opens, so the pickers are read only once it is
        // set.
        until(() -> edit.timingInfo != null);
        assertEquals("2031-5-6 7:8", edit.datePicker.getDate());
        // The close action chosen when the timer was created is restored, so mIvClose is visible.
        assertEquals(View.VISIBLE, edit.mIvClose.getVisibility());
        edit.datePicker.setDate("2032-01-02 03:04");
        click(edit.getView(), R.id.btn_save);
        // The wait is on the model's time text, because the row views may not be rebound yet when
        // the list becomes current.
        until(() -> activity.getCurrentFragment() == list && "2032-1-2 3:4".equals(list.timingList.get(2).getTime()));

        click(list.mList.getChildAt(3));
        DeviceTimingSetFragment detail = current(DeviceTimingSetFragment.class);
        until(() -> detail.timingInfo != null);
        assertEquals("6:5", detail.timePicker.getDate());
        // weekDays follows the same Sunday-first order: 5 (Friday) is checked and 1 (Monday) is
        // not.
        assertTrue(detail.weekDays.get(5).isChecked() && !detail.weekDays.get(1).isChecked());
        click(detail.getView(), R.id.btn_delete);
        // Delete asks for confirmation first; sure() confirms it, and the list then drops back to
        // three timers.
        sure();
        until(() -> activity.getCurrentFragment() == list && list.timingList.size() == 3);
    }

    /** The text of the wheel's row that sits in its middle, where the selection is highlighted. */
    static String middleRow(WheelView<?> wheel) {
        // A row is the selected one when it spans the wheel's vertical midpoint; for example, at
        // height 300 a row from 120 to 180 spans 150. Before layout no row matches, and null is
        // returned.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (row.getTop() <= wheel.getHeight() / 2 && row.getBottom() > wheel.getHeight() / 2) {
                return text(row, R.id.tv_name);
            }
        }
        return null;
    }

    @Test
    public void seededTimerShowsItsTimeAndClosesUnchangedWithoutAsking() throws Exception {
        DeviceTimingFragment list = list(1, "1", 2);
        click(list.mList.getChildAt(0));
        DeviceTimingSetFragment edit = current(DeviceTimingSetFragment.class);
        // The wheels lay out only after timingInfo is set, so the check waits for the hour wheel
        // to have rows before reading them.
        until(() -> edit.timingInfo != null && edit.timePicker.hourWheel.getChildCount() > 0);
        // Seeded timer 0 is 7:30; both wheels must have scrolled so that those values sit in the
        // middle.
        assertEquals("7", middleRow(edit.timePicker.hourWheel));
        assertEquals("30", middleRow(edit.timePicker.minuteWheel));
        // Leaving an unchanged timer goes straight back to the list, with no dialog in the way.
        click(edit.mTopBar.findViewById(R.id.qmui_topbar_item_left_back));
        until(() -> activity.getCurrentFragment() == list);
    }

    @Test
    public void onceTimerInThePastIsRefused() throws Exception {
        DeviceTimingSetFragment add = open(DeviceTimingSetFragment.newAddFragment(1, "1"));
        // Index 0 on every wheel is the earliest date the pickers offer, which the test expects to
        // be before now.
        add.datePicker.yearWheel.setSelection(0);
        add.datePicker.monthWheel.setSelection(0);
        add.datePicker.dayWheel.setSelection(0);
        add.datePicker.hourWheel.setSelection(0);
        add.datePicker.minuteWheel.setSelection(0);
        click(add.getView(), R.id.btn_save);
        toast("定时器时间不能早于当前时间");
        // A refused save leaves the add screen open.
        assertEquals(add, activity.getCurrentFragment());
    }

    @Test
    public void fourChannelTimerSavesTheChosenChannel() throws Exception {
        DeviceTimingFragment list = list(2, "4", 1);
        click(list.mTopBar.findViewById(R.id.topbar_right_text));
        DeviceTimingSetFragment add = current(DeviceTimingSetFragment.class);
        assertEquals(View.VISIBLE, add.mLayoutChannel.getVisibility());
        add.datePicker.setDate("2031-05-06 07:08");
        // Channel rows are single choice: picking row 3 unchecks row 0.
        click(add.mListChannel.getChildAt(3).findViewById(R.id.tv_name));
        assertTrue(add.channels.get(3).isChecked() && !add.channels.get(0).isChecked());
        click(add.getView(), R.id.btn_save);
        until(() -> activity.getCurrentFragment() == list && list.mList.getChildCount() == 2);
        // Channel labels count from 1, so channel row 3 is shown as "通道4".
        assertEquals("通道4", text(list.mList.getChildAt(1), R.id.tv_channel));
    }

    @Test
    public void cycleTimerAddReloadEditDeleteAndExplain() throws Exception {
        DeviceTimeLoopFragment loop = open(DeviceTimeLoopFragment.newInstance(1));
        // Device 1 has no cycle timer, so the screen opens in "add" mode with its delete button
        // hidden.
        until(() -> "add".equals(loop.mode));
        assertEquals(View.GONE, loop.mBtnDelete.getVisibility());
        click(loop.getView(), R.id.layout_loop_turn);
        // layout_loop_turn reveals the second status block, which the single-repeat mode keeps
        // hidden.
        assertEquals(View.VISIBLE, loop.getView().findViewById(R.id.layout_status2).getVisibility());
        click(loop.getView(), R.id.layout_status_time);
        ((TimePickerView) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setDate("1:15");
        sure();
        // A duration of 1:15 is shown as "1小时15分钟/次" in add mode.
        assertEquals("1小时15分钟/次", loop.mTvStatusTime.getText().toString());
        click(loop.getView(), R.id.layout_open2);
        click(loop.getView(), R.id.layout_time);
        ((DatePickerView) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).setDate("2031-02-03 04:05");
        sure();
        assertEquals("2031-2-3 4:5", loop.mTvTime.getText().toString());
        touch(loop.mSwitchButton);
        click(loop.getView(), R.id.btn_save);
        // Save pops the screen, and a new instance is opened to read back what was stored.
        until(() -> activity.getCurrentFragment() != loop);

        DeviceTimeLoopFragment again = open(DeviceTimeLoopFragment.newInstance(1));
        until(() -> "detail".equals(again.mode));
        // In detail mode the same duration is shown without the "/次" suffix.
        assertEquals("1小时15分钟", again.mTvStatusTime.getText().toString());
        assertEquals(View.VISIBLE, again.mIvOpen2.getVisibility());
        assertEquals("2031-2-3 4:5", again.mTvTime.getText().toString());
        assertTrue(again.mSwitchButton.isOn());

        click(again.getView(), R.id.iv_explain);
        // Popping the explain screen has to bring the cycle screen back before its delete button
        // is clicked.
        current(DeviceTimeLoopExplainFragment.class).popBackStack();
        current(DeviceTimeLoopFragment.class);
        click(again.getView(), R.id.btn_delete);
        sure();
        until(() -> activity.getCurrentFragment() != again);
        DeviceTimeLoopFragment deleted = open(DeviceTimeLoopFragment.newInstance(1));
        // "add" mode on a fresh screen shows that the delete reached StandIn.
        until(() -> "add".equals(deleted.mode));
    }

    @Test
    public void alternateCycleDurationMustNotBeZeroAndTypeChangeResetsFrequency() throws Exception {
        DeviceTimeLoopFragment loop = open(DeviceTimeLoopFragment.newInstance(2));
        // Device 2 has a seeded cycle timer, so the screen opens in "detail" mode.
        until(() -> "detail".equals(loop.mode));
        click(loop.getView(), R.id.layout_status_time2);
        ((TimePickerView) ShadowDialog.getLatestDialog().findViewById(R.id.time_picker)).setDate("0:0");
        sure();
        toast("动作时长不能为0");
        // The refused zero duration leaves endFrequency at its seeded 60.
        assertEquals(60, loop.editInfo.getEndFrequency());

        click(loop.getView(), R.id.layout_loop_repeat);
        // Changing the loop type resets the frequency to 30 minutes, shown with a zero hour part
        // as "0小时30分钟/次".
        assertEquals("0小时30分钟/次", loop.mTvStatusTime.getText().toString());
        assertEquals(30, loop.editInfo.getStartFrequency());
    }

    @Test
    public void detailTimerCountsFollowTheTimerScreens() throws Exception {
        DeviceDetailFragment detail = open(DeviceDetailFragment.newInstance("1000a00001"));
        // The first badge counts timers (2 seeded), and the cycle badge is hidden while there is
        // no cycle timer.
        until(() -> "2".equals(detail.mTvUnreadTime.getText().toString()));
        assertEquals(View.GONE, detail.mTvUnreadTime2.getVisibility());
        click(detail.getView(), R.id.layout_time);
        DeviceTimingFragment list = current(DeviceTimingFragment.class);
        until(() -> list.timingList.size() == 2);
        click(list.mTopBar.findViewById(R.id.topbar_right_text));
        DeviceTimingSetFragment add = current(DeviceTimingSetFragment.class);
        add.datePicker.setDate("2031-05-06 07:08");
        click(add.getView(), R.id.btn_save);
        until(() -> activity.getCurrentFragment() == list && list.timingList.size() == 3);
        click(list.mTopBar.findViewById(R.id.qmui_topbar_item_left_back));
        // Going back from the list shows the detail recounting timers from 2 to 3.
        until(() -> activity.getCurrentFragment() == detail && "3".equals(detail.mTvUnreadTime.getText().toString()));

        click(detail.getView(), R.id.layout_time2);
        DeviceTimeLoopFragment loop = current(DeviceTimeLoopFragment.class);
        until(() -> "add".equals(loop.mode));
        click(loop.getView(), R.id.layout_time);
        ((DatePickerView) ShadowDialog.getLatestDialog().findViewById(R.id.date_picker)).setDate("2031-02-03 04:05");
        sure();
        click(loop.getView(), R.id.btn_save);
        // Saving the new cycle timer returns straight to the detail, whose second badge then shows
        // 1.
        until(() -> activity.getCurrentFragment() == detail && "1".equals(detail.mTvUnreadTime2.getText().toString()));
    }

    /** The screen's loader was shown and is hidden again, and the screen is still open. */
    void loaderHidden(BaseFragment screen) throws InterruptedException {
        // Passes only once the loader has been created and hidden again, the screen is still
        // current and some toast has appeared.
        until(() -> screen.loadingDialog != null && !screen.loadingDialog.dialog.isShowing()
                && activity.getCurrentFragment() == screen && !toast().isEmpty());
        // Clearing the toasts makes the next loaderHidden() call wait for a new toast from its own
        // request.
        ShadowToast.reset();
    }

    @Test
    public void savesAndDeletesLostOnTheNetworkHideTheLoader() throws Exception {
        for (String path : new String[]{"updateTiming", "deleteTiming", "addOrUpdCycleTiming", "deleteCycleTiming", "updDeviceSort"}) {
            // Each of these five endpoints is cut off, so every save, delete and sort below has to
            // handle a failed call.
            StandIn.cutOff("/accessControlDevice/" + path);
        }
        // Opens seeded timer t0001 of device 1 directly, without going through the list.
        DeviceTimingSetFragment timer = open(DeviceTimingSetFragment.newDetailFragment(1, "t0001", "1"));
        until(() -> timer.timingInfo != null);
        click(timer.getView(), R.id.btn_save);
        loaderHidden(timer);
        click(timer.getView(), R.id.btn_delete);
        sure();
        loaderHidden(timer);

        DeviceTimeLoopFragment loop = open(DeviceTimeLoopFragment.newInstance(2));
        until(() -> "detail".equals(loop.mode));
        click(loop.getView(), R.id.btn_save);
        loaderHidden(loop);
        click(loop.getView(), R.id.btn_delete);
        sure();
        loaderHidden(loop);

        DeviceSortFragment sort = open(new DeviceSortFragment());
        // The sort screen lists four devices; its top-bar action saves the order through the
        // cut-off updDeviceSort.
        until(() -> sort.mList.getChildCount() == 4);
        click(sort.mTopBar.findViewById(R.id.topbar_right_text));
        loaderHidden(sort);
    }
}
