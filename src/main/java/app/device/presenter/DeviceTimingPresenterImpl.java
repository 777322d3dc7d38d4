/*
 * Loads, saves and deletes one device timer for the timing settings screen. loadTimingDetail
 * fetches a timer by id and mid, stores it in fragment.timingInfo and copies its fields into
 * fragment.originalTiming. It then sets the once or repeat mode, the picker, the weekday checks,
 * the on or off action and the selected channel. saveTiming sends edited values to the update or
 * add endpoint depending on mode, deleteTiming removes the timer, and both report success through
 * onSaveSuccess. Every request shows loading on start, runs on the IO scheduler, reports on the
 * main thread and is disposed at ON_DESTROY; only the load is wrapped in retryWhen, while save and
 * delete have a 3-second timeout.
 */
package app.device.presenter;

import android.view.View;

import com.zenvira.chaodewang.api.result.entity.ChannelInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WeekDayInfo;
import com.zenvira.chaodewang.module.home.device.DeviceTimingSetFragment;
import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.ApiService;
import app.api.observer.ApiObserver;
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
 * Callbacks cast view to DeviceTimingSetFragment and write its public fields directly; the field
 * fragment is used only as the AutoDispose lifecycle owner.
 */
public class DeviceTimingPresenterImpl implements DeviceTimingSetPresenter {

    public DeviceTimingSetView view;
    public DeviceTimingSetFragment fragment;

    public DeviceTimingPresenterImpl(DeviceTimingSetView view, DeviceTimingSetFragment fragment){
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * 保存设置
     * @param timingInfo 设备定时参数
     * @param mode detail:修改    其他:添加
     */
    public void saveTiming(int id, DeviceTimingInfo timingInfo, String mode){
        // The id is sent alongside the timer's own fields, and the body is identical for add and
        // update; only the endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", timingInfo.getMid());
        params.put("action", timingInfo.getAction());
        params.put("outlet", timingInfo.getOutlet());
        params.put("type", timingInfo.getType());
        params.put("time", timingInfo.getTime());
        params.put("repeatDays", timingInfo.getRepeatDays());

        // Exactly "detail" selects updateTiming; any other mode, including null, calls addTiming
        // and so creates a new timer.
        ApiService apiService = ApiClient.getService();

        ("detail".equals(mode) ? apiService.updateTiming(params) : apiService.addTiming(params))
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onStart() {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The reply content is ignored and reaching onSuccess counts as saved;
                        // loading is not dismissed in this handler, only in the two failure
                        // handlers.
                        EmptyData response = (EmptyData) o;
                        if(view != null){
                            ((DeviceTimingSetFragment) view).onSaveSuccess();
                        }
                    }

                    // onFailure and onError treat both failure kinds the same way: clear the
                    // loading state and toast the message.
                    @Override
                    public void onFailure(String code, String msg) {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });

    }

