/*
 * Runs the home screen's network calls and hands their results back to the screen: sending a
 * verify code, fetching a public key, a login whose request body is built from that key, loading
 * the device list, sending a device command and refreshing tokens. Each request runs on an IO
 * thread and delivers to the main thread. Each is bound to the fragment's lifecycle through
 * AutoDispose, so it is disposed at ON_DESTROY. Every use of view sits behind a null check, and
 * many callbacks cast view to HomeFragment.
 */
package app.home.listener;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.home.HomeFragment;

import e.t.z;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import app.api.observer.ApiObserver;
import app.util.CryptoUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import com.google.gson.Gson;
import okhttp3.MediaType;

public class HomePresenter implements Presenter{

    /**
     * view receives results and fragment supplies the lifecycle that AutoDispose watches; both are
     * set only in the constructor, and view must really be a HomeFragment or the casts in the
     * callbacks throw ClassCastException.
     */
    public HomeView view;
    public HomeFragment fragment;

    public HomePresenter(HomeView view, HomeFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

//    获得公钥
    public void requestPublicKey(final String telephone, final String password) {
        // Only telephone and the z.m value under "sign" are sent; the password is not sent here
        // but is carried with the returned key into view.handlePublicKey.
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("sign", z.m(telephone));


        // The 3 second timeout turns a stalled request into an error. Loading is shown in onStart
        // but dismissed here only on error, so on success it stays up; login's callbacks also
        // dismiss it.
        ApiClient.getService().getPublicKey(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<PublicKeyInfo>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PublicKeyInfo data) {

                if (view != null) {
                    view.handlePublicKey(data, telephone, password);
                }
            }

            @Override
            public void onError(String code, String message) {

                if (view != null) {
                    ((HomeFragment) view).dismissLoading();
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onStart() {
                if (view != null) {
                    ((HomeFragment) view).showLoading();
                }
            }
        });
    }

//    发送验证码
    public void sendVerifyCode(final QMUIAlphaTextView tvSendCode, String telephone) {
        // Uses the same telephone and sign parameters as requestPublicKey but shows no loading
        // indicator, and errors only toast.
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("sign", z.m(telephone));


        ApiClient.getService().getVerifyCode(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<PublicKeyInfo>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(PublicKeyInfo data) {

                if (view != null) {
                    // bindDelayClick receives the exact text view the caller passed in. The
                    // success toast below is shown even when view is null.
                    view.bindDelayClick(tvSendCode);
                }
                ToastUtils.showShort("发送成功");
            }

            @Override
            public void onError(String code, String message) {

                ToastUtils.showShort(message);
            }

            @Override
            public void onStart() {

            }
        });

    }

//    登录获得个人信息
    public void login(String publicKey, String telephone, String verifyCode) {

        Map<String, String> params = new HashMap<>();
        Map<String, Object> bodyObject = new HashMap<>();



//        密钥aeskey
        final String aesKey = CryptoUtils.randomKey(16);
        // Keys stay in natural String order, and Gson writes map entries in iteration order. So
        // the JSON always lists aesKey, loginType, password, telephone, verifyCode, whatever order
        // the puts below use.
        Map<String, Object> sortParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortParams.put("telephone", telephone);
        // password is sent as an empty string, and loginType fixes this login to "telephone".
        sortParams.put("password", "");
        sortParams.put("loginType", "telephone");
        sortParams.put("verifyCode", verifyCode);
        // aesKey is a new random key for each login call. It is final so that onSuccess reads the
        // reply with the same key that was sent.
        sortParams.put("aesKey", aesKey);

        // sign comes from z.c over aesKey and the JSON of the five fields. It must be computed
        // before the next put or it would include itself; once added, "sign" sorts between
        // "password" and "telephone".
        String sign = z.c(aesKey, new Gson().toJson(sortParams));
        sortParams.put("sign", sign);


        // The whole signed map, six entries, goes through CryptoUtils.encrypt with aesKey.
        String encode = CryptoUtils.encrypt(new Gson().toJson(sortParams), aesKey);

        // bodyObject pairs the encoded payload with its aesKey; that pair, as JSON, is then passed
        // to z.b together with publicKey.
        bodyObject.put("data", encode);
        bodyObject.put("aesKey", aesKey);

//        构造中间数据
        String params1 = z.b(new Gson().toJson(bodyObject), publicKey);

        // The outer JSON holds only telephone and the z.b result under data; every other field
        // sits inside data.
        params.put("telephone", telephone);
        params.put("data", params1);

//        构建请求
        RequestBody body = RequestBody.create(new Gson().toJson(params), MediaType.get("application/json; charset=utf-8"));
        // The body is raw JSON, shaped as {"telephone": ..., "data": ...}, not form fields.
        ApiClient.getService().loginCustomer(body)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<PublicKeyInfo>() {

            @Override
            public void onSuccess(PublicKeyInfo data) {

                // The reply's data is decoded with this call's aesKey. If the decoded string is
                // null or empty, Gson returns null and the login dialog stays open.
                String decrypt = CryptoUtils.decrypt(data.getData(), aesKey);
                UserInfo loginInfo = new Gson().fromJson(decrypt, UserInfo.class);
                if (view != null) {
                    ((HomeFragment) view).dismissLoading();

                    if (loginInfo != null) {
                        // User info goes into the shared LoginInfo singleton before the dialog
                        // closes. loginDialog is then set to null so the fragment no longer holds
                        // the dismissed dialog.
                        LoginInfo.getInstance().refreshInfo(loginInfo);
                        ((HomeFragment) view).loginDialog.dismiss();
                        ((HomeFragment) view).loginDialog = null;
                    }
                }

            }

            @Override
            public void onError(String code, String message) {

                // Errors close the loading indicator and toast, but the login dialog stays open
                // for another attempt.
                if (view != null) {
                    ((HomeFragment) view).dismissLoading();
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取权限设备
     */
    public void fetchAccessControlList(boolean hideOffline) {
        // Retries up to 100 times, 1500 apart; offline devices are asked for unless hideOffline is set.
        ApiClient.getService().listAccessControls("https://service.example/accessControlDevice/getAccessControlList", LoginInfo.getInstance().getToken(), !hideOffline)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<AccessControlInfo>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<AccessControlInfo> data) {

                // The device list is replaced, not merged: it is cleared first, then filled, and
                // null or empty data leaves it empty.
                if (view != null) {
                    HomeFragment homeFragment = (HomeFragment) view;
                    homeFragment.devices.clear();
                    if (data != null && data.size() > 0) {
                        homeFragment.devices.addAll(data);
                    }
                    // With no devices, the empty layout shows and mList hides, while mList2 keeps
                    // its current visibility. Otherwise the saved SHOW_DOUBLE_DEVICE_KEY flag,
                    // false by default, chooses mList2 over mList.
                    if (homeFragment.devices.size() == 0) {
                        homeFragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                        homeFragment.mList.setVisibility(View.GONE);
                    } else {
                        homeFragment.mLayoutEmpty.setVisibility(View.GONE);

                        if (SPUtils.getInstance().getBoolean("SHOW_DOUBLE_DEVICE_KEY", false)) {
                            homeFragment.mList.setVisibility(View.GONE);
                            homeFragment.mList2.setVisibility(View.VISIBLE);
                        } else {
                            homeFragment.mList.setVisibility(View.VISIBLE);
                            homeFragment.mList2.setVisibility(View.GONE);
                        }
                    }

                    // Both adapters are refreshed whichever list is visible.
                    homeFragment.listAdapter.notifyDataSetChanged();
                    homeFragment.gridAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onStart() {

                // onLazyLoad runs as the subscription starts, before any data arrives.
                if (view != null) {
                    ((HomeFragment) view).onLazyLoad();
                }
            }

            @Override
            public void onError(String code, String message) {

                ToastUtils.showShort(message);
            }

            // Server errors and failures both only toast; the lists are not touched, so the last
            // loaded devices stay on screen.
            @Override
            public void onFailure(String message) {

                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * The command is sent as a nested map. For example, deviceId "d1", operateType "on" and
     * paramKey "switch1" give {token, deviceId:"d1", operateType:"on",
     * operateTypeParams:{"switch1":"on"}}.
     */
    public void operateDevice(final String deviceId, final String operateType, final String paramKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("operateType", operateType);
        Map<String, Object> typeParams = new HashMap<>();
        // The same operateType value is stored under the caller's key, and is also sent at the top
        // level.
        typeParams.put(paramKey, operateType);
        params.put("operateTypeParams", typeParams);

        ApiClient.getService().updateDeviceThingStatus(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(EmptyData data) {

                        if (view != null) {
                            // The view changes only after the server accepts, with operateType
                            // passed as status and paramKey as outlet. On error only a toast
                            // shows, so the screen keeps its old state.
                            view.updateChannelStatus(deviceId, operateType, paramKey);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * 获取 accessToken
     */
    public void fetchAccessToken() {
        // The token is read from LoginInfo when the call is made. RetryWithDelay(5, 1000)
        // resubscribes on failure, and there is no timeout here. The final onError shows nothing.
        ApiClient.getService().getAccessToken("https://service.example/customer/getAccessToken", LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(5, 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<UserInfo>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(UserInfo data) {

                        if (view != null) {
                            // New tokens reach the screen only through view.updateTokens; nothing
                            // is stored here.
                            view.updateTokens(data);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
