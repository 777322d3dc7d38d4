/*
 * Sends a device-add request built from the caller's fields plus the logged-in token, and uses the
 * reply to drive the fragment's loading indicator, result and navigation. The request runs on the
 * io scheduler and its callbacks run on the main thread. AutoDispose drops the subscription once
 * the fragment reaches ON_DESTROY. On success, the fragment's wifiDataInfo is saved as JSON before
 * the screen returns RESULT_OK and pops itself.
 */
package app.device.presenter;

import android.app.Activity;

import com.zenvira.chaodewang.R;
import app.api.ApiClient;
import app.api.observer.ApiObserver;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceAddSucFragment;
import app.dialog.TipDialog;
import androidx.lifecycle.Lifecycle;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceAddSucModel implements DeviceAddSucPresenter{
    /**
     * Every callback casts this to DeviceAddSucFragment, so it must be that fragment; a null view
     * skips the UI updates.
     */
    public DeviceAddSucView view;
    /**
     * Used only as the lifecycle scope for AutoDispose; all UI work goes through view.
     */
    public DeviceAddSucFragment fragment;


    public DeviceAddSucModel(DeviceAddSucView view, DeviceAddSucFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void addDevice(String deviceId, String deviceName, String brandName,
                          String model, String productModel, String staMac, String addType) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        map.put("brandName", brandName);
        map.put("model", model);
        map.put("productModel", productModel);
        map.put("staMac", staMac);
        map.put("addType", addType);
        // The 3-second timeout ends a slow call with an error, and no retry is applied, so a
        // failed add is not resent on its own.
        ApiClient.getService().addAccessControl(map)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((DeviceAddSucFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData s) {
                        if (view != null) {
                            DeviceAddSucFragment fragment = (DeviceAddSucFragment) view;
                            fragment.dismissLoading();

                            //把连接过的wifi保存到sp中
                            if (fragment.wifiDataInfo != null) {
                                String wifiJson = new Gson().toJson(fragment.wifiDataInfo);
                                SPUtils.getInstance().put("WIFI_INFO_KEY", wifiJson);
                            }

                            // The OK result, with no extra data, is set before popBackStack so it
                            // is already in place when the fragment leaves.
                            fragment.setFragmentResult(Activity.RESULT_OK, null);

                            fragment.popBackStack();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null) {
                            DeviceAddSucFragment fragment = (DeviceAddSucFragment) view;
                            fragment.dismissLoading();
                            // The server's error text is shown in a dialog titled with
                            // R.string.tip, and only while view is present.
                            TipDialog tipDialog = new TipDialog(fragment.getActivity());
                            tipDialog.setTitleAndContent(fragment.getString(R.string.tip), error);
                            tipDialog.show();
                        }
                    }

                    // Hides loading and shows the message.
                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((DeviceAddSucFragment) view).dismissLoading();
                        }
                        // Unlike onFailure, this toast is shown even when view is null.
                        ToastUtils.showShort(msg);
                    }
                });
    }

}
