/*
 * Presents the phone-binding screen for a WeChat account. It fetches a public key, sends an SMS
 * verification code, then posts a signed, layered-encrypted bind request and opens the main
 * screen. bindWeChatAccount needs the public key that fetchPublicKey delivers to the fragment's
 * onPublicKeyLoaded. Each request has a 3-second timeout, runs on io, calls back on the main
 * thread, and is disposed at the fragment's ON_DESTROY. Callbacks cast view to BindPhoneFragment
 * and use its members. A successful bind updates LoginInfo, stores the phone, starts MainActivity
 * and finishes the current activity.
 */
package app.login.presenter;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.login.BindPhoneFragment;
import com.zenvira.chaodewang.module.main.MainActivity;

import app.api.ApiClient;
import app.api.observer.ApiObserver;
import app.util.CryptoUtils;

import e.t.z;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindPhonePresenterImpl implements BindPhonePresenter {

    /**
     * Declared as BindPhoneView, but it is cast to BindPhoneFragment in the callbacks, so it must
     * be that fragment. A null view skips every UI step.
     */
    public BindPhoneView view;
    public BindPhoneFragment fragment;

    public BindPhonePresenterImpl(BindPhoneView view, BindPhoneFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Asks for the key used to encrypt the bind request. The sign parameter is z.m applied to the
     * same phone.
     */
    public void fetchPublicKey(String phone) {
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
                    // Loading shown here is dismissed by this presenter only in onError. On
                    // success the key goes straight to the fragment.
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((BindPhoneFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        if (view != null) {
                            ((BindPhoneFragment) view).onPublicKeyLoaded(publicKeyInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            ((BindPhoneFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

    /**
     * Requests an SMS code for the phone. No loading is shown, and errors only produce a toast.
     */
    public void sendVerifyCode(String phone) {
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
                            BindPhoneFragment bindPhoneFragment = (BindPhoneFragment) view;
                            // On success the fragment's get-code view, the value 60 and the
                            // fragment are passed to z.a.
                            z.a(bindPhoneFragment.mTvGetCode, 60L, bindPhoneFragment);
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
     * Binds the WeChat openId to the phone. The fresh AES key made here also decrypts the server's
     * reply, so the reply must belong to this call.
     */
    public void bindWeChatAccount(String publicKey, String telephone, String verifyCode, String openId) {
        Map<String, Object> rawData = new HashMap<>();
        Map<String, Object> encryptedData = new HashMap<>();
        // A new 16-length key is made for every call, and the observer below captures it.
        // Overlapping calls each decrypt with their own key.
        String aesKey = CryptoUtils.generateKey(16);
        // The TreeMap keeps keys in ascending order, so the JSON that is signed and encrypted has
        // a fixed field order: aesKey, openId, telephone, verifyCode, and after signing also sign
        // before telephone.
        Map<String, Object> data = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareTo(str2);
            }
        });
        // The sorted payload is signed and encrypted with a random key; the envelope is then encrypted with the public key
        data.put("telephone", telephone);
        data.put("verifyCode", verifyCode);
        data.put("openId", openId);
        data.put("aesKey", aesKey);
        // Signed over the four fields before sign is added, so sign never covers itself.
        String sign = z.c(aesKey, new Gson().toJson(data));
        data.put("sign", sign);
        // The whole sorted map, sign included, is serialized and encrypted with the AES key.
        String encryptData = CryptoUtils.encrypt(new Gson().toJson(data), aesKey);
        encryptedData.put("data", encryptData);
        // The envelope holds the AES-encrypted data next to the key itself. Both then pass through
        // z.b together with the public key.
        encryptedData.put("aesKey", aesKey);
        String rsaText = z.b(new Gson().toJson(encryptedData), publicKey);
        rawData.put("telephone", telephone);
        rawData.put("data", rsaText);
        // telephone also sits at the top level of the body, next to the encrypted data.
        String json = new Gson().toJson(rawData);
        // Sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        ApiClient.getService()
                .bindWeChatTelephone(body)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((BindPhoneFragment) view).showLoading();
                        }
                    }

                    // The reply's data field is decrypted with this call's AES key and parsed as
                    // UserInfo. This happens before the view check, so a detached screen still
                    // decrypts.
                    @Override
                    public void onSuccess(PublicKeyInfo publicKeyInfo) {
                        final String data = publicKeyInfo.getData();
                        String decryptData = CryptoUtils.decrypt(data, aesKey);
                        final UserInfo info = new Gson().fromJson(decryptData, UserInfo.class);
                        if (view != null) {
                            BindPhoneFragment bindPhoneFragment = (BindPhoneFragment) view;
                            bindPhoneFragment.dismissLoading();
                            // A null UserInfo leaves the user on this screen with loading
                            // dismissed and no message.
                            if (info != null) {
                                Log.e(bindPhoneFragment.tag, "UserInfo= " + info.toString());
                                // LoginInfo is refreshed before MainActivity starts, so the next
                                // screen sees the new user.
                                LoginInfo.getInstance().refreshInfo(info);
                                // The phone kept is the one this request bound.
                                SPUtils.getInstance().put("PHONE_KEY", telephone);
                                Intent intent = new Intent(bindPhoneFragment.getActivity(), MainActivity.class);
                                bindPhoneFragment.startActivity(intent);
                                // Finishes the hosting activity so Back does not return to
                                // binding. requireNonNull throws if the fragment is already
                                // detached.
                                Objects.requireNonNull(bindPhoneFragment.getActivity()).finish();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Ends loading and shows the server's message, including after a timeout.
                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            ((BindPhoneFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }
}
