/*
 * Shows the user's devices in two RecyclerViews, a one-column list (mList) and a two-column grid
 * (mList2), whose adapters both wrap the same devices list. Any change to an AccessControlInfo
 * shows in both views once both adapters are notified. HomePresenter fetches the list, sends open
 * and close commands and runs the login steps, and its results come back through the HomeView
 * methods at the bottom. The static post* helpers take the fragment as an argument and apply
 * status changes on the UI thread. Two SPUtils booleans, SHOW_DOUBLE_DEVICE_KEY and
 * HIDE_OFFLINE_DEVICE_KEY, keep the view mode and the offline filter across launches. initData
 * dereferences mList and mList2, so the view binding must have assigned them before it runs.
 */
package com.zenvira.chaodewang.module.home;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.MineInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.dialog.adapter.HomeTopAdapter;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;

import support.util.ApkVersionReader;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import app.dialog.AddDeviceDialog;
import app.dialog.PopupItemClickListener;
import app.dialog.PopupMenuItems;
import app.dialog.SendCodeDialog;
import app.home.listener.HomeSwitchOffCallback;
import app.home.listener.HomeOnlineCallback;
import app.home.listener.HomeOfflineCallback;
import app.home.listener.HomeUpdateCallback;
import app.home.listener.HomeSendCodeCallback;
import app.home.listener.HomeVerifyCodeCallback;
import app.home.listener.DeviceAdd1ClickListener;
import app.home.listener.DeviceScanClickListener;
import app.home.listener.DeviceApClickListener;
import app.home.listener.HomeSwitchOnCallback;
import app.home.listener.HomePresenter;
import app.home.listener.HomeView;

import event.bus.EventBus;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：首页
 */
public class HomeFragment extends BaseFragment implements HomeView {

    /**
     * One-column list; the first popup menu entry swaps its visibility with mList2.
     */
    public RecyclerView mList;

    public RecyclerView mList2;

    public View mLayoutEmpty;

    /**
     * Both adapters hold the same devices list, so every change to devices is followed by
     * notifyDataSetChanged on both, as the post* helpers and updateChannelStatus do.
     */
    public HomeAdapter listAdapter;
    public HomeGridAdapter gridAdapter;

    /**
     * Created in initData; onResume, onHiddenChanged and the click handlers all use it and so rely
     * on initData having run first.
     */
    public HomePresenter presenter;

    /**
     * Created once in initData and handed to both adapters. Entries are edited in place by the
     * status helpers, so swapping in a new list object would leave the adapters showing the old
     * one.
     */
    public List<AccessControlInfo> devices;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public void onLazyLoad() {

    }

