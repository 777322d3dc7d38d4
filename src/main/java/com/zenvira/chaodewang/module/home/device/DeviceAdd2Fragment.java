/*
 * Pairs a new device onto the phone's Wi-Fi in one of two modes chosen by a launch argument. In
 * broadcast mode, initData packs the SSID, BSSID and a shifted password into byte arrays for an
 * EsptouchTask run on an AsyncTask. Each device that answers is queried over HTTP at its IP,
 * registered with the cloud API by registerDeviceCloud, then sent the Wi-Fi config by
 * sendWifiConfig. In AP mode, it requests permissions and polls Wi-Fi scans every five seconds for
 * a network with a fixed SSID prefix; when queryDeviceInfo succeeds in that mode, the order is
 * instead config first, a reconnect through z.a, then registration. Success and network-failure
 * paths set addSuccess or addFailed before opening a result screen under request code 888, and
 * onResume pops this screen on return when either is set.
 */
package com.zenvira.chaodewang.module.home.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceAddInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WifiDataInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import e.t.z;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.api.ApiService;
import lib.app.core.api.callback.HttpCallback;
import lib.app.core.api.http.HeaderInterceptor;
import lib.app.core.api.http.HttpLogger;
import lib.app.core.api.http.LogLevel;
import app.api.RetryWithDelay;
import app.dialog.TipConfirmDialog;
import app.device.ui.DeviceAdd2ConnectTask;
import app.device.ui.DeviceAdd2PermissionCallback;
import ui.util.ClickUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the pairing state in fields shared by the ESPTouch task, the scan loop and the nested HTTP
 * callbacks; each step reads apMode to choose what comes next.
 */
public class DeviceAdd2Fragment extends BaseFragment {

    @BindView(R.id.top_bar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_anim)
    public ImageView mIvAnim;

    public TextView mTvProgress;

    @BindView(R.id.iv_search_device)
    public ImageView mIvSearch;
    @BindView(R.id.tv_search_device)
    public TextView mTvSearch;

    @BindView(R.id.iv_add_device)
    public ImageView mIvAdd;
    @BindView(R.id.tv_add_device)
    public TextView mTvAdd;

    @BindView(R.id.iv_ap_device)
    public ImageView mIvAp;
    @BindView(R.id.tv_ap_device)
    public TextView mTvAp;

    /**
     * Created lazily by showTipDialog as the exit confirmation; the success and failure paths
     * dismiss this same instance before navigating, so each dismiss is guarded by a null check.
     */
    public TipConfirmDialog loadingDialog2;

