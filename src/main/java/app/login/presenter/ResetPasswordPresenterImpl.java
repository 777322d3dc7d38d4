/*
 * Runs the password reset flow for ResetPwdFragment: it first requests key data for a phone
 * number, then submits an encrypted reset. Both calls run on the IO scheduler, report on the main
 * thread, time out after three seconds and are disposed when the fragment reaches ON_DESTROY. The
 * reset payload is built in the same sorted, signed and encrypted shape as registration, but with
 * loginType left empty. On success, an OK result goes back to the previous fragment and this one
 * is popped.
 */
package app.login.presenter;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.module.login.ResetPwdFragment;

import app.api.ApiClient;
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

public class ResetPasswordPresenterImpl implements ResetPasswordPresenter {

    /**
     * Typed as the empty ResetPasswordView, but each callback casts it to ResetPwdFragment after a
     * null check.
     */
    public ResetPasswordView view;
    /**
     * Lifecycle owner whose ON_DESTROY disposes both requests.
     */
    public ResetPwdFragment fragment;

    public ResetPasswordPresenterImpl(ResetPasswordView view, ResetPwdFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void requestPublicKey(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone",phone);
        map.put("sign",z.m(phone));
        ApiClient.getService().getLandlordPublicKey(map)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<PublicKeyInfo>() {
                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null){
                            ((ResetPwdFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(PublicKeyInfo data) {
                        // The key data is handed to handlePublicKey, and the loading shown in
                        // onStart stays up here.
                        if (view != null) {
                            ((ResetPwdFragment) view).handlePublicKey(data);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((ResetPwdFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void resetPassword(String data,String phone,String password,String verifyCode){
        Map<String,String> map = new HashMap<>();
        Map<String,String> regMap = new HashMap<>();
        // A new random key for each call; the reply is never decrypted here, so the key serves
        // only the outgoing payload.
        String aesKey = CryptoUtils.randomString(16);
        // Keys sort as aesKey, loginType, password, telephone, verifyCode; sign is added after it
        // is computed over that five-field JSON, and it lands between password and telephone.
        Map<String, String> sortMap = new TreeMap<>(new Comparator<String>() {  //ASCII码排序
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        sortMap.put("telephone", phone);
        sortMap.put("password", password);
        // An empty string where registration sends telephone; it is still part of the signed and
        // encrypted JSON.
        sortMap.put("loginType", "");
        sortMap.put("verifyCode", verifyCode);
        sortMap.put("aesKey",aesKey);
        // The sorted fields are signed and AES-encrypted; that payload and the AES key are then encrypted with the given key.
        sortMap.put("sign", z.c(aesKey,new Gson().toJson(sortMap)));
        regMap.put("data", CryptoUtils.aesEncrypt(new Gson().toJson(sortMap),aesKey));
        regMap.put("aesKey", aesKey);
        String rsaText = z.b(new Gson().toJson(regMap),data);
        map.put("telephone", phone);
        map.put("data", rsaText);
        RequestBody requestBody = RequestBody.create(new Gson().toJson(map), MediaType.parse("application/json; charset=utf-8"));
        // onStart shows loading again even if the indicator from requestPublicKey is still up;
        // each outcome hides it.
        ApiClient.getService().resetLandlordPassword(requestBody)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ApiObserver<PublicKeyInfo>() {

                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null) {
                            ((ResetPwdFragment) view).dismissLoading();
                        }
                        // On failure the user stays on the reset screen with the message shown.
                        ToastUtils.showShort(message);
                    }
                    @Override
                    public void onSuccess(PublicKeyInfo data) {
                        if (view != null) {
                            ResetPwdFragment fragment = (ResetPwdFragment)view;
                            fragment.dismissLoading();
                            // Reports RESULT_OK with no data to the fragment that opened this one,
                            // then leaves; the response body is not read.
                            fragment.setFragmentResult(Activity.RESULT_OK, null);
                            fragment.popBackStack();
                        }
                        // This toast is outside the null check, so it shows even after the view is
                        // cleared.
                        ToastUtils.showShort("密码设置成功");
                    }

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((ResetPwdFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
