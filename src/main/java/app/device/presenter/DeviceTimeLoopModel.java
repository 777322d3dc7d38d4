/*
 * Loads, saves and deletes one device's cycle-timing rule, and maps a loaded rule onto
 * DeviceTimeLoopFragment's widgets. loadCycleTiming sets the screen mode from the reply. A null
 * reply opens an "add" form filled with defaults. A non-null reply opens "detail", with editInfo
 * set to the reply itself and originInfo holding a separate copy. Every call subscribes on io,
 * delivers on the main thread and is disposed at the fragment's ON_DESTROY. Save and delete both
 * report success through the fragment's onSaved.
 */
package app.device.presenter;

import android.view.View;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import com.zenvira.chaodewang.api.result.entity.DeviceCycleTimingInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.home.device.DeviceTimeLoopFragment;

import androidx.lifecycle.Lifecycle;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 时间循环
 */
public class DeviceTimeLoopModel implements DeviceTimeLoopPresenter {
    /**
     * Every callback casts this to DeviceTimeLoopFragment, so it must be that fragment; a null
     * view skips the UI updates.
     */
    public DeviceTimeLoopView view;
    public DeviceTimeLoopFragment fragment;

    public DeviceTimeLoopModel(DeviceTimeLoopView view, DeviceTimeLoopFragment fragment) {
        this.view = view;
        this.fragment = fragment;

    }

