/*
 * Drives the device detail screen in two ways. loadDeviceDetail fetches one device from the
 * backend and draws its title, online state, switch or four-channel icons and timing badges onto
 * the fragment's views. operateSwitch sends an on or off command for one outlet and, once the
 * server accepts it, updates both the cached fragment.deviceInfo and the matching icon without
 * reloading. Both requests run on the IO scheduler, deliver results on the main thread and are
 * disposed when the fragment reaches ON_DESTROY. operateSwitch's success path reads
 * fragment.deviceInfo, so it changes nothing on screen until loadDeviceDetail has stored a device
 * with the same id.
 */
package app.device.presenter;

import android.view.View;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceDetailFragment;
import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Keeps no screen state of its own: everything it draws or caches is written into public fields of
 * the fragment, which the callbacks reach by casting view.
 */
public class DeviceDetailPresenterImpl implements DeviceDetailPresenter {

    /**
     * Target of every screen update; each callback casts it to DeviceDetailFragment, so the object
     * passed in must be that fragment or the cast throws ClassCastException.
     */
    public DeviceDetailView view;
    /**
     * Serves only as the lifecycle owner handed to AutoDispose; inside the callbacks a local
     * variable of the same name, cast from view, shadows it.
     */
    public DeviceDetailFragment fragment;

