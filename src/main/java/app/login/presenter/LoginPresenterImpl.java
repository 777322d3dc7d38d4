/*
 * Presents the login screen. It loads agreement text and WeChat settings, fetches a public key,
 * sends SMS codes, and logs in either with a WeChat code or with a signed, layered-encrypted
 * credential request. Unlike the other presenters it reports only through LoginView methods
 * without casting, so the fragment may be any BaseFragment and is used only as AutoDispose's
 * lifecycle owner. login needs the public key that loadPublicKey reports through
 * onPublicKeyLoaded. The agreement and WeChat-settings calls retry through RetryWithDelay and
 * ignore errors. The rest have a 3-second timeout and no retry.
 */
package app.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import app.util.CryptoUtils;

import e.t.z;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Every callback checks this for null before use, so a null view turns every result into a
     * no-op apart from toasts.
     */
    public LoginView view;
    /**
     * Disposes each request when it reaches ON_DESTROY.
     */
    public BaseFragment fragment;

    public LoginPresenterImpl(LoginView view, BaseFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Loads the agreement page of the given type and passes it to showAgreement. Errors are
     * silent.
     */
    public void loadAgreement(String type) {
        ApiClient.getService()
                .getAgreement("https://api.service.example/other/getPageInfo", type)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<AgreementInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(AgreementInfo agreementInfo) {
                        if (view != null) {
                            view.showAgreement(agreementInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                }
        );
    }

    /**
     * Brackets the key request with onPublicKeyRequestStarted and either onPublicKeyLoaded or
     * onPublicKeyFailed. A failure also shows the server's message.
     */
    public void loadPublicKey(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("sign", z.m(phone));
        ApiClient.getService()
                .getLandlordPublicKey(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.onPublicKeyRequestStarted();
                        }
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if (view != null) {
                            view.onPublicKeyLoaded(publicKeyInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            view.onPublicKeyFailed();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

    /**
     * Sends the SMS code and calls onCodeSent on success. Nothing is shown at start, and errors
     * only toast.
     */
    public void sendLoginCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        params.put("sign", z.m(phone));
        ApiClient.getService()
                .getVerifyCode(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if (view != null) {
                            view.onCodeSent();
                        }
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

    /**
     * Exchanges a WeChat authorization code for the user. Errors, timeouts included, call
     * onWeChatLoginFailed but show no message.
     */
    public void loginWithWeChat(String code) {
        ApiClient.getService()
                .getUserByCode("https://api.service.example/customer/customerWeChatLogin", code)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<UserInfo>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.onWeChatLoginStarted();
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (view != null) {
                            view.onWeChatLoginSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            view.onWeChatLoginFailed();
                        }
                    }
                }
        );
    }

    /**
     * Same settings request as the share screen, but the result is given to showWxConfig.
     */
    public void loadWxConfig() {
        ApiClient.getService()
                .getWxConfig("https://api.service.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(WxConfigInfo wxConfigInfo) {
                        if (view != null) {
                            view.showWxConfig(wxConfigInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                }
        );
    }

    /**
     * Logs in with phone plus password or verify code, chosen by loginType. The random AES key
     * made here encrypts the request and decrypts the reply.
     */
    public void login(String publicKey, String telephone, String password, String verifyCode, String loginType) {
        Map<String, Object> rawData = new HashMap<>();
        Map<String, Object> encryptedData = new HashMap<>();
        String aesKey = CryptoUtils.generateKey(16);
        // The ascending key order fixes the signed and encrypted JSON as aesKey, loginType,
        // password, telephone, verifyCode, with sign inserted after password.
        Map<String, Object> data = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        // The sorted payload is signed and encrypted with a random key; the envelope is then encrypted with the public key
        data.put("telephone", telephone);
        data.put("password", password);
        data.put("loginType", loginType);
        data.put("verifyCode", verifyCode);
        data.put("aesKey", aesKey);
        // The sign covers the five fields before it is added.
        String sign = z.c(aesKey, new Gson().toJson(data));
        data.put("sign", sign);
        // The sorted map, sign included, is encrypted with the AES key before it is wrapped
        // together with that key.
        String encryptData = CryptoUtils.encrypt(new Gson().toJson(data), aesKey);
        encryptedData.put("data", encryptData);
        encryptedData.put("aesKey", aesKey);
        String rsaText = z.b(new Gson().toJson(encryptedData), publicKey);
        rawData.put("telephone", telephone);
        rawData.put("data", rsaText);
        String json = new Gson().toJson(rawData);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // Nothing is reported when the request starts, so any progress display is up to the view.
        ApiClient.getService()
                .loginCustomer(body)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        // Decrypts the reply's data field with this call's key and passes the
                        // parsed UserInfo to the view unchecked.
                        final String data = publicKeyInfo.getData();
                        String decryptData = CryptoUtils.decrypt(data, aesKey);
                        UserInfo info = new Gson().fromJson(decryptData, UserInfo.class);
                        if (view != null) {
                            view.onLoginSuccess(info);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Calls onLoginError and shows the server's message.
                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            view.onLoginError();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

}
