/*
 * Renames a device through the API and reports the result back to the screens. saveDeviceName
 * builds the parameter map, sends it off the main thread and handles the reply on it. The
 * request's lifetime is tied to the fragment. Loading is shown on start. On success the name is
 * posted on the event bus, set as the fragment result and the fragment is popped; on failure the
 * server's message is toasted.
 */
package lib.app.core.module.home.device.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceSetNameFragment;

import app.api.ApiClient;
import app.api.observer.ApiObserver;
import app.device.presenter.DeviceSetNameView;

import event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Saves a device's name and channel names; the new name goes back to settings as the fragment
 * result "deviceName" and to the open detail screen as DEVICE_NAME_CODE.
 */
public class DeviceSetNamePresenter {

    public DeviceSetNameView view;
    public DeviceSetNameFragment fragment;

    public DeviceSetNamePresenter(DeviceSetNameView view, DeviceSetNameFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 修改设备名称
     */
    public void saveDeviceName(int id, String name, List<DeviceDetailInfo.SwitchesListBean> switchesList) {
        Map<String, Object> params = new HashMap<>();
        // The token is read from the LoginInfo singleton at call time, so the request uses whoever
        // is logged in right now.
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("deviceName", name);
        params.put("switchesList", switchesList);
        // With no reply within 3 seconds the stream ends in a timeout error. Disposal at the
        // fragment's ON_DESTROY stops callbacks from touching a destroyed fragment.
        ApiClient.getService().updateDeviceName(params)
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
                        // Posted before the pop, so a subscriber listening on DEVICE_NAME_CODE
                        // already has the name when this screen closes.
                        EventBus.RxBusHolder.instance.post(name, "DEVICE_NAME_CODE");
                        Intent intent = new Intent();
                        intent.putExtra("deviceName", name);
                        // The result is set before popBackStack so that it goes with this
                        // fragment's pop.
                        fragment.setFragmentResult(Activity.RESULT_OK, intent);
                        fragment.popBackStack();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Loading is cleared so the user can edit and submit again after the
                        // toast.
                        fragment.dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
