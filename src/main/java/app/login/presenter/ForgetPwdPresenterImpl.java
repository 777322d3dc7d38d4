/*
 * Sends the SMS code for the forgotten-password screen. The request carries the phone and its z.m
 * sign, times out after 3 seconds, runs on io, calls back on the main thread and is disposed at
 * the fragment's ON_DESTROY. On success the fragment's get-code view goes to z.a with the value
 * 60, and a toast appears. Errors only toast.
 */
package app.login.presenter;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.module.login.ForgetPwdFragment;

import app.api.ApiClient;
import app.api.observer.ApiObserver;

import e.t.z;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPwdPresenterImpl implements ForgetPwdPresenter {

    /**
     * Must be a ForgetPwdFragment, since onSuccess casts it. When it is null, only the toast
     * happens.
     */
    public ForgetPwdView view;
    public ForgetPwdFragment fragment;

    public ForgetPwdPresenterImpl(ForgetPwdView view, ForgetPwdFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Shows no loading, so the failure path has nothing to undo.
     */
    public void sendResetCode(String phone) {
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
                        // The toast is shown even when the view is null, because only the z.a step
                        // needs the fragment.
                        if (view != null) {
                            ForgetPwdFragment forgetPwdFragment = (ForgetPwdFragment) view;
                            z.a(forgetPwdFragment.mTvGetCode, 60L, forgetPwdFragment);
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

}
