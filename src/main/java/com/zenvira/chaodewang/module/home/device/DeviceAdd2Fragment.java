package com.zenvira.chaodewang.module.home.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zenvira.chaodewang.module.main.MainActivity;

import e.t.z;

import h.i.b.k_2;
import h.i.b.l_2;
import app.api.ApiService;
import lib.app.core.api.callback.HttpCallback;
import lib.app.core.api.http.HeaderInterceptor;
import lib.app.core.api.http.HttpLogger;
import lib.app.core.api.http.LogLevel;
import lib.app.core.api.retry.RetryWithDelay;
import app.dialog.TipConfirmDialog;
import app.device.ui.DeviceAdd2ConnectTask;
import app.device.ui.DeviceAdd2PermissionCallback;
import lib.app.core.util.ClickUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import l.b0;
import l.e0;
import l.f0;
import l.g0;
import l.w;
import l.x;
import l.y;

import o.i0;

import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAdd2Fragment extends BaseFragment {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_anim)
    public ImageView mIvAnim;

    public TextView mTvProgress;

    @BindView(R.id.iv_search)
    public ImageView mIvSearch;
    @BindView(R.id.tv_search)
    public TextView mTvSearch;

    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.tv_add)
    public TextView mTvAdd;

    @BindView(R.id.iv_ap)
    public ImageView mIvAp;
    @BindView(R.id.tv_ap)
    public TextView mTvAp;

    public TipConfirmDialog loadingDialog2;

    public EsptouchAsyncTask __EsptouchTask;
    public String ssid;
    public String bssid;
    public String password;
    public boolean apMode;
    public WifiManager wifiManager;
    public boolean addSuccess;
    public boolean addFailed;
    public boolean deviceFound;
    public DeviceDetailInfo deviceDetail;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_add2;
    }

    @Override
    public void initData() {

        mTopBar.a(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipDialog();
            }
        });

        if (getArguments() != null) {
            ssid = getArguments().getString("ssid");
            password = getArguments().getString("password");
            bssid = getArguments().getString("bssid");
            apMode = getArguments().getBoolean("");
        }

        if (apMode) {
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);

                wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }


            h.l.a.e_2 rxPermissions = new h.l.a.e_2(this);

            rxPermissions.a(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_NETWORK_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .a(new DeviceAdd2PermissionCallback(this));
        } else {
            String apSsid = ssid;
            String apPassword = password;
            String apBssid = bssid;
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
                passwordBytes[i] = (byte) (shiftedBytes[i] & 0xff);
            }
            String[] bssidParts = apBssid.split(":");
            byte[] bssidBytes = new byte[bssidParts.length];
            for (int i = 0; i < bssidParts.length; i++) {
                bssidBytes[i] = (byte) Integer.parseInt(bssidParts[i], 16);
            }
            byte[] deviceCountBytes = deviceCount.getBytes();
            byte[] broadcastBytes = {0};
            if (__EsptouchTask != null) {
                __EsptouchTask.cancelTask();
            }
            __EsptouchTask = new EsptouchAsyncTask((MainActivity) getActivity());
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
            WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
            startFragment(DeviceAddSucFragment.newInstance(deviceDetail, wifiDataInfo));
        }
        if (addFailed) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            startFragment(DeviceAddErrorFragment.newInstance());
        }
    }

    public final void showTipDialog() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new TipConfirmDialog(getActivity());

            loadingDialog2.setContentAndSureListener(getString(R.string.tip),
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtils.isFastClick(view)) {
                                return;
                            }
                            popBackStack();
                        }
                    });
        }

        loadingDialog2.showDialog();
    }

    @Override
    public void onBackPressed() {
        showTipDialog();
    }

    @SuppressLint("StaticFieldLeak")
    public class EsptouchAsyncTask extends AsyncTask<byte[], Integer, List<h.f.a.a.c_2>> {

        public final Object lock = new Object();

        public EsptouchAsyncTask(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        public h.f.a.a.b mEsptouchTask;

        public WeakReference<MainActivity> mActivity;

        public void cancelTask() {
            cancel(true);
            mIvAnim.clearAnimation();
            if (mEsptouchTask != null) {
                mEsptouchTask.a.c();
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
        public List<h.f.a.a.c_2> doInBackground(byte[]... params) {
            MainActivity activity = mActivity.get();

            int taskResultCount;
            synchronized (lock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer
                        .parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new h.f.a.a.b(apSsid,
                        apBssid, apPassword, context);
                mEsptouchTask.b.p = broadcastData[0] == 1;
            }
            h.f.a.a.b esptouchTask = mEsptouchTask;
            if (taskResultCount <= 0) {
                taskResultCount = Integer.MAX_VALUE;
            }
            h.f.a.a.e.e_2 internalTask = esptouchTask.a;
            if (internalTask.j) {
                throw new IllegalStateException("the Esptouch task could be executed only once");
            }
            internalTask.j = true;
            ((h.f.a.a.e.a) internalTask.l).o = taskResultCount;
            Log.d("__EsptouchTask", "execute()");
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
            }
            int ipAddress = ((WifiManager) internalTask.f.getApplicationContext().getSystemService("wifi"))
                    .getConnectionInfo().getIpAddress();
            StringBuilder ipBuilder = new StringBuilder();
            byte[] ipBytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                ipBytes[i] = (byte) (ipAddress >>> (ipBytes.length - 1 - i) * 8 & 0xff);
            }
            int length = ipBytes.length;
            while (--length >= 0) {
                ipBuilder.append(ipBytes[length] & 0xff);
                if (length > 0) {
                    ipBuilder.append(".");
                }
            }
            String localIp = ipBuilder.toString();
            InetAddress localAddress = null;
            try {
                localAddress = InetAddress.getByName(localIp);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            Log.i("__EsptouchTask", "localInetAddress: " + localAddress);
            h.f.a.a.d.b generator = new h.f.a.a.d.b(internalTask.c, internalTask.e, internalTask.d, localAddress);
            int listenPort = ((h.f.a.a.e.a) internalTask.l).i;
            internalTask.n = new h.f.a.a.e.d_2(internalTask, listenPort);
            internalTask.n.start();
            for (int retry = 0; retry < ((h.f.a.a.e.a) internalTask.l).e; retry++) {
                long startTime = System.currentTimeMillis();
                long lastGuideTime = startTime - ((h.f.a.a.e.a) internalTask.l).c();
                byte[][] guideCodes = generator.a;
                byte[][] dataCodes = generator.b;
                int index = 0;
                long currentTime = startTime;
                while (!internalTask.i) {
                    if (currentTime - lastGuideTime >= ((h.f.a.a.e.a) internalTask.l).c()) {
                        Log.d("__EsptouchTask", "send gc code ");
                        while (!internalTask.i) {
                            long elapsed = System.currentTimeMillis() - currentTime;
                            h.f.a.a.e.a parameter = (h.f.a.a.e.a) internalTask.l;
                            if (elapsed >= parameter.c) {
                                break;
                            }
                            internalTask.a.a(guideCodes, parameter.a(), ((h.f.a.a.e.a) internalTask.l).b(),
                                    ((h.f.a.a.e.a) internalTask.l).a);
                            if (System.currentTimeMillis() - startTime > ((h.f.a.a.e.a) internalTask.l).d()) {
                                break;
                            }
                        }
                        lastGuideTime = currentTime;
                    } else {
                        internalTask.a.a(dataCodes, index, 3, ((h.f.a.a.e.a) internalTask.l).a(),
                                ((h.f.a.a.e.a) internalTask.l).b(), ((h.f.a.a.e.a) internalTask.l).b);
                        index += 3;
                        index %= dataCodes.length;
                    }
                    currentTime = System.currentTimeMillis();
                    if (currentTime - startTime > ((h.f.a.a.e.a) internalTask.l).d()) {
                        break;
                    }
                }
                if (internalTask.h) {
                    return internalTask.a();
                }
            }
            if (!internalTask.i) {
                try {
                    Thread.sleep(((h.f.a.a.e.a) internalTask.l).l);
                } catch (InterruptedException e) {
                    if (internalTask.h) {
                        return internalTask.a();
                    }
                    internalTask.b();
                    return internalTask.a();
                }
                internalTask.b();
            }
            return internalTask.a();
        }

        @Override
        public void onPostExecute(List<h.f.a.a.c_2> result) {
            MainActivity activity = mActivity.get();
            __EsptouchTask = null;

            if (result == null) {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragment(DeviceAddErrorFragment.newInstance());
                return;
            }

            h.f.a.a.a firstResult = (h.f.a.a.a) result.get(0);
            // check whether the task is cancelled and no results received
            if (firstResult.d.get()) {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragment(DeviceAddErrorFragment.newInstance());
                return;
            }
            if (firstResult.a) {
                for (h.f.a.a.c_2 resultInList : result) {

                    if (activity != null) {
                        mIvSearch.setImageResource(R.mipmap.icon_search_device);
                        mTvSearch.setText(activity.getApplicationContext().getResources().getString(R.string.search_device));
                    }

                    queryDeviceInfo(((h.f.a.a.a) resultInList).c.getHostAddress(), "");

                }

            } else {
                addFailed = true;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                startFragment(DeviceAddErrorFragment.newInstance());
            }

        }
    }

    public final void scanForDevice() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (wifiManager != null) {
                        wifiManager.startScan();

                        List<ScanResult> scanResults = wifiManager.getScanResults();

                        if (scanResults != null && scanResults.size() > 0) {
                            for (ScanResult result : scanResults) {
                                if (!result.SSID.isEmpty() && result.SSID.startsWith("ITEAD-")) {
                                    String apSsid = result.SSID;
                                    String homeSsid = ssid;

                                    new Thread(new DeviceAdd2ConnectTask(this, apSsid, homeSsid)).start();
                                    deviceFound = true;
                                    break;
                                }
                            }
                        }

                        if (!deviceFound) {
                            scanForDevice();
                        }
                    }
                });
            }
        }, 5000);
    }

    public final void queryDeviceInfo(String ip, String ssid) {

        String url = "https://cn-apia.coolkit.cn/";
        b0.a builder = new b0.a();
        builder.a(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        builder.b(60, TimeUnit.SECONDS);
        builder.a(new y() {
            @Override
            public g0 intercept(y.a chain) throws IOException {
                // redirects the request to the device's address
                e0 request = chain.request();
                x.a urlBuilder = request.b.f();
                urlBuilder.b(ip);
                x newUrl = urlBuilder.a();
                String method = request.c;
                f0 requestBody = request.e;
                LinkedHashMap tags;
                if (request.b().isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.b());
                }
                w.a headersBuilder = request.d.b();
                if (newUrl == null) {
                    throw new IllegalStateException("url == null");
                }
                w headers = headersBuilder.a();
                Map tagMap = Util.toImmutableMap(tags);
                e0 hostRequest = new e0(newUrl, method, headers, requestBody, tagMap);
                x rebuiltUrl = hostRequest.b;
                String rebuiltMethod = hostRequest.c;
                f0 rebuiltBody = hostRequest.e;
                LinkedHashMap rebuiltTags;
                if (hostRequest.b().isEmpty()) {
                    rebuiltTags = new LinkedHashMap<>();
                } else {
                    rebuiltTags = new LinkedHashMap<>(hostRequest.b());
                }
                w.a rebuiltHeadersBuilder = hostRequest.d.b();
                if (rebuiltUrl == null) {
                    throw new IllegalStateException("url == null");
                }
                w rebuiltHeaders = rebuiltHeadersBuilder.a();
                Map rebuiltTagMap = Util.toImmutableMap(rebuiltTags);
                return chain.proceed(new e0(rebuiltUrl, rebuiltMethod, rebuiltHeaders, rebuiltBody, rebuiltTagMap));
            }
        });

        HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.isDebug = false;
        loggerBuilder.level = LogLevel.BASIC;
        loggerBuilder.type = 4;
        builder.a(loggerBuilder.build());

        b0 client = new b0(builder);

        l_2 gsonBuilder = new l_2();
        gsonBuilder.h_3 = "";
        k_2 gson = gsonBuilder.a();

        o.e0.b retrofitBuilder = new o.e0.b();
        retrofitBuilder.a(url);
        retrofitBuilder.a(client);
        o.k0.a.a converterFactory = o.k0.a.a.a(gson);
        i0.a(converterFactory, "factory == null");
        retrofitBuilder.d.add(converterFactory);
        o.j0.a.h_2 callAdapterFactory = o.j0.a.h_2.a();
        i0.a(callAdapterFactory, "factory == null");
        retrofitBuilder.e.add(callAdapterFactory);
        o.e0 mRetrofit = retrofitBuilder.a();

        ApiService apis = mRetrofit.a(ApiService.class);

        apis.getApi("http://" + ip + "/device")
                .b(new RetryWithDelay(5, 5000))
                .b(i.a.w.b.b())
                .a(i.a.o.a.a.a())
                .a(z.a(h.n.a.n.b.a.a(this, e.l.e_2.a.ON_DESTROY)))
                .a(new i.a.l_2<DeviceInfo>() {
                    @Override
                    public void a(Throwable throwable) {
                        if (!apMode) {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragment(DeviceAddErrorFragment.newInstance());
                        }
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(i.a.p.b disposable) {

                    }

                    @Override
                    public void a(DeviceInfo deviceInfo) {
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
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public final void sendWifiConfig(String ip, String ssid, String password, String deviceId, String deviceName,
                                     String brandName, String model, String productModel, String staMac, String apiKey) {
        String url = "http://" + ip + "/";
        f0 body = f0.create("{\"ssid\":\"" + escapeJson(ssid) + "\",\"password\":\"" + escapeJson(password)
                        + "\",\"serverName\":\"cn-dispd.coolkit.cn\",\"port\":443}",
                l.z.b("application/json; charset=utf-8"));

        b0.a builder = new b0.a();
        builder.f = true;
        builder.a(60, TimeUnit.SECONDS);
        builder.c(60, TimeUnit.SECONDS);
        builder.b(60, TimeUnit.SECONDS);
        builder.a(new y() {
            @Override
            public g0 intercept(y.a chain) throws IOException {
                // redirects the request to the device's address
                e0 request = chain.request();
                x.a urlBuilder = request.b.f();
                urlBuilder.b(ip);
                x newUrl = urlBuilder.a();
                String method = request.c;
                f0 requestBody = request.e;
                LinkedHashMap tags;
                if (request.b().isEmpty()) {
                    tags = new LinkedHashMap<>();
                } else {
                    tags = new LinkedHashMap<>(request.b());
                }
                w.a headersBuilder = request.d.b();
                if (newUrl == null) {
                    throw new IllegalStateException("url == null");
                }
                w headers = headersBuilder.a();
                Map tagMap = Util.toImmutableMap(tags);
                e0 hostRequest = new e0(newUrl, method, headers, requestBody, tagMap);
                x rebuiltUrl = hostRequest.b;
                String rebuiltMethod = hostRequest.c;
                f0 rebuiltBody = hostRequest.e;
                LinkedHashMap rebuiltTags;
                if (hostRequest.b().isEmpty()) {
                    rebuiltTags = new LinkedHashMap<>();
                } else {
                    rebuiltTags = new LinkedHashMap<>(hostRequest.b());
                }
                w.a rebuiltHeadersBuilder = hostRequest.d.b();
                if (rebuiltUrl == null) {
                    throw new IllegalStateException("url == null");
                }
                w rebuiltHeaders = rebuiltHeadersBuilder.a();
                Map rebuiltTagMap = Util.toImmutableMap(rebuiltTags);
                return chain.proceed(new e0(rebuiltUrl, rebuiltMethod, rebuiltHeaders, rebuiltBody, rebuiltTagMap));
            }
        });

        HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.isDebug = false;
        loggerBuilder.level = LogLevel.BASIC;
        loggerBuilder.type = 4;
        builder.a(loggerBuilder.build());

        b0 client = new b0(builder);

        l_2 gsonBuilder = new l_2();
        gsonBuilder.h_3 = "";
        k_2 gson = gsonBuilder.a();

        o.e0.b retrofitBuilder = new o.e0.b();
        retrofitBuilder.a(url);
        retrofitBuilder.a(client);
        o.k0.a.a converterFactory = o.k0.a.a.a(gson);
        i0.a(converterFactory, "factory == null");
        retrofitBuilder.d.add(converterFactory);
        o.j0.a.h_2 callAdapterFactory = o.j0.a.h_2.a();
        i0.a(callAdapterFactory, "factory == null");
        retrofitBuilder.e.add(callAdapterFactory);
        o.e0 mRetrofit = retrofitBuilder.a();

        ApiService apis = mRetrofit.a(ApiService.class);

        apis.sendWifiConfig(body)
                .b(new RetryWithDelay(5, 5000))
                .b(i.a.w.b.b())
                .a(i.a.o.a.a.a())
                .a(z.a(h.n.a.n.b.a.a(this, e.l.e_2.a.ON_DESTROY)))
                .a(new HttpCallback<EmptyData>() {
                    @Override
                    public void onEmpty() {
                        if (getActivity() == null) {
                            return;
                        }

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
                            startFragment(DeviceAddSucFragment.newInstance(deviceDetail, wifiDataInfo));
                        } else {
                            mIvAdd.setImageResource(R.mipmap.icon_add_device);
                            mTvAdd.setText(getString(R.string.register_device));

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
                        startFragment(DeviceAddErrorFragment.newInstance());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        addFailed = true;
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss();
                        }
                        startFragment(DeviceAddErrorFragment.newInstance());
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

    public void registerAfterReconnect(String ip, String deviceId, String apiKey, String deviceName, boolean connected) {
        if (connected) {
            new Handler().postDelayed(() -> {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> registerDeviceCloud(ip, deviceId, apiKey, deviceName));
                }
            }, 5000);
        }
    }

    @SuppressLint("CheckResult")
    public final void registerDeviceCloud(String ip, String deviceId, String apiKey, String deviceName) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("name", deviceName);
            jsonObject.put("digest", z.i((deviceId + apiKey).toLowerCase()));

            String url = "https://cn-apia.coolkit.cn/";

            f0 body = f0.create(jsonObject.toString(),
                    l.z.b("application/json"));

            b0.a builder = new b0.a();
            builder.a(60, TimeUnit.SECONDS);
            builder.c(60, TimeUnit.SECONDS);
            builder.b(60, TimeUnit.SECONDS);

            builder.a(new HeaderInterceptor(
                    "Bearer " + LoginInfo.getInstance().getAt(),
                    z.g()));

            HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
            loggerBuilder.isDebug = false;
            loggerBuilder.level = LogLevel.BASIC;
            loggerBuilder.type = 4;
            builder.a(loggerBuilder.build());

            b0 client = new b0(builder);

            l_2 gsonBuilder = new l_2();
            gsonBuilder.h_3 = "";
            k_2 gson = gsonBuilder.a();

            o.e0.b retrofitBuilder = new o.e0.b();
            retrofitBuilder.a(url);
            retrofitBuilder.a(client);
            o.k0.a.a converterFactory = o.k0.a.a.a(gson);
            i0.a(converterFactory, "factory == null");
            retrofitBuilder.d.add(converterFactory);
            o.j0.a.h_2 callAdapterFactory = o.j0.a.h_2.a();
            i0.a(callAdapterFactory, "factory == null");
            retrofitBuilder.e.add(callAdapterFactory);
            o.e0 mRetrofit = retrofitBuilder.a();

            ApiService apis = mRetrofit.a(ApiService.class);

            apis.bindDevice(body)

                    .b(new RetryWithDelay(10, 10000))

                    .b(i.a.w.b.b())
                    .a(i.a.o.a.a.a())
                    .a(z.a(
                            h.n.a.n.b.a.a(this, e.l.e_2.a.ON_DESTROY)))
                    .a(new HttpCallback<DeviceAddInfo>() {
                        @Override
                        public void onError(String msg) {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragment(DeviceAddErrorFragment.newInstance());

                        }

                        @Override
                        public void onEmpty() {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragment(DeviceAddErrorFragment.newInstance());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            addFailed = true;
                            if (loadingDialog2 != null) {
                                loadingDialog2.dismiss();
                            }
                            startFragment(DeviceAddErrorFragment.newInstance());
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
                                startFragment(DeviceAddErrorFragment.newInstance());
                                return;
                            }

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
                                startFragment(DeviceAddSucFragment.newInstance(deviceDetail, wifiDataInfo));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
