/*
 * Runs the first step of adding a device: it reads the phone's current Wi-Fi connection, fills in
 * the network name and any remembered password, and passes the name, password, BSSID and the isAp
 * flag on to DeviceAdd2Fragment. initData sets everything up in order: it starts the agreement
 * request, asks for fine location on API 23+, and subscribes to App.instance.stateNotifier so each
 * emission reruns refreshWifiInfo. refreshWifiInfo builds a WifiCheckState snapshot, copies its
 * ssid and bssidValue into the view and the bssid field, and shows a dialog for a 5 GHz network or
 * for no connection. Request code 888 links the next-step launch to onFragmentResult, which closes
 * this page on success.
 */
package com.zenvira.chaodewang.module.home.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.App;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.WifiDataInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;

import e.t.z;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.dialog.TipDialog;
import app.device.presenter.DeviceAdd1Presenter;
import app.device.presenter.DeviceAddAgreementCallback;
import app.device.presenter.DeviceAddView;
import ui.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public class DeviceAdd1Fragment extends BaseFragment implements DeviceAddView {

    public QMUITopBarLayout mTopBar;
    public TextView mTvWifi;
    public EditText mEtPwd;
    public ImageView mIvClearPwd;
    public ImageView mIvShowPwd;
    public QMUIRoundButton mBtnNext;

    /**
     * Read from the "isAp" argument in initData. It is forwarded to DeviceAdd2Fragment and decides
     * whether onFragmentResult passes RESULT_OK further up before closing.
     */
    public boolean isAp;
    /**
     * BSSID of the current connection, copied from WifiCheckState.bssidValue on every refresh; it
     * is null whenever the connection stage did not run or failed.
     */
    public String bssid;
    /**
     * Network name and password parsed from SPUtils under WIFI_INFO_KEY in initData. Its password
     * is filled in only when its SSID equals the one just read.
     */
    public WifiDataInfo savedWifiInfo;

    /**
     * Created on first need and then reused, so repeated refreshes reshow one dialog instead of
     * stacking new ones; onDestroy dismisses it.
     */
    public TipDialog wifiChangeDialog;
    /**
     * Same create-once pattern, for the 5 GHz warning shown by refreshWifiInfo.
     */
    public TipDialog frequencyDialog;

    /**
     * The flag travels in the arguments Bundle so it survives fragment recreation; initData reads
     * it back under the same "isAp" key.
     */
    public static DeviceAdd1Fragment newInstance(boolean isAp) {
        Bundle args = new Bundle();
        args.putBoolean("isAp", isAp);
        DeviceAdd1Fragment fragment = new DeviceAdd1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add1;
    }

    @Override
    public void initData() {
        //初始化数据
        DeviceAdd1Presenter presenter = new DeviceAdd1Presenter(this, this);
        //获取协议内容
        ApiClient.getService().getAgreement("https://service.example/other/getPageInfo", "wifiConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(presenter.fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DeviceAddAgreementCallback(presenter));

        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Arguments are null only when the fragment was built without newInstance; isAp then stays
        // false.
        if (getArguments() != null) {
            isAp = getArguments().getBoolean("isAp");
        }

        // Uses the application context's WifiManager and keeps it in the field for
        // refreshWifiInfo; requireNonNull throws if the fragment is not attached yet.
        WifiManager wifiManager = (WifiManager) Objects.requireNonNull(getActivity()).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager;

        //API 23以上获取位置权限才能获取WiFi信息
        //这里对API 23 做处理，先获取位置权限，才能获取WiFi信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the Wi-Fi details arrive only after the user answers:
            // onRequestPermissionsResult calls refreshWifiInfo when the permission is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        }

        // Each emission reruns refreshWifiInfo with this fragment as lifecycle owner; the emitted
        // state value itself is ignored.
        App.instance.stateNotifier.observe(this, state -> refreshWifiInfo());

        //密码明文显示
        mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // The stored JSON is parsed once here. refreshWifiInfo checks savedWifiInfo for null
        // before it compares SSIDs.
        String infoStr = SPUtils.getInstance().getString("WIFI_INFO_KEY", "");
        savedWifiInfo = new Gson().fromJson(infoStr, WifiDataInfo.class);
    }

    /**
     * Called by the password TextWatcher on every edit. It shows the clear icon when z.j returns
     * false for the text and hides it otherwise, then rechecks the next button.
     */
    public void onPwdChanged(CharSequence s) {
        if (!z.j(s.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        updateNextButtonState();
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_setting_method:
                // Fast repeat taps are dropped here, on top of the debouncing listener set in the
                // binding class.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // While agreementInfo is null, a toast is shown instead of the router settings
                // page.
                if (this.agreementInfo != null) {
                    startFragment(HtmlTextFragment.newInstance("常见路由器设置方法", agreementInfo.getContent()));
                } else {
                    ToastUtils.showShort("获取内容失败，请稍后再试");
                }

                break;
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_show_pwd:
                // The cursor position is saved because swapping the transformation method moves
                // the selection; it is restored after the swap.
                int pos = mEtPwd.getSelectionStart();
                // The identity check works because both transformation methods are shared
                // instances from getInstance. The icon is switched to match the new mode.
                if (mEtPwd.getTransformationMethod() ==
                        PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd.setSelection(pos);
                break;
            case R.id.btn_next:
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The name is trimmed before being passed on; the password is sent as typed, as
                // leading or trailing spaces belong to it.
                String wiFiName = mTvWifi.getText().toString().trim();
                String pwd = mEtPwd.getText().toString();
                // 888 is the request code that onFragmentResult checks.
                startFragmentForResult(DeviceAdd2Fragment.newInstance(wiFiName, pwd, bssid, isAp), 888);
                break;
            case R.id.layout_wifi:
                // No result is awaited here; the name on screen changes only when refreshWifiInfo
                // runs again.
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiSettingsIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Enables next only when z.j returns false for both the shown Wi-Fi name and the password.
     * Both TextWatchers call it, so setting the name in refreshWifiInfo or clearing the password
     * re-evaluates the button.
     */
    public final void updateNextButtonState() {
        String wifiNameStr = mTvWifi.getText().toString();
        String pwdStr = mEtPwd.getText().toString();
        mBtnNext.setEnabled(!z.j(wifiNameStr) && !z.j(pwdStr));
    }

    /**
     * Matched in onRequestPermissionsResult; results with any other request code go to the
     * superclass.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults array, as from a cancelled request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户授权定位权限了
                refreshWifiInfo();
            } else { //用户拒绝开启定位
                TipDialog tipDialog = new TipDialog(getActivity());
                tipDialog.tipView.setText(getString(R.string.tip));
                tipDialog.contentView.setText(getString(R.string.esptouch1_location_permission_message));
                // Confirming the denial dialog closes this page, because without location
                // permission this page gets no Wi-Fi data.
                tipDialog.sureListener = v -> {
                    popBackStack();
                };
                tipDialog.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Assigned in initData before refreshWifiInfo can use it. refreshWifiInfo calls it without a
     * null check, so a refresh must not run before initData.
     */
    public WifiManager wifiManager;
    public AgreementInfo agreementInfo;

    /**
     * Runs in three gated stages, each of which replaces wifiPermissionHelper with a fresh
     * WifiCheckState: permission, then location services, then the actual connection. If a stage
     * fails, later stages are skipped and ssid and bssidValue stay null, so the name is cleared
     * and the connection dialog is shown. Example: permission granted, location on, connected to
     * 2.4 GHz "Home" gives the name Home, a set bssid and no dialog.
     */
    public final void refreshWifiInfo() {

        WifiCheckState wifiPermissionHelper = new WifiCheckState();
        // Permission is checked again here rather than taken from the request result, because
        // stateNotifier can trigger this method at any time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Objects.requireNonNull(getActivity()).checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The resource must split into exactly two parts at the newline; any other count
            // throws.
            String tipStrings[] = getString(R.string.esptouch_message_permission).split("\n");
            if (tipStrings.length != 2)
                throw new IllegalArgumentException("Invalid String @RES esptouch_message_permission");
            SpannableStringBuilder def = new SpannableStringBuilder(tipStrings[0]);
            def.append('\n');

            SpannableString span = new SpannableString(tipStrings[1]);
            span.setSpan(new ForegroundColorSpan(0xFF0022FF), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            def.append(span);
        } else {
            wifiPermissionHelper.permissionGranted = true;
        }

        if (wifiPermissionHelper.permissionGranted) {
            wifiPermissionHelper = new WifiCheckState();
            wifiPermissionHelper.locationDisabled = true;
            // Location services are checked only on API 28+; earlier versions count location as
            // enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocationManager locationManager = Objects.requireNonNull(getActivity()).getSystemService(LocationManager.class);
                boolean locationEnable = locationManager != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ?
                        locationManager.isLocationEnabled() :
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                if (!locationEnable) {
                    String tip = getString(R.string.esptouch_message_location);
                } else {
                    wifiPermissionHelper.locationDisabled = false;
                }
            } else {
                wifiPermissionHelper.locationDisabled = false;
            }

            wifiPermissionHelper.permissionGranted = true;
            if (!wifiPermissionHelper.locationDisabled) {
                wifiPermissionHelper = new WifiCheckState();
                wifiPermissionHelper.wifiConnected = false;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                WifiInfo info = wifiManager.getConnectionInfo();
                // No connection is assumed when info is null, when the network id is -1, or when
                // the SSID is the placeholder "<unknown ssid>".
                if (!(info != null && info.getNetworkId() != -1 && !"<unknown ssid>".equals(info.getSSID()))) {
                    String tip = getString(R.string.esptouch_message_wifi_connection);
                } else {
                    // SSID without the surrounding quotes
                    String apSsid = wifiInfo.getSSID();
                    // getSSID wraps a UTF-8 name in double quotes. For example "\"Home\"" becomes
                    // Home, while a name lacking either quote is kept as it is.
                    if (apSsid.startsWith("\"") && apSsid.endsWith("\"")) {
                        apSsid = apSsid.substring(1, apSsid.length() - 1);
                    }
                    // getIpAddress packs the IPv4 address with the first octet in the lowest byte,
                    // so the bytes are taken from low to high: 0x0101A8C0 gives 192.168.1.1. A
                    // value of 0 falls back to z.b, first called with true and then with false.
                    if (wifiInfo.getIpAddress() != 0) {
                        int addr = wifiInfo.getIpAddress();
                        byte[] raw = new byte[]{
                                (byte) (addr & 0xff),
                                (byte) (addr >> 8 & 0xff),
                                (byte) (addr >> 16 & 0xff),
                                (byte) (addr >> 24 & 0xff)
                        };
                        try {
                            // With exactly four bytes, getByAddress does not throw; the catch is
                            // there only for the checked exception.
                            wifiPermissionHelper.localAddress = InetAddress.getByAddress(raw);
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    } else {
                        wifiPermissionHelper.localAddress = z.b(true);
                        if (wifiPermissionHelper.localAddress == null)
                            wifiPermissionHelper.localAddress = z.b(false);
                    }
                    wifiPermissionHelper.wifiConnected = true;
                    int frequency = wifiInfo.getFrequency();
                    // The frequency is in MHz, and the open range 4900 to 5900 marks 5 GHz: 5180
                    // sets is5GHz, while 2437 does not.
                    wifiPermissionHelper.is5GHz = frequency > 4900 && frequency < 5900;

                    if (wifiPermissionHelper.is5GHz) {
                        String tip = getString(R.string.esptouch_message_wifi_frequency);
                        // The 5 GHz dialog is built once and shown again on each refresh that
                        // still finds a 5 GHz network.
                        if (frequencyDialog == null) {
                            frequencyDialog = new TipDialog(getActivity());
                            frequencyDialog.setTitleAndContent(getString(R.string.tip), getString(R.string.esptouch_message_wifi_frequency));
                        }
                        frequencyDialog.show();
                    }
                    wifiPermissionHelper.ssid = apSsid;
                    apSsid.getBytes();

                    // raw SSID bytes through the hidden getWifiSsid API; the result is not used
                    byte[] ssidOriginalData;
                    try {
                        Method method = wifiInfo.getClass().getMethod("getWifiSsid");
                        method.setAccessible(true);
                        Object wifiSsid = method.invoke(wifiInfo);

                        ssidOriginalData = null;
                        if (wifiSsid != null) {
                            Method method1 = wifiSsid.getClass().getMethod("getOctets");
                            method1.setAccessible(true);
                            ssidOriginalData = (byte[]) method1.invoke(wifiSsid);
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    // This BSSID becomes the bssid field, which is passed to DeviceAdd2Fragment.
                    wifiPermissionHelper.bssidValue = wifiInfo.getBSSID();
                }
                wifiPermissionHelper.permissionGranted = true;
                wifiPermissionHelper.locationDisabled = false;
            }
        }

        // These lines run for every outcome. The password is cleared first so that a remembered
        // one comes back only when the SSID matches savedWifiInfo; switching to another network
        // therefore leaves the field empty.
        mTvWifi.setText(wifiPermissionHelper.ssid);
        bssid = wifiPermissionHelper.bssidValue;
        mEtPwd.setText("");
        if (savedWifiInfo != null && wifiPermissionHelper.ssid != null && wifiPermissionHelper.ssid.equals(savedWifiInfo.getSsid())) {
            mEtPwd.setText(savedWifiInfo.getPassword());
        }

        // wifiConnected is true only after the connection stage succeeds, so missing permission or
        // disabled location also shows this dialog.
        if (!wifiPermissionHelper.wifiConnected) {
            if (wifiChangeDialog == null) {
                wifiChangeDialog = new TipDialog(getActivity());
                TipDialog dialog = wifiChangeDialog;
                dialog.tipView.setText(getString(R.string.tip));
                dialog.contentView.setText(getString(R.string.esptouch1_configure_wifi_change_message));
                dialog.sureView.setText("去连接");
                // Confirming opens the system Wi-Fi settings instead of closing the page.
                dialog.sureListener = v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
            wifiChangeDialog.show();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // On success from DeviceAdd2Fragment this page closes. When it was opened in AP mode by
        // DeviceAddApFragment, it first sets RESULT_OK so that page closes too.
        if (requestCode == 888) {
            if (resultCode == Activity.RESULT_OK) {
                if (isAp) {
                    setFragmentResult(Activity.RESULT_OK, null);
                }
                popBackStack();
            }
        }
    }

    /**
     * Result holder for one refresh. Every flag starts false and every reference starts null, so a
     * stage that stops early leaves ssid and bssidValue null.
     */
    public static class WifiCheckState {
        public boolean permissionGranted = false;
        public boolean locationDisabled = false;
        public boolean wifiConnected = false;
        public boolean is5GHz = false;
        public InetAddress localAddress = null;
        public String ssid = null;
        public String bssidValue = null;
    }

    /**
     * Dismisses the connection dialog so it does not stay on screen after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiChangeDialog != null) {
            wifiChangeDialog.dismiss();
        }
    }
}
