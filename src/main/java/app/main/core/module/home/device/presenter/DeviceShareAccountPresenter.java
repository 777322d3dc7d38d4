/*
 * Shares one device with the account that owns a given phone number, reporting through the
 * fragment. shareToPhone sends the token, device id, phone and a fixed type, calling on an IO
 * thread and answering on the main thread. The subscription is disposed at the fragment's
 * ON_DESTROY. Loading shows from the start until either outcome dismisses it.
 */
package app.main.core.module.home.device.presenter;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.ShareInfo;
import com.zenvira.chaodewang.module.home.device.DeviceShareAccountFragment;

import app.api.ApiClient;
import app.api.observer.ApiObserver;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shares a device with another account by its phone number.
 */
public class DeviceShareAccountPresenter {

    public ShareAccountView view;
    public DeviceShareAccountFragment fragment;

    public DeviceShareAccountPresenter(ShareAccountView view, DeviceShareAccountFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 分享给手机号账户
     */
    public void shareToPhone(String deviceId, String telephone) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("telephone", telephone);
        // Fixed to "telephone" because this presenter shares only by phone number.
        params.put("type", "telephone");
        // Waits at most 3 seconds. A timeout or connection error reaches onFailure(code, msg)
        // below with an empty code through ApiObserver's onError chain, so the toast then shows
        // the exception message.
        ApiClient.getService().addDeviceShare(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ShareInfo>() {
                    @Override
                    public void onStart() {
                        fragment.showLoading();
                    }

                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        fragment.dismissLoading();
                        // Confirms success to the user before the screen closes.
                        ToastUtils.showShort("分享成功");
                        // No intent is attached; the caller learns only that a share was added,
                        // via RESULT_OK.
                        fragment.setFragmentResult(Activity.RESULT_OK, null);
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