    /**
     * Current ESPTouch run: replaced on each broadcast-mode start after the previous one is
     * cancelled, cleared in onPostExecute, and cancelled in onDestroy.
     */
    public EsptouchAsyncTask __EsptouchTask;
    /**
     * Home network credentials from the launch arguments; ssid and password are also what
     * sendWifiConfig delivers to the device and what WifiDataInfo carries to the success screen,
     * while bssid is only used to build the broadcast bytes.
     */
    public String ssid;
    public String bssid;
    public String password;
    /**
     * Chooses the pairing order: false runs ESPTouch, then register, then configure; true runs
     * scan and connect, then configure, reconnect and register.
     */
    public boolean apMode;
    /**
     * Only set in AP mode when an Activity is attached; scanForDevice stops polling without notice
     * while it is null.
     */
    public WifiManager wifiManager;
    /**
     * Set together with deviceDetail just before the success screen opens; onResume pops this
     * fragment once both are present.
     */
    public boolean addSuccess;
    /**
     * Set on the network failure paths before the error screen opens, so that onResume pops this
     * fragment on return.
     */
    public boolean addFailed;
    /**
     * Ends the scan loop once a matching network is found; scanForDeviceOf resets it before a new
     * loop starts.
     */
    public boolean deviceFound;
    public DeviceDetailInfo deviceDetail;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add2;
    }

    @Override
    public void initData() {

        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The top-bar back button asks for confirmation instead of leaving immediately.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog();
            }
        });

        if (getArguments() != null) {
            ssid = getArguments().getString("ssid");
            password = getArguments().getString("password");
            bssid = getArguments().getString("bssid");
            // Read with the same key that newInstance writes, so the two must change together.
            apMode = getArguments().getBoolean("");
        }

        if (apMode) {
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);

                // The application context is used for the system service, so the manager does not
                // hold on to this Activity.
                wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }


            RxPermissions rxPermissions = new RxPermissions(this);

            // Location permissions are requested alongside the Wi-Fi ones because Android
            // withholds scan results without them; the outcome goes to
            // DeviceAdd2PermissionCallback, which receives this fragment.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_NETWORK_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new DeviceAdd2PermissionCallback(this));
        } else {
            String apSsid = ssid;
            String apPassword = password;
            String apBssid = bssid;
            // Target number of devices, passed as text and parsed back in doInBackground, so
            // executeForResults is asked for one result.
            String deviceCount = "1";
            byte[] ssidBytes = apSsid.getBytes();
            byte[] passwordBytes = apPassword.getBytes();
            // password bytes are shifted by 7 at even and by 2 at odd positions
            int[] shiftedBytes = new int[passwordBytes.length];
            for (int i = 0; i < passwordBytes.length; i++) {
                if (i % 2 == 0) {
                    shiftedBytes[i] = passwordBytes[i] + 7;
                } else {
                    shiftedBytes[i] = passwordBytes[i] + 2;
                }
                // Masking and casting keep each value within one byte. For example, "ab" (97, 98)
                // becomes 104, 100, and a byte of -2 becomes 5, so the shift wraps within 8 bits.
                passwordBytes[i] = (byte) (shiftedBytes[i] & 0xff);
            }
            // Each colon-separated hex pair becomes one byte. For example, "aa:bb:cc:dd:ee:ff"
            // gives six bytes, with "aa" = 170 stored as -86; a part that is not hex throws
            // NumberFormatException.
            String[] bssidParts = apBssid.split(":");
            byte[] bssidBytes = new byte[bssidParts.length];
            for (int i = 0; i < bssidParts.length; i++) {
                bssidBytes[i] = (byte) Integer.parseInt(bssidParts[i], 16);
            }
            byte[] deviceCountBytes = deviceCount.getBytes();
            // A zero first byte turns package broadcast off in doInBackground.
            byte[] broadcastBytes = {0};
            // Cancelling first keeps a single ESPTouch run alive if initData runs again.
            if (__EsptouchTask != null) {
                __EsptouchTask.cancelTask();
            }
            __EsptouchTask = new EsptouchAsyncTask(getActivity());
            // The argument order here is the index order doInBackground reads: ssid, bssid,
            // password, count, broadcast flag.
            __EsptouchTask.execute(ssidBytes, bssidBytes, passwordBytes,
                    deviceCountBytes, broadcastBytes);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (__EsptouchTask != null) {
            __EsptouchTask.cancelTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deviceDetail != null && addSuccess) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            popBackStack();
        }
        if (addFailed) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            popBackStack();
        }
    }

    /**
     * Builds the confirmation dialog once and reuses it; confirming pops this fragment, and a
     * click that ClickUtils.isFastClick flags is ignored so a double tap cannot pop twice.
     */
    public final void showTipDialog() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new TipConfirmDialog(getActivity());

            loadingDialog2.setContentAndSureListener(getString(R.string.tip),
                    "确定退出添加设备吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(view)) {
                                return;
                            }
                            popBackStack();
                        }
                    });
        }

        loadingDialog2.show();
    }

    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    @SuppressLint("StaticFieldLeak")
    public class EsptouchAsyncTask extends AsyncTask<byte[], Integer, List<IEsptouchResult>> {

        /**
         * Guards the creation and setup of mEsptouchTask in doInBackground.
         */
        public final Object lock = new Object();

        /**
         * Keeps only a weak reference, so a finished Activity can be collected while the search
         * runs.
         */
        public EsptouchAsyncTask(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }


        /**
         * Created in doInBackground and null until then, which cancelTask checks before
         * interrupting.
         */
        public EsptouchTask mEsptouchTask;

        public WeakReference<Activity> mActivity;

        /**
         * Cancels the AsyncTask, interrupts the EsptouchTask if it exists, and resets the three
         * step icons and labels to their idle state; because it touches views, it belongs on the
         * main thread.
         */
        public void cancelTask() {
            cancel(true);
            mIvAnim.clearAnimation();
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
            mIvSearch.setImageResource(R.mipmap.icon_search_device_normal);
            mTvSearch.setText("");
            mIvAdd.setImageResource(R.mipmap.icon_add_device_normal);
            mTvAdd.setText("");
            mIvAp.setImageResource(R.mipmap.icon_ap_device_normal);
            mTvAp.setText("");
        }

        @Override
        public void onPreExecute() {
            Activity activity = mActivity.get();
            if (activity != null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }

        @Override
        public List<IEsptouchResult> doInBackground(byte[]... params) {
            Activity activity = mActivity.get();

            int taskResultCount;
            synchronized (lock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                // Empty count text becomes -1; otherwise the text is parsed, so "1" gives 1 and
                // "0" gives 0.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer
                        .parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid,
                        apBssid, apPassword, context);
                // Broadcast is on only when the flag byte is exactly 1; initData passes 0.
                mEsptouchTask.setPackageBroadcast(broadcastData[0] == 1);
            }
            // A zero or negative count means no limit, so both -1 and 0 become Integer.MAX_VALUE.
            if (taskResultCount <= 0) {
                taskResultCount = Integer.MAX_VALUE;
            }
            return mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        public void onPostExecute(List<IEsptouchResult> result) {
            Activity activity = mActivity.get();
            // Cleared first so that a later start does not try to cancel this finished run.
            __EsptouchTask = null;

            if (result == null) {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                return;
            }

            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (firstResult.isCancelled()) {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                return;
            }
            if (firstResult.isSuc()) {
                // Each answering device is queried separately at its own IP, with the search step
                // marked done for each result and an empty ssid passed to queryDeviceInfo.
                for (IEsptouchResult resultInList : result) {

                    if (activity != null) {
                        mIvSearch.setImageResource(R.mipmap.icon_search_device);
                        mTvSearch.setText(activity.getApplicationContext().getResources().getString(R.string.search_device));
                    }

                    queryDeviceInfo(resultInList.getInetAddress().getHostAddress(), "");

                }

            } else {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
            }

        }
    }

    /**
     * Static entry point for starting the AP-mode scan; clearing deviceFound first lets the loop
     * run even after an earlier match.
     */
    public static void scanForDeviceOf(DeviceAdd2Fragment fragment) {
        fragment.deviceFound = false;
        fragment.scanForDevice();
    }

    /**
     * Shows a short toast; the fragment argument is not used.
     */
    public static void showMessage(DeviceAdd2Fragment fragment, String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
        }
    }

    /**
     * Polls for the device's access point: each round waits 5000 ms, then starts a scan on the UI
     * thread and reads the latest results.
     */
    public final void scanForDevice() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (wifiManager != null) {
                        wifiManager.startScan();

                        // getScanResults returns the latest completed scan, which may predate the
                        // startScan just requested; a later round picks up newer results.
                        List<ScanResult> scanResults = wifiManager.getScanResults();

                        if (scanResults != null && scanResults.size() > 0) {
                            for (ScanResult result : scanResults) {
                                // Only the first network whose SSID has the fixed prefix is used;
                                // DeviceAdd2ConnectTask handles it on a background thread,
                                // together with the home SSID.
                                if (!result.SSID.isEmpty() && result.SSID.startsWith("ITEAD-")) {
                                    String apSsid = result.SSID;
                                    String homeSsid = ssid;

                                    new Thread(new DeviceAdd2ConnectTask(this, apSsid, homeSsid)).start();
                                    deviceFound = true;
                                    break;
                                }
                            }
                        }

                        // With no match another round is scheduled, so polling repeats every five
                        // seconds until a match is found, the Activity detaches or wifiManager is
                        // null.
                        if (!deviceFound) {
                            scanForDevice();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Fetches the device's id and API key from the device at ip, then continues by mode: broadcast
     * mode registers with the cloud first, while AP mode sends the Wi-Fi config first.
     */
    public final void queryDeviceInfo(String ip, String ssid) {

        String url = "https://cn-apia.coolkit.cn/";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // redirects the request to the device's address
                Request request = chain.request();
                // Only the host changes; scheme, port, path and query stay as the request built
                // them.
                HttpUrl newUrl = request.url().newBuilder().host(ip).build();
                return chain.proceed(request.newBuilder().url(newUrl).build());
            }
        });

        HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.isDebug = false;
        loggerBuilder.level = LogLevel.BASIC;
        loggerBuilder.type = Log.INFO;
        builder.addInterceptor(loggerBuilder.build());

        OkHttpClient client = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("");
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        ApiService apis = retrofitBuilder.build().create(ApiService.class);

        // Errors pass through retryWhen with RetryWithDelay(5, 5000) before reaching onError;
        // results arrive on the main thread, and AutoDispose ends the subscription at ON_DESTROY.
        apis.getDevice("http://" + ip + "/device")
                .retryWhen(new RetryWithDelay(5, 5000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<DeviceInfo>() {
                    @Override
                    public void onError(Throwable throwable) {
                        addFailed = true;
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss();
                        }
                        startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DeviceInfo deviceInfo) {
                        if (!apMode) {
                            registerDeviceCloud(ip, deviceInfo.getDeviceid(),
                                    deviceInfo.getApikey(), "" + z.a(6));
                        } else {
                            sendWifiConfig(ip, DeviceAdd2Fragment.this.ssid, DeviceAdd2Fragment.this.password,
                                    deviceInfo.getDeviceid(),
                                    "" + z.a(6),
                                    ssid,
                                    "",
                                    "",
                                    "",
                                    deviceInfo.getApikey());
                        }
                    }

                });
    }

    // escapes characters that would break the hand-built JSON body
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped, so a\"b becomes a\\\"b and the added
        // backslash is not doubled again; null passes through unchanged.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * POSTs the home SSID and password to the device at ip as hand-built JSON, together with a
     * fixed server name and port 443; the remaining parameters are only carried through to the
     * next step.
     */
    public final void sendWifiConfig(String ip, String ssid, String password, String deviceId, String deviceName,
                                     String brandName, String model, String productModel, String staMac, String apiKey) {
        String url = "http://" + ip + "/";
        RequestBody body = RequestBody.create("{\"ssid\":\"" + escapeJson(ssid) + "\",\"password\":\"" + escapeJson(password)
                        + "\",\"serverName\":\"cn-dispd.coolkit.cn\",\"port\":443}",
                MediaType.parse("application/json; charset=utf-8"));

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connection-failure retry is switched on here in addition to the RetryWithDelay
        // resubscription; the other two clients do not set it.
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // redirects the request to the device's address
                Request request = chain.request();
                HttpUrl newUrl = request.url().newBuilder().host(ip).build();
                return chain.proceed(request.newBuilder().url(newUrl).build());
            }
        });

        HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.isDebug = false;
        loggerBuilder.level = LogLevel.BASIC;
        loggerBuilder.type = Log.INFO;
        builder.addInterceptor(loggerBuilder.build());

        OkHttpClient client = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("");
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        ApiService apis = retrofitBuilder.build().create(ApiService.class);

        apis.postWeLinkRequest(body)
                .retryWhen(new RetryWithDelay(5, 5000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpCallback<EmptyData>() {
                    @Override
                    public void onEmpty() {
                        if (getActivity() == null) {
                            return;
                        }

                        // Broadcast mode has already registered the device, so this is its final
                        // step: it builds deviceDetail from the carried values and opens the
                        // success screen.
                        if (!apMode) {
                            mIvAp.setImageResource(R.mipmap.icon_ap_device);
                            mTvAp.setText(getString(R.string.ap_device));

                            deviceDetail = new DeviceDetailInfo();
                            deviceDetail.setDeviceId(deviceId);
                            deviceDetail.setDeviceName(deviceName);
                            deviceDetail.setBrandName(brandName);
                            deviceDetail.setModel(model);
                            deviceDetail.setProductModel(productModel);
                            deviceDetail.setStaMac(staMac);
                            addSuccess = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
                            startFragmentForResult(DeviceAddSucFragment.newInstance(deviceDetail, wifiDataInfo), 888);
                        } else {
                            mIvAdd.setImageResource(R.mipmap.icon_add_device);
                            mTvAdd.setText(getString(R.string.register_device));

                            // AP mode is still mid-flow: z.a receives the home credentials and the
                            // carried brandName, and the boolean its callback delivers decides in
                            // registerAfterReconnect whether registration follows.
                            z.a(getActivity(), DeviceAdd2Fragment.this.ssid, DeviceAdd2Fragment.this.password,
                                    brandName,
                                    connected -> registerAfterReconnect(ip, deviceId, apiKey, deviceName, connected));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        addFailed = true;
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss();
                        }
                        startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        addFailed = true;
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss();
                        }
                        startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(EmptyData emptyData) {

                    }

                });

    }

    /**
     * True waits 5000 ms and then registers on the UI thread if an Activity is still attached;
     * false marks failure and opens the error screen.
     */
    public void registerAfterReconnect(String ip, String deviceId, String apiKey, String deviceName, boolean connected) {
        if (connected) {
            new Handler().postDelayed(() -> {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> registerDeviceCloud(ip, deviceId, apiKey, deviceName));
                }
            }, 5000);
        } else {
            addFailed = true;
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
        }
    }

    @SuppressLint("CheckResult")
    public final void registerDeviceCloud(String ip, String deviceId, String apiKey, String deviceName) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("name", deviceName);
            // The digest is z.i applied to deviceId followed by apiKey, lowercased; for example,
            // "A1" and "B2" give the input "a1b2".
            jsonObject.put("digest", z.i((deviceId + apiKey).toLowerCase()));

            String url = "https://cn-apia.coolkit.cn/";

            RequestBody body = RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json"));

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);

            // Built from a Bearer value with LoginInfo's stored token and a second value from
            // z.g(); unlike the device calls, this client has no host-rewriting interceptor, so
            // requests keep the API host.
            builder.addInterceptor(new HeaderInterceptor(
                    "Bearer " + LoginInfo.getInstance().getAt(),
                    z.g()));

            HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
            loggerBuilder.isDebug = false;
            loggerBuilder.level = LogLevel.BASIC;
            loggerBuilder.type = Log.INFO;
            builder.addInterceptor(loggerBuilder.build());

            OkHttpClient client = builder.build();

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("");
            Gson gson = gsonBuilder.create();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(url);
            retrofitBuilder.client(client);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            ApiService apis = retrofitBuilder.build().create(ApiService.class);

            apis.addWeLinkDevice(body)

                    .retryWhen(new RetryWithDelay(10, 10000))

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new HttpCallback<DeviceAddInfo>() {
                        @Override
                        public void onError(String msg) {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);

                        }

                        @Override
                        public void onEmpty() {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(DeviceAddInfo successResponse) {
                            if (getActivity() == null) {
                                return;
                            }

                            String brandName = "";
                            String model = "";
                            String productModel = "";
                            String staMac = "";

                            if (successResponse != null) {

                                if (successResponse.getItemData() != null) {
                                    brandName = successResponse.getItemData().getBrandName();
                                    productModel = successResponse.getItemData().getProductModel();
                                    if (successResponse.getItemData().getExtra() != null) {
                                        model = successResponse.getItemData().getExtra().getModel();
                                        staMac = successResponse.getItemData().getExtra().getStaMac();
                                    }
                                }
                            } else {
                                addFailed = true;
                                if (loadingDialog2 != null) {
                                    loadingDialog2.dismiss();
                                }
                                startFragmentForResult(DeviceAddErrorFragment.newInstance(), 888);
                                return;
                            }

                            // Broadcast mode continues to sendWifiConfig with the fetched details,
                            // while AP mode has already configured the device, so this is its last
                            // step and opens the success screen.
                            if (!apMode) {
                                mIvAdd.setImageResource(R.mipmap.icon_add_device);
                                mTvAdd.setText(getString(R.string.register_device));

                                sendWifiConfig(ip, DeviceAdd2Fragment.this.ssid, DeviceAdd2Fragment.this.password,
                                        deviceId, deviceName,
                                        brandName,
                                        model,
                                        productModel,
                                        staMac,
                                        apiKey);
                            } else {
                                mIvAp.setImageResource(R.mipmap.icon_ap_device);
                                mTvAp.setText(getString(R.string.ap_device));

                                deviceDetail = new DeviceDetailInfo();
                                deviceDetail.setDeviceId(deviceId);
                                deviceDetail.setDeviceName(deviceName);
                                deviceDetail.setBrandName(brandName);
                                deviceDetail.setModel(model);
                                deviceDetail.setProductModel(productModel);
                                deviceDetail.setStaMac(staMac);
                                addSuccess = true;

                                if (loadingDialog2 != null) {
                                    loadingDialog2.dismiss();
                                }
                                WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
                                startFragmentForResult(DeviceAddSucFragment.newInstance(deviceDetail, wifiDataInfo), 888);
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSONException from building the body is only logged; no flag is set and no screen
            // opens.
            e.printStackTrace();
        }
    }

    /**
     * Packs the credentials and mode into arguments that initData reads back under the same keys.
     */
    public static DeviceAdd2Fragment newInstance(String ssid, String password, String bssid, boolean isApMode) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("password", password);
        args.putString("bssid", bssid);
        args.putBoolean("", isApMode);
        DeviceAdd2Fragment fragment = new DeviceAdd2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }
}