    /**
     * 查询设备定时相关信息
     */
    public void loadTimingDetail(int id, String mid){
        // Unlike save and delete, this read is wrapped in retryWhen(RetryWithDelay) and has no
        // timeout.
        ApiClient.getService()
                .getDeviceTiming("https://backend.example/accessControlDevice/getTimingDetail", LoginInfo.getInstance().getToken(), id, mid)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onStart() {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        DeviceTimingInfo info = (DeviceTimingInfo) o;

                        if(view != null){
                            DeviceTimingSetFragment fragment = (DeviceTimingSetFragment) view;
                            // Loading is dismissed before the null check, so a null payload clears
                            // it but leaves every field and view unchanged.
                            fragment.dismissLoading();
                            if(info != null){
                                // timingInfo refers to the received object itself, while
                                // originalTiming only has values copied in through its setters, so
                                // it must already exist on the fragment; mid is not among the
                                // copied fields.
                                fragment.timingInfo = info;
                                fragment.originalTiming.setAction(info.getAction());
                                fragment.originalTiming.setDate(info.getDate());
                                fragment.originalTiming.setOutlet(info.getOutlet());
                                fragment.originalTiming.setRepeatDays(info.getRepeatDays());
                                fragment.originalTiming.setTime(info.getTime());
                                fragment.originalTiming.setType(info.getType());

                                // Only the exact type "once" gives the one-off layout with the
                                // date picker; any other type, including null, is shown as
                                // repeating.
                                if("once".equals(info.getType())){
                                    fragment.mIvScheduledOnce.setVisibility(View.VISIBLE);
                                    fragment.mIvScheduledRepeat.setVisibility(View.GONE);

                                    fragment.mLayoutTimeOnce.setVisibility(View.VISIBLE);
                                    fragment.mLayoutTimeRepeat.setVisibility(View.GONE);

                                    // Clearing the container first detaches a picker placed there
                                    // by an earlier load, because addView throws
                                    // IllegalStateException for a view that still has a parent;
                                    // this lets the method run more than once.
                                    fragment.mLayoutDatePicker.removeAllViews();
                                    fragment.datePicker.setDate(info.getTime());
                                    fragment.mLayoutDatePicker.addView(fragment.datePicker);
                                }else {
                                    fragment.mIvScheduledOnce.setVisibility(View.GONE);
                                    fragment.mIvScheduledRepeat.setVisibility(View.VISIBLE);

                                    fragment.mLayoutTimeOnce.setVisibility(View.GONE);
                                    fragment.mLayoutTimeRepeat.setVisibility(View.VISIBLE);

                                    fragment.mLayoutTimePicker.removeAllViews();
                                    fragment.timePicker.setDate(info.getTime());
                                    fragment.mLayoutTimePicker.addView(fragment.timePicker);

                                    // When e.t.z.j returns true for repeatDays the weekday checks
                                    // are left exactly as they were.
                                    if(!e.t.z.j(info.getRepeatDays())){
                                        String repeat = info.getRepeatDays();
                                        // With "1,3,5" the weekdays whose id equals "1", "3" or
                                        // "5" are checked and all others cleared; matching is
                                        // exact, so " 3" with a leading space matches nothing.
                                        String[] repeatNum = repeat.split(",");
                                        for(WeekDayInfo weekDayInfo : fragment.weekDays){
                                            weekDayInfo.setChecked(false);
                                            for(String num : repeatNum){
                                                if(weekDayInfo.getId().equals(num)){
                                                    weekDayInfo.setChecked(true);
                                                }
                                            }
                                        }
                                        // One notify after all flags change lets the adapter
                                        // redraw the whole week once.
                                        fragment.weekDayAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Only "on" shows the open mark; "off", any other action or null
                                // shows the close mark.
                                if("on".equals(info.getAction())){
                                    fragment.mIvOpen.setVisibility(View.VISIBLE);
                                    fragment.mIvClose.setVisibility(View.GONE);
                                }else {
                                    fragment.mIvOpen.setVisibility(View.GONE);
                                    fragment.mIvClose.setVisibility(View.VISIBLE);
                                }
                                // Channel selection runs only when the fragment's channelNum is
                                // exactly "4"; otherwise the loaded outlet is not shown.
                                if("4".equals(fragment.channelNum)){
                                    for(ChannelInfo channelInfo : fragment.channels){
                                        channelInfo.setChecked(false);
                                    }
                                    // Outlet indexes channels from 0, and an outlet at or past the
                                    // list size falls back to the first channel: with four
                                    // channels, outlet 2 selects channels[2] and outlet 4 selects
                                    // channels[0].
                                    if(fragment.channels.size() > info.getOutlet()){
                                        fragment.channels.get(info.getOutlet()).setChecked(true);
                                    }else {
                                        fragment.channels.get(0).setChecked(true);
                                    }
                                    fragment.channelAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    // Only onFailure is overridden here, unlike save and delete, which also
                    // override onError.
                    @Override
                    public void onFailure(String code, String msg) {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });

    }

    /**
     * 删除定时
     */
    public void deleteTiming(int id, String mid){
        // Deletion sends only the token plus the id and mid pair that loadTimingDetail also takes.
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginInfo.getInstance().getToken());
        params.put("id", id);
        params.put("mid", mid);

        // No retry, only a 3-second timeout, the same as saveTiming.
        ApiClient.getService()
                .deleteTiming(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onStart() {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        EmptyData response = (EmptyData) o;
                        // A successful delete calls onSaveSuccess, the same method saveTiming
                        // calls, so the fragment runs identical code after either.
                        if(view != null){
                            ((DeviceTimingSetFragment) view).onSaveSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if(view != null){
                            ((DeviceTimingSetFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
