/*
 * Opens bill, lease and notice screens in a signed-in MainActivity and checks what they show from
 * StandIn's answers. Each test starts from start(): StandIn reset, a user loaded into LoginInfo, a
 * stored WeChat app id, then the activity built. until() polls the main looper, current() and
 * open() wait for a fragment and its data, row() binds a list row, and refresh() fires a swipe
 * refresh. The pay test builds WeChat's pay reply by hand and feeds it to WXPayEntryActivity.
 */
package com.zenvira.chaodewang.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;
import com.zenvira.chaodewang.module.main.MainActivity;
import com.zenvira.chaodewang.module.mine.BillDetailFragment;
import com.zenvira.chaodewang.module.mine.BillListFragment;
import com.zenvira.chaodewang.module.mine.LeaseInfoFragment;
import com.zenvira.chaodewang.module.mine.LeaseListFragment;
import com.zenvira.chaodewang.module.mine.NoticeDetailFragment;
import com.zenvira.chaodewang.module.mine.NoticeListFragment;
import com.zenvira.chaodewang.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.StandIn;

/**
 * Bills with WeChat pay, leases and notices against the stand-ins. The WeChat SDK's classes are
 * instrumented (their jar's stack maps don't verify on the JVM); the JDK's TLS serves the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BillsTest {
    MainActivity activity;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void start() {
        // Bugly's crash handler would end the test JVM on its own upload thread's failure
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Called first in each setup, before any screen asks StandIn for data.
        StandIn.reset();
        // Signs in without the login screen: StandIn's user JSON is parsed into UserInfo and
        // handed to the LoginInfo singleton.
        LoginInfo.getInstance().refreshInfo(new Gson().fromJson(StandIn.userJson("13800000000"), UserInfo.class));
        // what the login screen stores from getWxConfig
        SPUtils.getInstance().put("WX_APP_ID_KEY", "{\"androidAppId\":\"wx0standin0000001\"}");
        // Built only after the login info and the stored app id are in place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, idling the main looper each round so posted replies
     * run; a last idle and assertTrue turn a timeout into a failure instead of a quiet return.
     */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    <T> T current(Class<T> type, BooleanSupplier loaded) {
        // The fragment type and the caller's loaded check must both hold at once; the fragment is
        // read again from the activity on each poll.
        until(() -> type.isInstance(activity.getCurrentFragment()) && loaded.getAsBoolean());
        return type.cast(activity.getCurrentFragment());
    }

    <T extends QMUIFragment> T open(T fragment, BooleanSupplier loaded) {
        activity.startFragment(fragment);
        // Yields the started instance only if it is the one now current; another fragment of the
        // same class on top gives null.
        return current(fragment.getClass(), () -> fragment.getView() != null && loaded.getAsBoolean()) == fragment ? fragment : null;
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind this position; findViewHolderForAdapterPosition
        // returns null until the row is laid out, and itemView would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the bill list and waits for both first-page answers, four bills and a zero
     * running-call count on the shared OkHttp client, so no first-page answer is still on its way
     * when a test switches tabs; the sleep and idle after that let the last answer's callback run.
     */
    BillListFragment billList() {
        BillListFragment list = new BillListFragment();
        // the list asks for its first page twice as it opens (selectTab, then notifyDataChanged): both answers land
        open(list, () -> StandIn.served("/bill/getBillList") == 2 && list.billList != null && list.billList.size() == 4
                && ((okhttp3.OkHttpClient) app.api.ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        try {
            Thread.sleep(200); // an answer whose call has just ended reaches the main thread
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    BillDetailFragment unpaidBill(BillListFragment list) {
        // Tab 1 holds two bills; clicking the first row opens its detail, and current() waits
        // until its billInfo is filled.
        list.mTabSegment.selectTab(1);
        until(() -> list.billList.size() == 2);
        row(list.mList, 0).performClick();
        return current(BillDetailFragment.class, () -> ((BillDetailFragment) activity.getCurrentFragment()).billInfo != null);
    }

    static void refresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private, so it is read by reflection and onRefresh is called straight,
        // as a finished swipe would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // idleFor also moves the looper clock one second ahead, so delayed posts from the refresh
        // run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void billsByStatusRefreshAndEmpty() throws Exception {
        BillListFragment list = billList();
        assertEquals("2024年6月房租", text(row(list.mList, 0), R.id.tv_billName));
        list.mTabSegment.selectTab(2);
        until(() -> list.billList.size() == 2 && list.billList.get(0).getId() == 2);
        assertEquals("clear", list.billList.get(0).getBillStatus());
        assertEquals("complete", list.billList.get(1).getBillStatus());
        list.mTabSegment.selectTab(1);
        // Tabs 1 and 2 both hold two bills, so the first id is what shows tab 1's answer has
        // replaced tab 2's.
        until(() -> list.billList.size() == 2 && list.billList.get(0).getId() == 1);
        assertEquals(4, list.billList.get(1).getId());
        // a short page ends paging: the footer shows its end text
        assertEquals("没有更多了", text(row(list.mList, 2), R.id.tv_end));

        // Marking bill 1 paid and refreshing drops the unpaid tab from two bills to one; paying
        // bill 4 as well empties it, which swaps the list for the empty layout.
        StandIn.markBillPaid(1);
        refresh(list.mSwipeLayout);
        until(() -> list.billList.size() == 1);
        StandIn.markBillPaid(4);
        refresh(list.mSwipeLayout);
        until(() -> list.mLayoutEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.mSwipeLayout.getVisibility());
        assertEquals("暂无账单", list.mTvEmptyTip.getText().toString());
    }

    @Test
    public void billDetailWithPayItemsAndTotalExplained() {
        // The first unpaid bill's detail: house name, total and three pay items come from StandIn.
        BillDetailFragment detail = unpaidBill(billList());
        assertEquals("阳光公寓-101-王小明", detail.tvHouseName.getText().toString());
        assertEquals("1720.00", detail.tvTotalMoney.getText().toString());
        assertEquals(3, detail.payItems.size());
        View meter = row(detail.mList, 1);
        // The meter row starts collapsed; clicking its header expands the readings.
        assertEquals(View.GONE, meter.findViewById(R.id.layout_meterReading).getVisibility());
        meter.findViewById(R.id.layout).performClick();
        // Looked up again after the click so the check reads whatever view is bound at position 1
        // now.
        assertEquals("1320", text(row(detail.mList, 1), R.id.tv_endReading));
        assertEquals(View.VISIBLE, row(detail.mList, 1).findViewById(R.id.layout_meterReading).getVisibility());

        // The explain icon on the total row opens an HTML text page whose content mentions the
        // total.
        row(detail.mList, 0).findViewById(R.id.iv_totalMoney_explain).performClick();
        HtmlTextFragment page = current(HtmlTextFragment.class, () -> true);
        assertTrue(page.mTvContent.getText().toString().contains("应缴总额"));
    }

    @Test
    public void wechatPayLeavesBillUnpaidUntilPaidThenReloadsPaid() {
        BillListFragment list = billList();
        BillDetailFragment detail = unpaidBill(list);
        detail.mBtnPay.performClick();
        // tv_sure confirms the latest dialog, the one the pay button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // the pay order is asked for; WeChat is not installed, so nothing is paid
        until(() -> detail.loadingDialog != null && !detail.loadingDialog.dialog.isShowing());
        // mLayoutShadow stays visible and layoutPay hidden while payment is pending.
        assertEquals(View.VISIBLE, detail.mLayoutShadow.getVisibility());
        assertEquals(View.GONE, detail.layoutPay.getVisibility());

        // the bill is paid elsewhere, and WeChat answers the app's pay entry with success
        StandIn.markBillPaid(1);
        // A success reply, packed into a Bundle with the SDK's own toBundle.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send only starts an activity; Robolectric records that start instead of running it, so
        // the intent is taken back from the shadow and the entry activity is built from it by
        // hand.
        MMessageActV2.send(activity, args);
        Intent reply = shadowOf(activity).getNextStartedActivity();
        // The token extra is added to the recorded intent before WXPayEntryActivity is built from
        // it.
        reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup();
        // Waits for the detail page to swap the overlay for the pay layout after the success
        // reply.
        until(() -> detail.layoutPay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.mLayoutShadow.getVisibility());
        // back on the list, the paid bill has left the unpaid tab
        activity.popBackStack();
        until(() -> activity.getCurrentFragment() == list && list.billList.size() == 1);
    }

    @Test
    public void leaseListAndDetail() {
        // Two leases; the first row opens a lease whose rent list holds two entries, shown as
        // three children in payLayout.
        LeaseListFragment list = new LeaseListFragment();
        open(list, () -> list.dataList != null && list.dataList.size() == 2);
        assertEquals("阳光公寓-101", text(row(list.mList, 0), R.id.tv_name));
        row(list.mList, 0).performClick();
        LeaseInfoFragment lease = current(LeaseInfoFragment.class, () -> ((LeaseInfoFragment) activity.getCurrentFragment()).rentList.size() == 2);
        assertEquals("阳光公寓-101", lease.houseNameView.getText().toString());
        assertEquals("2025-12-31", lease.endDateView.getText().toString());
        assertEquals(3, lease.payLayout.getChildCount());
        View renter = row(lease.mList, 1);
        // The second row of the lease's list starts collapsed; clicking its head shows the
        // identity number and the first identity image.
        assertEquals(View.GONE, renter.findViewById(R.id.layout_content).getVisibility());
        renter.findViewById(R.id.layout_head).performClick();
        renter = row(lease.mList, 1);
        assertEquals("440300199001011234", text(renter, R.id.tv_identity));
        assertEquals(View.VISIBLE, renter.findViewById(R.id.iv_identity1).getVisibility());
        // the ended lease counts its days from start to quit
        activity.popBackStack();
        row(list.mList, 1).performClick();
        // totalDayView is empty until that lease loads, so its length is the load signal; 364 days
        // here.
        LeaseInfoFragment ended = current(LeaseInfoFragment.class, () -> ((LeaseInfoFragment) activity.getCurrentFragment()).totalDayView.length() > 0);
        assertEquals("364", ended.totalDayView.getText().toString());
    }

    @Test
    public void noticeListAndDetailWithImages() {
        NoticeListFragment list = new NoticeListFragment();
        // Three notices; the first opens a detail page whose title text is the load signal.
        open(list, () -> list.mNotices != null && list.mNotices.size() == 3);
        row(list.mList, 0).performClick();
        NoticeDetailFragment notice = current(NoticeDetailFragment.class, () -> ((NoticeDetailFragment) activity.getCurrentFragment()).mTvTitle.length() > 0);
        assertEquals("停水通知", notice.mTvTitle.getText().toString());
        assertEquals("阳光公寓", notice.mTvName.getText().toString());
        assertEquals("因管道维修，6月20日 9:00-17:00 停水，请提前储水。", notice.mTvContent.getText().toString());
        assertEquals(View.VISIBLE, notice.mIv1.getVisibility());
    }
}
