/*
 * Backs the repair form. loadRepairDevices and loadSelectRooms fill the device and room choices
 * through setDeviceList and setRoomList. submitRepair sends the chosen room, device and text, then
 * resets part of the form. The two loads show no indicator and have empty failure handlers, while
 * the submit shows and hides the loading indicator and toasts errors. All three deliver on the
 * main thread and are disposed at the fragment's ON_DESTROY.
 */
package app.mine.presenter;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import app.api.observer.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.RepairDeviceInfo;
import com.zenvira.chaodewang.api.result.entity.SelectRoomInfo;
import com.zenvira.chaodewang.module.mine.RepairFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 业务逻辑处理层
 */

public class RepairPresenter implements RepairContract {

    public RepairViewContract view;
    public RepairFragment fragment;

    public RepairPresenter(RepairViewContract view, RepairFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void loadRepairDevices() {
        // Device choices are requested without a login token, and the list is passed to
        // setDeviceList as received.
        ApiClient.getService().listRepairDevices("https://api.example/repair/getRepairDeviceList")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<RepairDeviceInfo>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<RepairDeviceInfo> list) {
                        if (view == null) return;
                        ((RepairFragment) view).setDeviceList(list);
                    }

                    @Override
                    public void onFailure(String s, String msg) {

                    }

                    // A failed device load leaves the choices as they were and shows nothing to
                    // the user.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadSelectRooms() {
        // Unlike the device list, this request carries the login token. A failed load is likewise
        // dropped without any message.
        ApiClient.getService().listSelectRooms("https://api.example/repair/getSelectRoomList",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<SelectRoomInfo>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<SelectRoomInfo> list) {
                        if (view == null) return;
                        ((RepairFragment) view).setRoomList(list);
                    }

                    @Override
                    public void onFailure(String s, String msg) {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void submitRepair(int roomId, int deviceId, String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("roomId", roomId);
        data.put("deviceId", deviceId);
        data.put("renterRemark", content);
        // Unlike the loads there is no retryWhen here, so a failed submit is not sent again. The
        // timeout ends the stream with an error if no reply arrives within 3 seconds.
        ApiClient.getService().addRepair(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {

                    @Override
                    public void onStart() {
                        if (view == null) return;
                        ((RepairFragment) view).showLoading();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        EmptyData result = (EmptyData) o;
                        if (view == null) return;
                        RepairFragment fragment = (RepairFragment) view;
                        // Success resets the device choice to -1 and clears its label and the text
                        // box. The room selection is left as it was, so another repair for the
                        // same room needs only a new device and text.
                        fragment.selectedDeviceId = -1;
                        fragment.mTvDeviceName.setText("");
                        fragment.mEtContent.setText("");
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onFailure(String s, String msg) {
                        // Both failure paths dismiss the indicator when a view is present and
                        // toast the message, leaving the form contents untouched for another
                        // attempt.
                        if (view != null) {
                            ((RepairFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((RepairFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
