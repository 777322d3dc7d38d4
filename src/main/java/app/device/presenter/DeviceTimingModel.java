/*
 * Loads a device's timing list into DeviceTimingFragment and flips the on/off status of a single
 * timing. loadTimingList replaces the fragment's timingList with the reply, refreshes the adapter
 * and switches between the empty layout and the list. updateTimingStatus sends the new status.
 * Whether that succeeds or fails, it calls loadTimingList again through the fragment's presenter,
 * so the rows are redrawn from server data. Both calls run on io, deliver on the main thread and
 * stop at the fragment's ON_DESTROY.
 */
package app.device.presenter;

import android.view.View;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import app.api.observer.ApiListObserver;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceTimingFragment;

import androidx.lifecycle.Lifecycle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeviceTimingModel implements DeviceTimingPresenter {
    /**
     * Every callback casts this to DeviceTimingFragment, so it must be that fragment; a null view
     * skips the UI updates.
     */
    public DeviceTimingView view;
    public DeviceTimingFragment fragment;

    public DeviceTimingModel(DeviceTimingView view, final DeviceTimingFragment fragment) {
        this.view = view;
        this.fragment = fragment;

    }

    /**
     * 获取定时任务列表
     */
    public void loadTimingList(int id, final boolean visible){
        // visible goes to onVisibleChanged in onStart in place of showLoading; reloads after a
        // status update pass true.
        ApiClient.getService().listDeviceTimings("https://backend.example/accessControlDevice/getTimingList", id, LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<DeviceTimingInfo>() {

                    @Override
                    public void onStart() {
                        if (view != null){
                            ((DeviceTimingFragment) view).onVisibleChanged(visible);
                        }
                    }

                    @Override
                    public void onSuccess(List<DeviceTimingInfo> entity) {
                        if (view != null){
                            DeviceTimingFragment fragment = (DeviceTimingFragment) view;
                            // The list is cleared even when the reply is null or empty, so no
                            // stale rows remain and the empty layout shows instead.
                            fragment.timingList.clear();
                            if (entity != null && entity.size() > 0){
                                fragment.timingList.addAll(entity);
                            }
                            fragment.adapter.notifyDataSetChanged();

                            // Visibility is decided from the refilled list, so a null reply and an
                            // empty reply both show the empty layout.
                            if (fragment.timingList.size() == 0){
                                fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                                fragment.mList.setVisibility(View.GONE);
                            }else {
                                fragment.mLayoutEmpty.setVisibility(View.GONE);
                                fragment.mList.setVisibility(View.VISIBLE);
                            }

                            // This also hides the loading indicator that updateTimingStatus showed
                            // before it triggered this reload.
                            fragment.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null){
                            ((DeviceTimingFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(error);
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null){
                            ((DeviceTimingFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Sends the toggled status for the timing identified by id and mid; the loading shown in
     * onStart is hidden by the reload's callbacks.
     */
    public void updateTimingStatus(int id, String mid, boolean isChecked, final int position) {
        Map<String,Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", id);
        map.put("mid", mid);
        map.put("status",isChecked);
        ApiClient.getService().updateStatus(map)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (view != null){
                            ((DeviceTimingFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData s) {
                        if (view != null){
                            DeviceTimingFragment fragment = (DeviceTimingFragment) view;
                            fragment.presenter.loadTimingList(fragment.deviceId,true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null){
                            DeviceTimingFragment fragment = (DeviceTimingFragment) view;
                            // Reloading after a failure redraws the toggled row from the server's
                            // list, so the switch does not keep a state the server rejected.
                            fragment.presenter.loadTimingList(fragment.deviceId,true);
                        }
                        ToastUtils.showShort(error);
                    }
                });
    }
}
