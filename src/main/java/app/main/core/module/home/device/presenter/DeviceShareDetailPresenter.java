/*
 * Loads one share record into the detail fragment's phone and date views, and deletes that share
 * on request. Both calls send the login token, run on an IO thread, answer on the main thread and
 * are disposed when the fragment is destroyed. Loading retries failed connections and shows no
 * loading state. Cancelling shows loading, waits at most 3 seconds and closes the screen with
 * RESULT_OK on success.
 */
package app.main.core.module.home.device.presenter;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.DeviceShareInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceShareDetailFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One share record: its phone and date, and cancelling it.
 */
public class DeviceShareDetailPresenter {

    public DeviceShareDetailView view;
    public DeviceShareDetailFragment fragment;

    public DeviceShareDetailPresenter(DeviceShareDetailView view, DeviceShareDetailFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 分享详情
     */
    public void loadDetail(int id) {
        // A fresh RetryWithDelay per call starts its count at zero. It resubscribes after each
        // connection error, up to 100 times 1.5 s apart, so a dead network keeps the screen quiet
        // for about 150 s before a single toast. A reply with a non-ok returnCode is not an error
        // to retryWhen, so it goes straight to onFailure.
        ApiClient.getService()
                .getDeviceShare("https://api.service.example/accessControlDevice/getDeviceShare",
                LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<DeviceShareInfo>() {
                    @Override
                    public void onSuccess(DeviceShareInfo info) {
                        // Covers an ok reply without data, which ApiObserver routes through
                        // onEmpty to onSuccess(null).
                        if (info != null) {
                            fragment.mTvPhone.setText(info.getTelephone());
                            fragment.mTvDate.setText(info.getAddTime());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 取消分享
     */
    public void cancelShare(int id, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("deviceId", deviceId);
        // Unlike loadDetail this call has no retry; a 3 second timeout fails it through onFailure
        // with an empty code.
        ApiClient.getService().deleteDeviceShare(params)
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
                        // No intent is attached; RESULT_OK alone tells the previous screen that
                        // the share was removed.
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
