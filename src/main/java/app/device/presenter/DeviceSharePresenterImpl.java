/*
 * Drives the device-share screen: it fetches WeChat settings for the fragment, loads one device's
 * shares into the fragment's shareList and adapter, and creates a share record whose id is sent to
 * WeChat as a mini-program card. Each request runs on the io scheduler and calls back on the main
 * thread. AutoDispose ends it when the fragment reaches ON_DESTROY, so no callback runs against a
 * destroyed screen. Callbacks that touch the UI cast view to DeviceShareFragment and use its
 * fields directly. Sending a card needs the fragment's wxConfig and wxApi, and loadWxConfig hands
 * its result to the fragment's initWxApi.
 */
package app.device.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.Lifecycle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceShareInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.ShareInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.module.home.device.DeviceShareFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import app.api.observer.ApiObserver;


import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One presenter per share screen. Its three requests are independent, but shareMiniProgram sends
 * nothing until the fragment holds WeChat settings.
 */
public class DeviceSharePresenterImpl implements SharePresenter {

    /**
     * Typed as ShareView, but the callbacks cast it to DeviceShareFragment, so the object passed
     * here must be that fragment or the cast throws. A null view makes the callbacks skip every UI
     * step.
     */
    public ShareView view;
    /**
     * Lifecycle owner handed to AutoDispose, so each subscription is disposed when this fragment
     * reaches ON_DESTROY.
     */
    public DeviceShareFragment fragment;

    public DeviceSharePresenterImpl(ShareView view, DeviceShareFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Fetches the WeChat settings. Failures are retried through RetryWithDelay rather than cut by
     * a timeout, and anything that still fails is dropped without a message.
     */
    public void loadWxConfig() {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch views.
        ApiClient.getService()
                .getWxConfig("https://api.service.example/other/getWxConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<WxConfigInfo>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(WxConfigInfo wxConfigInfo) {
                        if (view != null) {
                            ((DeviceShareFragment) view).initWxApi(wxConfigInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Errors are ignored. There is no loading state to undo, because onStart shows
                    // none.
                    @Override
                    public void onError(String code, String msg) {

                    }
                }
        );
    }

    /**
     * Loads the shares of one device using the current login token, then replaces the fragment's
     * list and redraws its adapter. Failures are retried like loadWxConfig.
     */
    public void loadDeviceShareList(String deviceId) {
        ApiClient.getService()
                .listDeviceShares("https://api.service.example/accessControlDevice/getDeviceShareList",
                LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiListObserver<DeviceShareInfo>() {

                    @Override
                    public void onSuccess(List<DeviceShareInfo> beans) {
                        // Loading is dismissed before the list is touched, so it ends whether the
                        // response is null, empty or full.
                        if (view != null) {
                            DeviceShareFragment shareFragment = (DeviceShareFragment) view;
                            shareFragment.dismissLoading();
                            // The list is cleared on every branch and then refilled. A null or
                            // empty response therefore shows an empty list, not stale rows: 3 old
                            // rows plus a response of 0 items leaves 0 rows.
                            if (beans != null) {
                                shareFragment.shareList.clear();
                                if (beans.size() > 0) {
                                    shareFragment.shareList.addAll(beans);
                                }
                            } else {
                                shareFragment.shareList.clear();
                            }
                            // One full refresh covers both the clear and the addAll. Without it
                            // the adapter keeps drawing the old rows.
                            shareFragment.adapter.notifyDataSetChanged();
                        }
                    }

                    // Shows loading before the request. onSuccess, onError and onFailure each
                    // dismiss it.
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((DeviceShareFragment) view).showLoading();
                        }
                    }

                    // Server-side error with a code. It ends loading and shows the server's
                    // message.
                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            ((DeviceShareFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // Failure reported without a server code. It is handled the same way as
                    // onError, using the message given.
                    @Override
                    public void onFailure(String message) {
                        if (view != null) {
                            ((DeviceShareFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Creates a WeChat-type share for the device on the server, then sends a mini-program card
     * carrying the returned share id to a WeChat chat. The call has a 3-second timeout and no
     * retry.
     */
    public void shareMiniProgram(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("telephone", "");
        params.put("type", "wx");
        ApiClient.getService()
                .addDeviceShare(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        fragment, Lifecycle.Event.ON_DESTROY))).subscribe(
                new ApiObserver<ShareInfo>() {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((DeviceShareFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        if (view != null) {
                            DeviceShareFragment shareFragment = (DeviceShareFragment) view;
                            shareFragment.dismissLoading();
                            // With no share record, or without both wxConfig and wxApi on the
                            // fragment, loading still ends but no card is sent and no message is
                            // shown.
                            if (shareInfo != null) {
                                int shareId = shareInfo.getId();
                                if (shareFragment.wxConfig != null && shareFragment.wxApi != null) {
                                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                                    miniProgramObject.webpageUrl = "https://www.service.example/";
                                    // Targets the released build of the mini program.
                                    miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                                    // userName takes the mini program's original id from the
                                    // fetched settings. The path carries the share id, so id 42
                                    // opens /pages/index/index/index?shareid=42.
                                    miniProgramObject.userName = shareFragment.wxConfig.getOriginalId();
                                    miniProgramObject.path = "/pages/index/index/index?shareid=" + shareId;
                                    WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgramObject);
                                    wxMediaMessage.title = "分享设备";

                                    // Builds the card thumbnail: decode the app image, scale it to
                                    // 200x160 with filtering, and compress the scaled copy to PNG
                                    // bytes.
                                    Bitmap bmp = BitmapFactory.decodeResource(shareFragment.getResources(), R.mipmap.ic_share_img);
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 160, true);
                                    // The full-size bitmap is no longer used once the scaled copy
                                    // exists, so it is freed right away.
                                    bmp.recycle();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the bytes.
                                    thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    thumbBmp.recycle();
                                    byte[] bytes = baos.toByteArray();
                                    // toByteArray has already copied the data, so a failed close
                                    // only prints a stack trace.
                                    try {
                                        baos.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    wxMediaMessage.thumbData = bytes;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The millisecond timestamp gives each send its own
                                    // transaction tag, so the WeChat reply for this request can be
                                    // told apart.
                                    req.transaction = "miniProgram" + System.currentTimeMillis();
                                    req.message = wxMediaMessage;
                                    // WXSceneSession sends the card to a chat session.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    shareFragment.wxApi.sendReq(req);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Ends loading and shows the server's message. A timeout after 3 seconds also
                    // arrives through this observer.
                    @Override
                    public void onError(String code, String msg) {
                        if (view != null) {
                            ((DeviceShareFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }
}
