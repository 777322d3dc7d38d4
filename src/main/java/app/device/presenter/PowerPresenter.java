/*
 * Sends one power-on setting for a device to the server and reports the outcome through the given
 * fragment. savePowerSetting builds the request body from the login token, device id and chosen
 * option. It runs the call on an IO thread, delivers callbacks on the main thread and ties the
 * subscription to the fragment's ON_DESTROY event, so no callback touches a destroyed fragment.
 * The fragment shows a loading state from subscription until the success or failure callback
 * dismisses it.
 */
package app.device.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.PowerSetFragment;

import app.api.ApiClient;
import app.api.observer.ApiObserver;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Saves the power-on behaviour ("on", "off" or "stay") and hands it back as "powerOnSet".
 */
public class PowerPresenter {

    public PowerView view;
    public PowerSetFragment fragment;

    public PowerPresenter(PowerView view, PowerSetFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 通电反应设置
     */
    public void savePowerSetting(String deviceId, String powerOnSet) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("powerOnSet", powerOnSet);
        // Waits at most 3 seconds. A timeout or network error goes through ApiObserver's
        // onError(msg) chain to the onFailure(code, msg) override below with an empty code. A
        // server reply with another code goes there directly, so loading is dismissed on every
        // failure.
        ApiClient.getService().setPowerOnConfig(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onStart() {
                        fragment.showLoading();
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        fragment.dismissLoading();
                        Intent intent = new Intent();
                        // Hands back the value that was sent, not one read from the reply, so the
                        // caller sees exactly the option it chose.
                        intent.putExtra("powerOnSet", powerOnSet);
                        fragment.setFragmentResult(Activity.RESULT_OK, intent);
                        fragment.popBackStack();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        fragment.dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