    @Override
    public void initData() {
        presenter = new HomePresenter(this, this);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that item changes do not resize the view itself, so
        // notifyDataSetChanged does not trigger a relayout of the parent.
        mList.setHasFixedSize(true);
        // A span count of 2 gives the two-column grid mode.
        mList2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mList2.setHasFixedSize(true);

        devices = new ArrayList<>();
        listAdapter = new HomeAdapter(devices);
        mList.setAdapter(listAdapter);
        gridAdapter = new HomeGridAdapter(devices);
        mList2.setAdapter(gridAdapter);

        // A tap on a row opens the detail page for that row's device id, but only when the user
        // has a getAt value; otherwise the login dialog opens.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick drops taps it judges too close to the previous one on this view, so
                // one quick double tap cannot push two detail pages.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // An empty getAt value from LoginInfo means no session, so the shared
                // SendCodeDialog is shown instead of the action.
                if (ApkVersionReader.isEmpty(LoginInfo.getInstance().getAt())) {
                    showLoginDialog(HomeFragment.this);
                } else {
                    // With an empty list no page opens.
                    if (devices.size() > 0) {
                        startFragment(DeviceDetailFragment.newInstance(devices.get(position).getDeviceId()));
                    }
                }
            }
        });

        // Child buttons send the opposite of the current state: a status of "on" sends "close",
        // and any other value, including null, sends "open". Local state is not changed here; it
        // changes later through updateChannelStatus or the event callbacks.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                if (ApkVersionReader.isEmpty(LoginInfo.getInstance().getAt())) {
                    showLoginDialog(HomeFragment.this);
                } else {
                    // Guards against a position that is no longer in the list, for example after a
                    // refresh shrank it.
                    if (devices.size() > position) {
                        switch (view.getId()) {
                            case R.id.iv_switch:
                                // iv_switch acts on the whole device and always passes outlet "0".
                                // Example: status "on" leads to operateDevice(id, "close", "0").
                                if ("on".equals(devices.get(position).getSwitchStatus())) {
                                    presenter.operateDevice(devices.get(position).getDeviceId(), "close", "0");
                                } else {
                                    presenter.operateDevice(devices.get(position).getDeviceId(), "open", "0");
                                }
                                break;
                            case R.id.iv_channel1:
                                // Each channel button is one more than the outlet it drives:
                                // iv_channel1 drives outlet 0 and iv_channel3 drives outlet 2,
                                // passed as "2". A null switches list sends nothing, and if
                                // several entries share the outlet number, one command is sent per
                                // entry.
                                if (devices.get(position).getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean bean : devices.get(position).getSwitchesList()) {
                                        if (bean.getOutlet() == 0) {
                                            if ("on".equals(bean.getSwitchStatus())) {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "close", "0");
                                            } else {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "open", "0");
                                            }
                                        }
                                    }
                                }
                                break;
                            case R.id.iv_channel2:
                                if (devices.get(position).getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean bean : devices.get(position).getSwitchesList()) {
                                        if (1 == bean.getOutlet()) {
                                            if ("on".equals(bean.getSwitchStatus())) {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "close", "1");
                                            } else {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "open", "1");
                                            }
                                        }
                                    }
                                }
                                break;
                            case R.id.iv_channel3:
                                if (devices.get(position).getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean bean : devices.get(position).getSwitchesList()) {
                                        if (2 == bean.getOutlet()) {
                                            if ("on".equals(bean.getSwitchStatus())) {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "close", "2");
                                            } else {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "open", "2");
                                            }
                                        }
                                    }
                                }
                                break;
                            case R.id.iv_channel4:
                                if (devices.get(position).getSwitchesList() != null) {
                                    for (AccessControlInfo.SwitchesListBean bean : devices.get(position).getSwitchesList()) {
                                        if (3 == bean.getOutlet()) {
                                            if ("on".equals(bean.getSwitchStatus())) {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "close", "3");
                                            } else {
                                                presenter.operateDevice(devices.get(position).getDeviceId(), "open", "3");
                                            }
                                        }
                                    }
                                }
                                break;

                        }
                    }
                }
            }
        });

        // Grid taps behave like list taps: login check, then the detail page for that device id.
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                if (ApkVersionReader.isEmpty(LoginInfo.getInstance().getAt())) {
                    showLoginDialog(HomeFragment.this);
                } else {
                    if (devices.size() > 0) {
                        startFragment(DeviceDetailFragment.newInstance(devices.get(position).getDeviceId()));
                    }
                }
            }
        });

        // The grid handles every child click the same way, whatever the view id: it toggles the
        // device-level status on outlet "0" and has no per-channel branches.
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                if (ApkVersionReader.isEmpty(LoginInfo.getInstance().getAt())) {
                    showLoginDialog(HomeFragment.this);
                } else {
                    if (devices.size() > position) {
                        if ("on".equals(devices.get(position).getSwitchStatus())) {
                            presenter.operateDevice(devices.get(position).getDeviceId(), "close", "0");
                        } else {
                            presenter.operateDevice(devices.get(position).getDeviceId(), "open", "0");
                        }
                    }
                }
            }
        });

        //设备开关更新成功通知
        EventBus.RxBusHolder.instance.register(this, "OPEN_DEVICE_SUC_CODE", new HomeSwitchOnCallback(this));

        //设备关闭成功通知
        EventBus.RxBusHolder.instance.register(this, "CLOSE_DEVICE_SUC_CODE", new HomeSwitchOffCallback(this));
        //设备上线通知
        EventBus.RxBusHolder.instance.register(this, "ONLINE_DEVICE_SUC_CODE", new HomeOnlineCallback(this));
        //设备离线通知
        EventBus.RxBusHolder.instance.register(this, "OFFLINE_DEVICE_SUC_CODE", new HomeOfflineCallback(this));
        //设备状态更新通知
        EventBus.RxBusHolder.instance.register(this, "CHANNEL_DEVICE_SWITCH_CODE", new HomeUpdateCallback(this));

        // The event subscriptions above are keyed by this fragment, which lets onDestroy remove
        // them all with one call. The offline filter defaults to false, so with nothing stored,
        // offline devices are listed too.
        boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
        if (LoginInfo.getInstance().isLogin()) {
            presenter.fetchAccessControlList(hideOffline);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes every subscription registered with this fragment as its key in initData. Without
        // it the bus would keep the callbacks, and through them the fragment, after it is
        // destroyed.
        EventBus.RxBusHolder.instance.unregister(this);
    }


    /**
     * Wired by the view binding for iv_more, iv_add and btn_add. Those listeners already debounce,
     * and isFastClick adds a per-view check on top.
     */
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                // The menu opens only when the fragment is attached and isLoginAndStart returns
                // true.
                if (getActivity() != null && LoginInfo.getInstance().isLoginAndStart(getActivity())) {

                    PopupMenuItems menuItems = new PopupMenuItems();
                    Activity activity = getActivity();
                    // The positions follow the order in which the menu list is built below: 0
                    // switches the view mode, 1 opens sorting, 2 flips the offline filter.
                    // Reordering the list entries means changing these cases too.
                    PopupMenuItems.PopupItemCallback itemCallback = new PopupMenuItems.PopupItemCallback() {
                        @Override
                        public void onItemChecked(int position) {
                            switch (position) {
                                case 0:
                                    // Example: a stored false hides mList, shows mList2 and stores
                                    // true, so the next time the menu opens, entry 0 offers the
                                    // single-column mode.
                                    boolean isDouble = SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false);
                                    if (isDouble) {
                                        mList.setVisibility(View.VISIBLE);
                                        mList2.setVisibility(View.GONE);
                                    } else {
                                        mList.setVisibility(View.GONE);
                                        mList2.setVisibility(View.VISIBLE);
                                    }
                                    SPUtils.getInstance().put("SHOW_DOUBLE_DEVICE_KEY", !isDouble);

                                    break;
                                case 1:
                                    startFragment(new DeviceSortFragment());

                                    break;
                                case 2:
                                    // The request uses the flipped value directly, so it does not
                                    // depend on the put below. Example: a stored false fetches
                                    // with true, then stores true.
                                    boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
                                    presenter.fetchAccessControlList(!hideOffline);
                                    SPUtils.getInstance().put("HIDE_OFFLINE_DEVICE_KEY", !hideOffline);

                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    // Inflated with no parent; the PopupWindow gets its WRAP_CONTENT size from the
                    // constructor instead.
                    View contentView = activity.getLayoutInflater().inflate(R.layout.popup_home_top_layout, null);

                    // The last argument makes the window focusable. Together with outside touches
                    // and a non-null background drawable, this lets a tap outside or the back key
                    // dismiss it.
                    PopupWindow mPopWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mPopWindow.setTouchable(true);
                    mPopWindow.setOutsideTouchable(true);
                    mPopWindow.setBackgroundDrawable(new BitmapDrawable());

                    // Read again so each label shows the action that is currently available, not
                    // the current state.
                    boolean isDouble = SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false);
                    boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);

                    //获取数据
                    List<MineInfo> list = new ArrayList<>();
                    //双列模式
                    if (isDouble) {
                        list.add(new MineInfo(R.mipmap.icon_home_pop_show_single, "单列显示"));
                    } else {
                        list.add(new MineInfo(R.mipmap.icon_home_pop_show_double, "双列显示"));
                    }
                    //设备排序
                    list.add(new MineInfo(R.mipmap.icon_home_pop_sort, "设备排序"));
                    //是否隐藏离线设备
                    if (hideOffline) {
                        list.add(new MineInfo(R.mipmap.icon_home_pop_offline_show, "显示所有设备"));
                    } else {
                        list.add(new MineInfo(R.mipmap.icon_home_pop_offline_hide, "隐藏离线设备"));
                    }

                    RecyclerView recyclerView = contentView.findViewById(R.id.list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    //实例化并设置Adapter
                    HomeTopAdapter adapter = new HomeTopAdapter(list);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new PopupItemClickListener(menuItems, itemCallback, mPopWindow));

                    // Offsets are in pixels, so the popup sits 12 pixels higher than the anchor's
                    // bottom edge.
                    mPopWindow.showAsDropDown(view, 0, -12);
                }
                break;
            // Both add buttons open the same dialog, with one listener for each way of adding a
            // device.
            case R.id.iv_add:
            case R.id.btn_add:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    AddDeviceDialog dialog = new AddDeviceDialog(getActivity());
                    dialog.touchListener = new DeviceAdd1ClickListener(this);
                    dialog.scanListener = new DeviceScanClickListener(this);
                    dialog.apListener = new DeviceApClickListener(this);
                    dialog.show();
                }

                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The fetch runs only while LoginInfo reports a login, and it uses the stored offline
        // filter.
        boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
        if (LoginInfo.getInstance().isLogin()) {
            presenter.fetchAccessToken();
            presenter.fetchAccessControlList(hideOffline);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown and hidden with show/hide get no onResume, so the same refresh as
        // onResume runs here when the fragment becomes visible.
        if (!hidden) {

            boolean hideOffline = SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false);
            if (LoginInfo.getInstance().isLogin()) {
                presenter.fetchAccessToken();
                presenter.fetchAccessControlList(hideOffline);
            }
        }
    }

    /**
     * Static, with the fragment as an argument. The update is dropped when the fragment has no
     * activity; otherwise it runs on the UI thread, where the adapters may be touched. Every
     * device with a matching id gets a device-level status, for example switchedOn true gives
     * "on".
     */
    public static void postSwitchStatus(HomeFragment listener, String deviceId, boolean switchedOn) {
        if (listener.getActivity() != null) {
            listener.getActivity().runOnUiThread(() -> {
                for (AccessControlInfo bean : listener.devices) {
                    if (deviceId.equals(bean.getDeviceId())) {
                        bean.setSwitchStatus(switchedOn ? "on" : "off");
                    }
                }
                listener.listAdapter.notifyDataSetChanged();
                listener.gridAdapter.notifyDataSetChanged();

            });
        }
    }

    /**
     * For each switch entry in the payload, finds devices with the payload's device id, then
     * copies getSwitchX into the outlet entry with the same outlet number. Example: payload outlet
     * 1 with "off" sets that device's outlet 1 to "off". Null data changes nothing and does not
     * notify the adapters.
     */
    public static void postWsUpdate(HomeFragment listener, WsUpdateInfo data) {
        if (listener.getActivity() != null) {
            listener.getActivity().runOnUiThread(() -> {
                if (data != null) {
                    String deviceid = data.getDeviceid();
                    if (data.getParams() != null && data.getParams().getSwitches() != null) {
                        for (WsUpdateInfo.ParamsBean.SwitchesBean bean : data.getParams().getSwitches()) {
                            for (AccessControlInfo info : listener.devices) {
                                if (deviceid.equals(info.getDeviceId())) {
                                    if (info.getSwitchesList() != null) {
                                        for (AccessControlInfo.SwitchesListBean listBean : info.getSwitchesList()) {
                                            if (bean.getOutlet() == listBean.getOutlet()) {
                                                listBean.setSwitchStatus(bean.getSwitchX());
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    listener.listAdapter.notifyDataSetChanged();
                    listener.gridAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same threading and detach check as postSwitchStatus, but it sets the online flag and then
     * fetches the list again with the stored filter.
     */
    public static void postOnlineStatus(HomeFragment listener, String deviceId, boolean online) {
        if (listener.getActivity() != null) {
            listener.getActivity().runOnUiThread(() -> {
                for (AccessControlInfo bean : listener.devices) {
                    if (deviceId.equals(bean.getDeviceId())) {
                        bean.setOnline(online);
                    }
                }
                listener.listAdapter.notifyDataSetChanged();
                listener.gridAdapter.notifyDataSetChanged();
                // The list is fetched again, so a device that comes online shows its switch state
                // and the offline filter keeps holding.
                listener.presenter.fetchAccessControlList(SPUtils.getInstance().getBoolean("HIDE_OFFLINE_DEVICE_KEY", false));
            });
        }
    }

    /**
     * Created on the first showLoginDialog call and then reused, so its two callbacks are attached
     * only once.
     */
    public SendCodeDialog loginDialog;

    /**
     * Static like the post* helpers. Does nothing while the fragment has no activity, because the
     * dialog needs one to be built.
     */
    public static void showLoginDialog(HomeFragment listener) {
        if (listener.getActivity() != null) {
            if (listener.loginDialog == null) {
                listener.loginDialog = new SendCodeDialog(listener.getActivity());
                listener.loginDialog.sendCodeCallback = new HomeSendCodeCallback(listener);
                listener.loginDialog.verifyCallback = new HomeVerifyCodeCallback(listener);
            }
            listener.loginDialog.show();
        }
    }

    @Override
    public void bindDelayClick(QMUIAlphaTextView mSendCodeTv) {
        // Hands the send-code text view, a count of 60 and this fragment to
        // ApkVersionReader.startCountDown.
        ApkVersionReader.startCountDown(mSendCodeTv, 60L, this);
    }

    @Override
    public void handlePublicKey(PublicKeyInfo data, String mobile, String mInputSms) {
        // Login goes on only when both the response and its inner data are present; otherwise no
        // request follows, so the loading indicator is dismissed here.
        if (data != null && data.getData() != null) {
            presenter.login(data.getData(), mobile, mInputSms);
        } else {
            dismissLoading();
        }
    }

    @Override
    public void updateTokens(UserInfo data) {
        if (data == null) {
            return;
        }
        // Starts from the stored USER_INFO_KEY JSON and replaces only the getAt and getRt values,
        // so the other stored user fields are kept when LoginInfo is refreshed.
        UserInfo itemInfo = new Gson().fromJson(SPUtils.getInstance().getString("USER_INFO_KEY", ""), UserInfo.class);

        itemInfo.setAt(data.getAt());
        itemInfo.setRt(data.getRt());

        LoginInfo.getInstance().refreshInfo(itemInfo);
    }

    @Override
    public void updateChannelStatus(String deviceId, String status, String outlet) {
        // Only "open" counts as switching on; any other status value takes the else branch and
        // writes "off".
        if ("open".equals(status)) {
            for (AccessControlInfo info : devices) {
                if (deviceId.equals(info.getDeviceId())) {
                    // Only devices whose channel count is "4" update a single outlet, matched by
                    // its number as a string. For example, outlet "2" matches outlet 2. All other
                    // devices update the device-level status.
                    if ("4".equals(info.getChannelNums())) {
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean bean : info.getSwitchesList()) {
                                if (outlet.equals("" + bean.getOutlet())) {
                                    bean.setSwitchStatus("on");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("on");
                    }
                }
            }
        } else {
            // Mirrors the open branch with "off": per-outlet for four-channel devices,
            // device-level for all others.
            for (AccessControlInfo info : devices) {
                if (deviceId.equals(info.getDeviceId())) {
                    if ("4".equals(info.getChannelNums())) {
                        if (info.getSwitchesList() != null) {
                            for (AccessControlInfo.SwitchesListBean bean : info.getSwitchesList()) {
                                if (outlet.equals("" + bean.getOutlet())) {
                                    bean.setSwitchStatus("off");
                                }
                            }
                        }
                    } else {
                        info.setSwitchStatus("off");
                    }

                }
            }
        }
        // Both views share devices, so both adapters are told to redraw.
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

}