    public DeviceDetailPresenterImpl(DeviceDetailView view, DeviceDetailFragment fragment){
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Fetches the device through a retryWhen(RetryWithDelay) wrapper, so a failed read is
     * resubscribed, unlike operateSwitch, and on success replaces fragment.deviceInfo and redraws
     * the whole screen.
     */
    public void loadDeviceDetail(String deviceId, boolean isNet){
        // subscribeOn(io) keeps the network call off the main thread, observeOn(mainThread) lets
        // the callbacks touch views, and AutoDispose drops the subscription at ON_DESTROY so no
        // callback runs against a destroyed fragment.
        ApiClient.getService()
                .getDeviceDetail("https://backend.example/accessControlDevice/getAccessControl", LoginInfo.getInstance().getToken(), deviceId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    // Passes the caller's isNet flag to the fragment as soon as the request
                    // starts, before any response has arrived.
                    @Override
                    public void onStart() {
                        if(view != null){
                            ((DeviceDetailFragment) view).onConnectionChanged(isNet);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The observer is untyped, so the payload is cast here; a payload of any
                        // other type would throw ClassCastException.
                        DeviceDetailInfo info = (DeviceDetailInfo) o;
                        if(view != null){
                            DeviceDetailFragment fragment = (DeviceDetailFragment) view;
                            // Loading is dismissed before the null check, so a null payload still
                            // clears the loading state but leaves the previous contents on screen.
                            fragment.dismissLoading();
                            if(info != null){
                                // Cached for operateSwitch, whose success handler compares its
                                // device id and flips statuses on this same object.
                                fragment.deviceInfo = info;

                                // When e.t.z.j returns true for the house name the title is the
                                // device name alone; otherwise it reads, for house Home and device
                                // Lamp, Home(Lamp).
                                if(e.t.z.j(info.getHouseName())){
                                    fragment.mTvTitle.setText(info.getDeviceName());
                                }else {
                                    fragment.mTvTitle.setText(info.getHouseName() + "(" + info.getDeviceName() + ")");
                                }

                                // Online and offline branches both choose the layout from the
                                // channel count; only the online branch draws real on and off
                                // icons.
                                if(info.isOnline()){
                                    fragment.mLayoutOffline.setVisibility(View.GONE);

                                    // Re-enables all five switch images, undoing the disabled
                                    // state that the offline branch may have set on an earlier
                                    // load of the same fragment.
                                    fragment.mIvSwitch.setEnabled(true);
                                    fragment.mIvChannel1.setEnabled(true);
                                    fragment.mIvChannel2.setEnabled(true);
                                    fragment.mIvChannel3.setEnabled(true);
                                    fragment.mIvChannel4.setEnabled(true);
                                    // The channel count arrives as a string, and only the exact
                                    // value "4" selects the four-channel row; any other value,
                                    // including null, falls to the single switch.
                                    if("4".equals(info.getChannelNums())){
                                        fragment.mLayoutChannel.setVisibility(View.VISIBLE);
                                        fragment.mIvSwitch.setVisibility(View.GONE);

                                        // A null switch list leaves the four channel names and
                                        // icons as they were before this load.
                                        if(info.getSwitchesList() != null){
                                            for(DeviceDetailInfo.SwitchesListBean switchesListBean : info.getSwitchesList()){
                                                // Outlet is a zero-based index: outlet 0 drives
                                                // channel view 1 and outlet 3 drives channel view 4.
                                                // Any other outlet matches no case and is skipped,
                                                // and when two beans share an outlet the later one
                                                // overwrites the earlier.
                                                switch (switchesListBean.getOutlet()){
                                                    case 0:
                                                        fragment.mTvChannel1.setText(switchesListBean.getChannelName());
                                                        // Only the exact string "on" shows the on icon;
                                                        // "off", any other text or null shows the off icon.
                                                        if("on".equals(switchesListBean.getSwitchStatus())){
                                                            fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                                                        }else {
                                                            fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                                                        }
                                                        break;
                                                    case 1:
                                                        fragment.mTvChannel2.setText(switchesListBean.getChannelName());
                                                        if("on".equals(switchesListBean.getSwitchStatus())){
                                                            fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                                                        }else {
                                                            fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                                                        }
                                                        break;
                                                    case 2:
                                                        fragment.mTvChannel3.setText(switchesListBean.getChannelName());
                                                        if("on".equals(switchesListBean.getSwitchStatus())){
                                                            fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                                                        }else {
                                                            fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                                                        }
                                                        break;
                                                    case 3:
                                                        fragment.mTvChannel4.setText(switchesListBean.getChannelName());
                                                        if("on".equals(switchesListBean.getSwitchStatus())){
                                                            fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                                                        }else {
                                                            fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                                                        }
                                                        break;
                                                }
                                            }
                                        }
                                    }else {
                                        // INVISIBLE rather than GONE hides the channel row while
                                        // it keeps its space, so the single switch is not shifted
                                        // by the row collapsing.
                                        fragment.mLayoutChannel.setVisibility(View.INVISIBLE);
                                        fragment.mIvSwitch.setVisibility(View.VISIBLE);
                                        if("on".equals(info.getSwitchStatus())){
                                            fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                                        }else {
                                            fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                                        }
                                    }
                                }else {
                                    // Offline devices show the offline layout and cannot be
                                    // operated from the switch images.
                                    fragment.mLayoutOffline.setVisibility(View.VISIBLE);

                                    // All five images are disabled and given the offline icon
                                    // whatever the channel count, so no on or off icon from an
                                    // earlier online load remains.
                                    fragment.mIvSwitch.setEnabled(false);
                                    fragment.mIvChannel1.setEnabled(false);
                                    fragment.mIvChannel2.setEnabled(false);
                                    fragment.mIvChannel3.setEnabled(false);
                                    fragment.mIvChannel4.setEnabled(false);

                                    fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_offline);
                                    fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_offline);
                                    fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_offline);
                                    fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_offline);
                                    fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_offline);

                                    // Uses the same layout choice as the online branch, but writes
                                    // only the channel names, because every icon was already set
                                    // to the offline image above.
                                    if("4".equals(info.getChannelNums())){
                                        fragment.mLayoutChannel.setVisibility(View.VISIBLE);
                                        fragment.mIvSwitch.setVisibility(View.GONE);

                                        if(info.getSwitchesList() != null){
                                            for(DeviceDetailInfo.SwitchesListBean switchesListBean : info.getSwitchesList()){
                                                switch (switchesListBean.getOutlet()){
                                                    case 0:
                                                        fragment.mTvChannel1.setText(switchesListBean.getChannelName());
                                                        break;
                                                    case 1:
                                                        fragment.mTvChannel2.setText(switchesListBean.getChannelName());
                                                        break;
                                                    case 2:
                                                        fragment.mTvChannel3.setText(switchesListBean.getChannelName());
                                                        break;
                                                    case 3:
                                                        fragment.mTvChannel4.setText(switchesListBean.getChannelName());
                                                        break;
                                                }
                                            }
                                        }
                                    }else {
                                        fragment.mLayoutChannel.setVisibility(View.INVISIBLE);
                                        fragment.mIvSwitch.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Timing badges are set for online and offline devices alike.
                                // Four-channel devices show one timing row with only the timingNum
                                // badge; other devices show both rows, the second carrying
                                // cycleTimingNum.
                                if("4".equals(info.getChannelNums())){
                                    fragment.mLayoutTime.setVisibility(View.VISIBLE);
                                    fragment.mLayoutTime2.setVisibility(View.GONE);
                                    // A count of 0 or less hides the badge; a timingNum of 3 shows
                                    // the text "3", built by string concatenation.
                                    if(info.getTimingNum() > 0){
                                        fragment.mTvUnreadTime.setVisibility(View.VISIBLE);
                                        fragment.mTvUnreadTime.setText(info.getTimingNum() + "");
                                    }else {
                                        fragment.mTvUnreadTime.setVisibility(View.GONE);
                                    }
                                }else {
                                    fragment.mLayoutTime.setVisibility(View.VISIBLE);
                                    fragment.mLayoutTime2.setVisibility(View.VISIBLE);

                                    if(info.getTimingNum() > 0){
                                        fragment.mTvUnreadTime.setVisibility(View.VISIBLE);
                                        fragment.mTvUnreadTime.setText(info.getTimingNum() + "");
                                    }else {
                                        fragment.mTvUnreadTime.setVisibility(View.GONE);
                                    }
                                    // Each badge is decided on its own: cycleTimingNum 0 hides the
                                    // second badge while a timingNum of 2 still shows "2" in the
                                    // first.
                                    if(info.getCycleTimingNum() > 0){
                                        fragment.mTvUnreadTime2.setVisibility(View.VISIBLE);
                                        fragment.mTvUnreadTime2.setText(info.getCycleTimingNum() + "");
                                    }else {
                                        fragment.mTvUnreadTime2.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    // Dismisses loading only when view is set, but shows the server message as a
                    // toast either way, and leaves deviceInfo untouched.
                    @Override
                    public void onFailure(String code, String msg) {
                        if(view != null){
                            ((DeviceDetailFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * 操作开关
     *
     * @param deviceId 设备id
     * @param operateType open开，其他为关
     * @param outletKey 插孔键值
     */
    public void operateSwitch(String deviceId, String operateType, String outletKey){
        // The body carries the token, the target device and the command; operateType is sent
        // twice, at top level and as the value inside operateTypeParams.
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("deviceId", deviceId);
        params.put("operateType", operateType);
        Map<String, Object> thingParams = new HashMap<>();
        // Keyed by outlet, so outletKey "2" with operateType "open" gives operateTypeParams {"2":
        // "open"}; each request addresses exactly one outlet.
        thingParams.put(outletKey, operateType);
        params.put("operateTypeParams", thingParams);

        // No retry here, only a 3-second timeout, so a reply slower than 3 seconds ends the stream
        // with an error instead of the command being sent again.
        ApiClient.getService()
                .updateDeviceThingStatus(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The reply is cast but never read; reaching onSuccess is what triggers
                        // the local update.
                        EmptyData response = (EmptyData) o;
                        if(view != null){
                            DeviceDetailFragment fragment = (DeviceDetailFragment) view;
                            // Without a cached deviceInfo from a completed loadDeviceDetail, a
                            // successful command changes nothing on screen.
                            if(fragment.deviceInfo != null){
                                // Only the exact value "open" takes the on path; any other
                                // operateType, including null, writes "off".
                                if("open".equals(operateType)){
                                    // The id check stops a reply from changing the screen when the
                                    // cached device differs from deviceId; deviceId must be
                                    // non-null or equals throws NullPointerException.
                                    if(deviceId.equals(fragment.deviceInfo.getDeviceId())){
                                        // Four-channel devices update only the bean whose outlet
                                        // matches; single-switch devices change the device-level
                                        // status and do not read outletKey at all.
                                        if("4".equals(fragment.deviceInfo.getChannelNums())){
                                            if(fragment.deviceInfo.getSwitchesList() != null){
                                                for(DeviceDetailInfo.SwitchesListBean switchesListBean : fragment.deviceInfo.getSwitchesList()){
                                                    // The int outlet is compared as its decimal string,
                                                    // so outletKey must be written the same way: "1"
                                                    // matches outlet 1, while "01" matches nothing and
                                                    // the success leaves the screen unchanged.
                                                    if(outletKey.equals(switchesListBean.getOutlet() + "")){
                                                        // The cached bean is updated along with the icon, so
                                                        // anything reading deviceInfo afterwards sees the
                                                        // new status without a reload.
                                                        switchesListBean.setSwitchStatus("on");

                                                        // Same 0-to-3 outlet mapping as loadDeviceDetail,
                                                        // with outlets outside that range getting no icon
                                                        // change.
                                                        switch (switchesListBean.getOutlet()){
                                                            case 0:
                                                                fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_on);
                                                                break;
                                                            case 1:
                                                                fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_on);
                                                                break;
                                                            case 2:
                                                                fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_on);
                                                                break;
                                                            case 3:
                                                                fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_on);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }else {
                                            // Single-switch devices store the status on the device
                                            // itself rather than in a bean.
                                            fragment.deviceInfo.setSwitchStatus("on");
                                            fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_on);
                                        }
                                    }
                                }else {
                                    // Mirrors the on path step by step, writing "off" and the off
                                    // icon instead.
                                    if(deviceId.equals(fragment.deviceInfo.getDeviceId())){
                                        if("4".equals(fragment.deviceInfo.getChannelNums())){
                                            if(fragment.deviceInfo.getSwitchesList() != null){
                                                for(DeviceDetailInfo.SwitchesListBean switchesListBean : fragment.deviceInfo.getSwitchesList()){
                                                    if(outletKey.equals(switchesListBean.getOutlet() + "")){
                                                        switchesListBean.setSwitchStatus("off");

                                                        switch (switchesListBean.getOutlet()){
                                                            case 0:
                                                                fragment.mIvChannel1.setImageResource(R.mipmap.icon_device_switch_off);
                                                                break;
                                                            case 1:
                                                                fragment.mIvChannel2.setImageResource(R.mipmap.icon_device_switch_off);
                                                                break;
                                                            case 2:
                                                                fragment.mIvChannel3.setImageResource(R.mipmap.icon_device_switch_off);
                                                                break;
                                                            case 3:
                                                                fragment.mIvChannel4.setImageResource(R.mipmap.icon_device_switch_off);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }else {
                                            fragment.deviceInfo.setSwitchStatus("off");
                                            fragment.mIvSwitch.setImageResource(R.mipmap.icon_device_switch_off);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This handler is empty, so a failed command leaves deviceInfo and every icon
                    // as they were and shows no message from here.
                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

}
