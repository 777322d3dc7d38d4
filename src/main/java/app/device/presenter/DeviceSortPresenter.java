/*
 * Loads the device display list from the server into a DeviceSortFragment and saves a reordered
 * list back. Both requests run on the IO scheduler, deliver callbacks on the main thread and are
 * disposed when the fragment reaches ON_DESTROY. Each callback checks that view is non-null and
 * then casts it to DeviceSortFragment, so view must be that fragment. Results are written straight
 * into the fragment's sortList, adapter and empty or list layouts.
 */
package app.device.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.zenvira.chaodewang.api.result.entity.DeviceSortInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceSortFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import app.api.observer.ApiObserver;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceSortPresenter implements ShareCallback {

    public DeviceSortView view;
    /**
     * view receives the results, while fragment only supplies the lifecycle that disposes both
     * requests.
     */
    public DeviceSortFragment fragment;

    public DeviceSortPresenter(DeviceSortView view, DeviceSortFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 获取设备展示列表
     */
    public void loadDeviceList() {
        // Requests the list with the login token. retryWhen hands each error to RetryWithDelay,
        // which decides whether to resubscribe before the observer sees a failure.
        ApiClient.getService().listDeviceSorts("https://service.example/accessControlDevice/deviceList",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver <DeviceSortInfo>() {
                    @Override
                    public void onSuccess(List <DeviceSortInfo> data) {
                        if (view != null) {
                            DeviceSortFragment fragment = (DeviceSortFragment) view;
                            // The list is cleared before adding, so a reload replaces the rows
                            // rather than appending to them. A null or empty response leaves the
                            // list empty.
                            fragment.sortList.clear();
                            if (data != null && data.size() > 0) {
                                fragment.sortList.addAll(data);
                            }
                            // Notifies the adapter with one full refresh after the contents
                            // change, since the whole list may differ.
                            fragment.adapter.notifyDataSetChanged();

                            // For example, a response with 0 items shows mLayoutEmpty and hides
                            // mList, while 3 items hide the empty layout and show the list.
                            if (fragment.sortList.size() == 0) {
                                fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                                fragment.mList.setVisibility(View.GONE);
                            } else {
                                fragment.mLayoutEmpty.setVisibility(View.GONE);
                                fragment.mList.setVisibility(View.VISIBLE);
                            }

                            fragment.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart() {
                        if (view != null) {
                            DeviceSortFragment fragment = (DeviceSortFragment) view;
                            // The loading indicator appears only while sortList is empty. A reload
                            // over existing rows keeps them visible without an overlay.
                            if (fragment.sortList.size() == 0) {
                                fragment.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null) {
                            ((DeviceSortFragment) view).dismissLoading();
                        }
                        // The toast needs no fragment, so it is shown even when the view is null.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onError(String message) {
                        if (view != null) {
                            ((DeviceSortFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }
                });
    }


    /**
     * 保存展示排序
     */
    public void saveDeviceSort(List <DeviceSortInfo> deviceSortList) {

        // Sends the token and the whole list in its current order as the deviceSortList value.
        Map <String, Object> params = new HashMap <>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceSortList", deviceSortList);
        // Unlike loading, saving has no retry. A response slower than 3 seconds ends the call with
        // an error.
        ApiClient.getService().updateDeviceSort(params).timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onStart() {
                        // Unlike loadDeviceList, loading is shown here whatever the list holds.
                        if (view != null) {
                            ((DeviceSortFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (view != null) {
                            ((DeviceSortFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }

                    // Like onFailure, this path hides the loading indicator.
                    @Override
                    public void onError(String message) {
                        if (view != null) {
                            ((DeviceSortFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        EmptyData data = (EmptyData) object;
                        if (view != null) {
                            DeviceSortFragment fragment = (DeviceSortFragment) view;
                            // Loading is dismissed before onSaveSuccess, so whatever the fragment
                            // does next starts with the indicator hidden.
                            fragment.dismissLoading();
                            fragment.onSaveSuccess();
                        }
                    }
                });
    }
}
