/*
 * Drives the device settings screen by writing API replies straight into the fragment's fields and
 * views. loadDeviceInfo fetches details and switches rows between owner and sharee layouts.
 * loadWxConfig only stores its reply on the fragment. deleteDevice and removeShare build the same
 * token-and-id map with params and share one send path, remove. Every request is disposed at the
 * fragment's ON_DESTROY.
 */
package lib.app.core.module.home.device.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.ApiResult;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.module.home.device.DeviceSetFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import app.device.presenter.DeviceSettingsView;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the device settings screen: the device's details, the mini-program config, and
 * removing the device (owner) or the share (sharee).
 */
public class DeviceSetPresenter {

    public DeviceSettingsView view;
    public DeviceSetFragment fragment;

    public DeviceSetPresenter(DeviceSettingsView view, DeviceSetFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 获取微信小程序配置信息
     */
    public void loadWxConfig() {
        // Failed calls are retried through RetryWithDelay. No failure handler is overridden, so
        // errors get ApiObserver's default handling.
        ApiClient.getService()
                .getWxConfig("https://api.service.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<WxConfigInfo>() {
                    @Override
                    public void onSuccess(WxConfigInfo wxConfigInfo) {
                        // Only stored for later use by the fragment; no view is updated here.
                        fragment.wxConfigInfo = wxConfigInfo;
                    }
                });
    }

    /**
     * 获取设备信息; the owner ("held") sees the name, version and power-on rows and sharing, a
     * sharee only the plain name and the remove-share button.
     */
    public void loadDeviceInfo(String deviceId) {
        ApiClient.getService()
                .getDeviceDetail("https://api.service.example/accessControlDevice/getAccessControl",
                LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<DeviceDetailInfo>() {
                    @Override
                    public void onStart() {
                        // The spinner shows only on the first load; when deviceInfo is already
                        // set, a reload refreshes the rows silently.
                        if (fragment.deviceInfo == null) {
                            fragment.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(DeviceDetailInfo info) {
                        // Loading is dismissed even when the reply carries no info, so the spinner
                        // cannot hang.
                        fragment.dismissLoading();
                        if (info == null) {
                            return;
                        }
                        fragment.deviceInfo = info;
                        // Comparing from the constant also covers a null share type. For example,
                        // shareType "held" makes ownerOnly VISIBLE, hides mLayoutName and labels
                        // the button 移除设备. Any other value or null makes ownerOnly GONE, shows
                        // mLayoutName and gives 移除分享.
                        boolean held = "held".equals(info.getShareType());
                        int ownerOnly = held ? View.VISIBLE : View.GONE;
                        fragment.mTvHouseName.setText(info.getHouseName());
                        fragment.mTvDeviceName.setText(info.getDeviceName());
                        fragment.mTvDeviceName2.setText(info.getDeviceName());
                        fragment.mLayoutName.setVisibility(held ? View.GONE : View.VISIBLE);
                        fragment.mLayoutNameAndVersion.setVisibility(ownerOnly);
                        fragment.mTvCurVersion.setText(info.getCurrentVersion());
                        // Any non-null OTA info means an update exists. The text becomes 新版本 plus
                        // the new version in app_color; otherwise it is 已是最新版本 in gray.
                        fragment.mTvNewVersion.setText(info.getOtaInfoDto() != null
                                ? "新版本" + info.getNewVersion() : "已是最新版本");
                        fragment.mTvNewVersion.setTextColor(fragment.getResources().getColor(
                                info.getOtaInfoDto() != null ? R.color.app_color : R.color.text_color_gray));
                        fragment.mTvPowerSetTitle.setVisibility(ownerOnly);
                        fragment.mLayoutPowerSet.setVisibility(ownerOnly);
                        String powerOnSet = info.getPowerOnSet();
                        // Maps on, off and stay to their labels; null or any other value leaves
                        // the row blank.
                        fragment.mTvPowerSet.setText("on".equals(powerOnSet) ? "开启"
                                : "off".equals(powerOnSet) ? "关闭"
                                : "stay".equals(powerOnSet) ? "恢复断电前状态" : "");
                        fragment.mTvBrandName.setText(info.getBrandName());
                        fragment.mTvDeviceId.setText(info.getDeviceId());
                        fragment.mTvStaMac.setText(info.getStaMac());
                        fragment.mTvProductModel.setText(info.getProductModel());
                        fragment.mTvModel.setText(info.getModel());
                        fragment.mLayoutShare.setVisibility(ownerOnly);
                        fragment.mLineShare.setVisibility(ownerOnly);
                        fragment.mBtnDelete.setText(held ? "移除设备" : "移除分享");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        fragment.dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 移除设备 (owner)
     */
    public void deleteDevice(String deviceId) {
        // Shares remove() with removeShare, and only the API call differs.
        remove(ApiClient.getService().deleteDevice(params(deviceId)));
    }

    /**
     * 移除分享 (sharee)
     */
    public void removeShare(String deviceId) {
        remove(ApiClient.getService().removeDeviceShare(params(deviceId)));
    }

    /**
     * The token is read from LoginInfo each time, at the moment the call is built.
     */
    public Map<String, Object> params(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        return params;
    }

    public void remove(Observable<ApiResult<EmptyData>> call) {
        // Like the other writes on this screen it gives up after 3 seconds rather than retrying.
        call.timeout(3L, TimeUnit.SECONDS)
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
                        // On success the screen state goes to fragment.reset(); only the failure
                        // branch dismisses loading here.
                        fragment.reset();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        fragment.dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
