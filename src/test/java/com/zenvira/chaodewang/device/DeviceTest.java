package com.zenvira.chaodewang.device;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.home.device.DeviceShareAccountFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareDetailFragment;
import com.zenvira.chaodewang.module.home.device.DeviceShareFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;
import com.zenvira.chaodewang.module.home.device.OperateLogListFragment;
import com.zenvira.chaodewang.module.login.LoginActivity;

import app.device.ui.sort.DeviceSortTouchCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    LoginActivity activity;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void start() {
        StandIn.reset();
        signIn("13800000000");
    }

    void signIn(String phone) {
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson(phone), UserInfo.class));
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    <T extends QMUIFragment> T open(T fragment) throws InterruptedException {
        activity.startFragment(fragment);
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
        until(() -> ShadowToast.getLatestToast() != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || text.equals(text(ShadowToast.getLatestToast().getView(), android.R.id.message))));
    }

    @Test
    public void sortDragSaveAndShowNewOrder() throws Exception {
        DeviceSortFragment sort = open(new DeviceSortFragment());
        until(() -> sort.sortList.size() == 4 && sort.mList.getChildCount() == 4);
        assertEquals("1000a00001", sort.sortList.get(0).getDeviceId());
        RecyclerView list = sort.mList;
        // a long-press drag of the first row onto the second
        new DeviceSortTouchCallback(sort.adapter).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        click(sort.mTopBar.findViewById(R.id.topbar_right_text));
        until(() -> activity.getCurrentFragment() != sort);

        DeviceSortFragment again = open(new DeviceSortFragment());
        until(() -> again.mList.getChildCount() == 4);
        assertEquals("1000a00002", again.sortList.get(0).getDeviceId());
        assertTrue(text(again.mList.getChildAt(1), R.id.tv_name).contains("客厅开关"));
    }

    @Test
    public void operateLogDaysPagingEndAndEmpty() throws Exception {
        OperateLogListFragment log = open(OperateLogListFragment.newInstance("1000a00001"));
        until(() -> log.mList.getChildCount() == 3);
        assertEquals("2024-06-18", text(log.mList.getChildAt(0), R.id.tv_date));
        assertEquals(2, ((android.view.ViewGroup) log.mList.getChildAt(0).findViewById(R.id.layout_logs)).getChildCount());
        // fewer than 20 entries: the list ends, no second page is asked for
        assertEquals(View.VISIBLE, log.mList.getChildAt(2).findViewById(R.id.tv_end).getVisibility());
        assertEquals(1, log.page);

        OperateLogListFragment empty = open(OperateLogListFragment.newInstance("1000a00002"));
        until(() -> empty.mLayoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", empty.mTvEmptyTip.getText().toString());
    }

    @Test
    public void shareListDetailCancelAndShareToPhone() throws Exception {
        DeviceShareFragment share = open(DeviceShareFragment.newInstance("1000a00001"));
        until(() -> share.mList.getChildCount() == 1);
        click(share.mList.getChildAt(0));
        DeviceShareDetailFragment detail = current(DeviceShareDetailFragment.class);
        until(() -> "13900000000".equals(detail.mTvPhone.getText().toString()));
        click(detail.getView().findViewById(R.id.btn_cancel));
        until(() -> activity.getCurrentFragment() == share && share.shareList.isEmpty());

        click(share.getView().findViewById(R.id.layout_account));
        DeviceShareAccountFragment account = current(DeviceShareAccountFragment.class);
        account.mEtPhone.setText("13900000000");
        click(account.getView().findViewById(R.id.btn_share));
        until(() -> activity.getCurrentFragment() == share && share.shareList.size() == 1);

    }

    @Test
    public void shareToPhoneNeedsElevenDigits() throws Exception {
        DeviceShareAccountFragment account = open(DeviceShareAccountFragment.newInstance("1000a00001"));
        account.mEtPhone.setText("1390000000");
        click(account.getView().findViewById(R.id.btn_share));
        toast("请输入正确的手机号码");
        assertEquals(account, activity.getCurrentFragment());
    }
}