    /**
     * 获取循环定时信息
     */
    public void loadCycleTiming(int id){
        // This read resubscribes through RetryWithDelay(100, 1500) and has no timeout, unlike the
        // save and delete writes below, which time out after 3 seconds.
        ApiClient.getService().getDeviceCycleTiming("https://backend.example/accessControlDevice/getCycleTimingInfo", LoginInfo.getInstance().getToken(), id)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<DeviceCycleTimingInfo>() {

                    @Override
                    public void onStart() {
                        if (view != null){
                            ((DeviceTimeLoopFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(DeviceCycleTimingInfo entity) {
                        if (view != null){
                            DeviceTimeLoopFragment fragment = (DeviceTimeLoopFragment) view;
                            fragment.dismissLoading();

                            // No saved rule: switch to add mode, hide delete, and build a fresh
                            // repeatCycle rule that starts with "on" every 30 minutes and ends
                            // with "off" after 30.
                            if (entity == null) {
                                fragment.mode = "add";
                                fragment.mBtnDelete.setVisibility(View.GONE);
                                fragment.editInfo = new DeviceCycleTimingInfo();
                                fragment.editInfo.setType("repeatCycle");
                                //打开、关闭设备
                                fragment.editInfo.setStartDo("on");
                                fragment.editInfo.setStartFrequency(30);
                                //打开、关闭设备
                                fragment.editInfo.setEndDo("off");
                                fragment.editInfo.setEndFrequency(30);

                                fragment.mTvTime.setText(e.t.z.a(e.t.z.e()));
                                fragment.editInfo.setTime(e.t.z.a(e.t.z.e()));
                                // The status comes from whatever the switch currently shows, not
                                // from a fixed default.
                                fragment.editInfo.setStatus(fragment.mSwitchButton.isOn());
                            } else {
                                // Existing rule: editInfo is the reply object itself, so any edit
                                // made through editInfo also changes entity.
                                fragment.mode = "detail";
                                fragment.mBtnDelete.setVisibility(View.VISIBLE);
                                fragment.editInfo = entity;

                                // originInfo is a separate object filled field by field, so later
                                // changes to editInfo leave these loaded values untouched.
                                fragment.originInfo = new DeviceCycleTimingInfo();
                                fragment.originInfo.setType(entity.getType());
                                fragment.originInfo.setStartDo(entity.getStartDo());
                                fragment.originInfo.setStartFrequency(entity.getStartFrequency());
                                fragment.originInfo.setEndDo(entity.getEndDo());
                                fragment.originInfo.setEndFrequency(entity.getEndFrequency());
                                fragment.originInfo.setTime(entity.getTime());
                                fragment.originInfo.setStatus(entity.isStatus());

                                // repeatCycle shows one action row with a per-run frequency; any
                                // other type shows a second action row and a duration for each
                                // action.
                                if ("repeatCycle".equals(entity.getType())) {
                                    fragment.mIvLoopRepeat.setVisibility(View.VISIBLE);
                                    fragment.mIvLoopTurn.setVisibility(View.GONE);

                                    fragment.mLayoutStatus2.setVisibility(View.GONE);
                                    fragment.mLine1.setVisibility(View.VISIBLE);
                                    fragment.mLine2.setVisibility(View.GONE);

                                    fragment.mTv1.setText("动作");
                                    fragment.mTv2.setText("循环频率");

                                    if ("on".equals(entity.getStartDo())) {
                                        //打开
                                        fragment.mIvOpen.setVisibility(View.VISIBLE);
                                        fragment.mIvClose.setVisibility(View.GONE);
                                    } else {
                                        //关闭
                                        fragment.mIvOpen.setVisibility(View.GONE);
                                        fragment.mIvClose.setVisibility(View.VISIBLE);
                                    }

                                    // Frequency is in minutes and is split by integer division: 90
                                    // gives 90/60 = 1 and 90 % 60 = 30, so "1小时30分钟/次"; 45 gives
                                    // "0小时45分钟/次".
                                    fragment.mTvStatusTime.setText(entity.getStartFrequency() / 60 + "小时" + entity.getStartFrequency() % 60 + "分钟/次");

                                    // When e.t.z.j is true for endDo, "off" is used; an
                                    // endFrequency of 0 becomes 30, the same default as add mode.
                                    fragment.originInfo.setEndDo(e.t.z.j(entity.getEndDo()) ? "off": entity.getEndDo());
                                    fragment.originInfo.setEndFrequency(entity.getEndFrequency() == 0 ? 30 : entity.getEndFrequency());

                                    // The same substitutions go into editInfo, so originInfo and
                                    // editInfo still agree on the end fields.
                                    fragment.editInfo.setEndDo(e.t.z.j(entity.getEndDo()) ? "off": entity.getEndDo());
                                    fragment.editInfo.setEndFrequency(entity.getEndFrequency() == 0 ? 30 : entity.getEndFrequency());

                                } else {
                                    fragment.mIvLoopRepeat.setVisibility(View.GONE);
                                    fragment.mIvLoopTurn.setVisibility(View.VISIBLE);

                                    fragment.mLayoutStatus2.setVisibility(View.VISIBLE);
                                    fragment.mLine1.setVisibility(View.GONE);
                                    fragment.mLine2.setVisibility(View.VISIBLE);

                                    fragment.mTv1.setText("动作1");
                                    fragment.mTv2.setText("动作时长");

                                    if ("on".equals(entity.getStartDo())) {
                                        //打开
                                        fragment.mIvOpen.setVisibility(View.VISIBLE);
                                        fragment.mIvClose.setVisibility(View.GONE);
                                    } else {
                                        //关闭
                                        fragment.mIvOpen.setVisibility(View.GONE);
                                        fragment.mIvClose.setVisibility(View.VISIBLE);
                                    }

                                    if ("on".equals(entity.getEndDo())) {
                                        //打开
                                        fragment.mIvOpen2.setVisibility(View.VISIBLE);
                                        fragment.mIvClose2.setVisibility(View.GONE);
                                    } else {
                                        //关闭
                                        fragment.mIvOpen2.setVisibility(View.GONE);
                                        fragment.mIvClose2.setVisibility(View.VISIBLE);
                                    }

                                    // A zero or negative duration leaves the label's existing
                                    // text; 125 would show "2小时5分钟" because 125/60 = 2 and 125 %
                                    // 60 = 5.
                                    if (entity.getStartFrequency() > 0) {
                                        fragment.mTvStatusTime.setText(entity.getStartFrequency() / 60 + "小时" + entity.getStartFrequency() % 60 + "分钟");
                                    }
                                    if (entity.getEndFrequency() > 0) {
                                        fragment.mTvStatusTime2.setText(entity.getEndFrequency() / 60 + "小时" + entity.getEndFrequency() % 60 + "分钟");
                                    }
                                }

                                // Time and switch state are applied for both rule types.
                                fragment.mTvTime.setText(entity.getTime());
                                fragment.mSwitchButton.setOn(entity.isStatus());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null){
                            ((DeviceTimeLoopFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(error);
                    }
                });
    }

    /**
     * Sends id, token and every field of cycleTimingInfo as one map; cycleTimingInfo must be
     * non-null, since each field is read from it.
     */
    public void saveCycleTiming(int id, DeviceCycleTimingInfo cycleTimingInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", id);
        map.put("mid", cycleTimingInfo.getMid());
        map.put("type", cycleTimingInfo.getType());
        map.put("startDo", cycleTimingInfo.getStartDo());
        map.put("startFrequency", cycleTimingInfo.getStartFrequency());
        map.put("endDo", cycleTimingInfo.getEndDo());
        map.put("endFrequency", cycleTimingInfo.getEndFrequency());
        map.put("time", cycleTimingInfo.getTime());
        map.put("status", cycleTimingInfo.isStatus());
        ApiClient.getService().addOrUpdateCycleTiming(map)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData s) {
                        // Success calls the fragment's onSaved rather than dismissLoading; hiding
                        // the loading indicator shown in onStart is left to the fragment.
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).onSaved();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(error);
                    }

                    // onError hides the loading indicator and shows a message.
                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Removes the rule identified by id and mid; success goes to the same onSaved used after a
     * save.
     */
    public void deleteCycleTiming(int id, String mid) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginInfo.getInstance().getToken());
        map.put("id", id);
        map.put("mid", mid);
        ApiClient.getService().deleteCycleTiming(map)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData s) {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).onSaved();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(error);
                    }

                    // Hides loading and shows the message.
                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((DeviceTimeLoopFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }

}
