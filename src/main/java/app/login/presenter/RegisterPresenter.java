/*
 * Drives the phone registration screen. It loads agreement text, requests key data for a phone
 * number, sends verification codes, handles WeChat sign-in and submits an encrypted registration.
 * Every request runs on the IO scheduler, delivers its callbacks on the main thread and is
 * disposed when the fragment reaches ON_DESTROY. Results reach the screen by casting the view to
 * RegisterFragment after a null check. The loading indicator that appears when requestPublicKey
 * starts is not hidden when that call succeeds; register's failure and success callbacks are what
 * hide it.
 */
package app.login.presenter;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.module.login.BindPhoneFragment;
import com.zenvira.chaodewang.module.login.RegisterFragment;
import com.zenvira.chaodewang.module.main.MainActivity;

import app.api.ApiClient;
import app.api.RetryWithDelay;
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

public class RegisterPresenter implements AccountCallback {

    /**
     * Each callback casts this to RegisterFragment, and only after checking it for null, so a
     * cleared view makes the screen-side work a no-op.
     */
    public RegisterView view;
    /**
     * Lifecycle owner for AutoDispose: every subscription in this class is disposed at this
     * fragment's ON_DESTROY, so no callback runs after that point.
     */
    public RegisterFragment fragment;

    public RegisterPresenter(RegisterView view, RegisterFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void loadAgreement(String type) {
        // Unlike the other calls here, this one has no timeout and goes through RetryWithDelay
        // instead; any failure that still gets through is ignored, with no message and no loading
        // state.
        ApiClient.getService().getAgreement("https://service.example/other/getPageInfo",type)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<AgreementInfo>() {

                    @Override
                    public void onFailure(String code, String message) {
                    }
                    @Override
                    public void onSuccess(AgreementInfo data) {
                        if (view != null) {
                            ((RegisterFragment) view).saveAgreement(data);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void requestPublicKey(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone",phone);
        map.put("sign",z.m(phone));
        // Three-second timeout with no retry; onStart shows loading, and onFailure hides it and
        // shows the message it receives.
        ApiClient.getService().getLandlordPublicKey(map)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null){
                            ((RegisterFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo data) {
                        // Loading is deliberately left visible here; the register call that
                        // follows submission hides it in either of its outcomes.
                        if (view != null) {
                            ((RegisterFragment) view).submitRegister(data);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((RegisterFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void sendVerifyCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone",phone);
        map.put("sign",z.m(phone));
        // No loading indicator for this request, and a failure only shows the message as a toast.
        ApiClient.getService().getVerifyCode(map)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onFailure(String code, String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo data) {
                        if(view!=null){
                            RegisterFragment fragment = (RegisterFragment)view;
                            z.a(fragment.mTvGetCode, 60l,fragment);
                        }
                        // This success toast appears even when the view is null, because it sits
                        // outside the null check.
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    public void loginWithWeChat(final String code) {
        ApiClient.getService().getUserByCode("https://service.example/customer/customerWeChatLogin", code)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<UserInfo>() {
                    // This callback's code parameter shadows the method's code argument; a failure
                    // only hides loading and shows no message.
                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null) {
                            ((RegisterFragment) view).dismissLoading();
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        if (view != null) {
                            RegisterFragment fragment = (RegisterFragment)view;
                            fragment.dismissLoading();
                            if(data!=null){
                                Log.e(fragment.tag, "UserInfo= "+data.toString());
                                // equals is called on the literal, so a null bind state falls to
                                // the else branch and signs in directly; only the exact string
                                // unBind opens phone binding, passing the value of getAppWxOpenId.
                                if("unBind".equals(data.getBindPhone())){
                                    fragment.startFragment(BindPhoneFragment.newInstance(data.getAppWxOpenId()));
                                }else{
                                    LoginInfo.getInstance().refreshInfo(data);
                                    // The phone saved under PHONE_KEY comes from the phone field
                                    // on screen, not from the returned user data.
                                    SPUtils.getInstance().put("PHONE_KEY", fragment.mEtPhone.getText().toString());
                                    fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
                                    // requireNonNull throws if the fragment has already lost its
                                    // activity, after MainActivity has been started.
                                    Objects.requireNonNull(fragment.getActivity()).finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((RegisterFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * phone, password and verifyCode go only inside the encrypted payload, except that phone is
     * also sent in plain form; data is the second argument to z.b.
     */
    public void register(String data,String phone,String password,String verifyCode){
        Map<String,String> map = new HashMap<>();
        Map<String,String> regMap = new HashMap<>();
        // A new 16-character key for each call; the success callback captures it to decrypt the
        // reply, so only this call can read its own response.
        String aesKey = CryptoUtils.randomString(16);
        // String.compareTo gives the same ordering as TreeMap's natural order, so Gson writes the
        // keys sorted as aesKey, loginType, password, telephone, verifyCode.
        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {  //ASCII码排序
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        sortMap.put("telephone", phone);
        sortMap.put("password", password);
        sortMap.put("loginType", "telephone");
        sortMap.put("verifyCode", verifyCode);
        sortMap.put("aesKey",aesKey);
        // The sorted fields are signed and AES-encrypted; that payload and the AES key are then encrypted with the given key.
        sortMap.put("sign", z.c(aesKey,new Gson().toJson(sortMap)));
        // The sign is computed over the five-field JSON before it is inserted, and it then sorts
        // between password and telephone, so the encrypted JSON carries six fields including the
        // signature.
        regMap.put("data", CryptoUtils.aesEncrypt(new Gson().toJson(sortMap),aesKey));
        regMap.put("aesKey", aesKey);
        String rsaText = z.b(new Gson().toJson(regMap),data);
        // The outer body holds only telephone in plain text and the string returned by z.b.
        map.put("telephone", phone);
        map.put("data", rsaText);
        RequestBody requestBody = RequestBody.create(new Gson().toJson(map), MediaType.parse("application/json; charset=utf-8"));
        // There is no loading call in onStart because the indicator from requestPublicKey is still
        // showing; both callbacks below hide it.
        ApiClient.getService().registerCustomer(requestBody)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<PublicKeyInfo>() {

                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null) {
                            ((RegisterFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }
                    @Override
                    public void onSuccess(PublicKeyInfo data) {
                        // The reply's data is decrypted with the same aesKey and parsed as
                        // UserInfo before the view null check, so this work runs even when the
                        // screen is gone.
                        UserInfo us = new Gson().fromJson(CryptoUtils.aesDecrypt(data.getData(),aesKey), UserInfo.class);
                        if (view != null) {
                            RegisterFragment fragment = (RegisterFragment)view;
                            fragment.dismissLoading();
                            // If parsing yields null, the loading is hidden but nothing else
                            // happens: there is no navigation and no message.
                            if(us!=null){
                                Log.e(fragment.tag, "UserInfo= "+us.toString());
                                LoginInfo.getInstance().refreshInfo(us);
                                SPUtils.getInstance().put("PHONE_KEY", fragment.mEtPhone.getText().toString());
                                // The PHONE_KEY value saved above comes from the on-screen field,
                                // as in WeChat sign-in; the activity is then started and finished
                                // in the same way.
                                fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
                                Objects.requireNonNull(fragment.getActivity()).finish();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
