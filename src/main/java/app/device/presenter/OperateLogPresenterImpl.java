/*
 * Loads one page of a device's operation log and merges it into the list screen's logs. Page 1
 * replaces the list while later pages append; the adapter is then refreshed, the empty layout
 * toggled, and load-more marked complete or ended from the size of the returned page. On failure
 * the fragment's page counter moves back one step. The request is wrapped in
 * retryWhen(RetryWithDelay), runs on the IO scheduler, reports on the main thread and is disposed
 * at ON_DESTROY.
 */
package app.device.presenter;

import android.view.View;

import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.OperateLogInfo;
import com.zenvira.chaodewang.module.home.device.OperateLogListFragment;
import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks cast view to OperateLogListFragment and change its logs, page and layout fields
 * directly.
 */
public class OperateLogPresenterImpl implements OperateLogPresenter {

    public OperateLogView view;
    public OperateLogListFragment fragment;

    public OperateLogPresenterImpl(OperateLogView view, OperateLogListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void loadOperateLogs(String deviceId, int page){
        ApiClient.getService()
                .listOperateLogs("https://backend.example/accessControlDevice/getOperateLogList", LoginInfo.getInstance().getToken(), deviceId, page)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<OperateLogInfo>() {
                    @Override
                    public void onStart() {
                        if(view != null){
                            OperateLogListFragment fragment = (OperateLogListFragment) view;
                            // The full loading indicator appears only while the list is empty, so
                            // a refresh or a later page over existing rows does not show it.
                            if(fragment.logs.size() == 0){
                                fragment.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(List<OperateLogInfo> list) {
                        if(view != null){
                            OperateLogListFragment fragment = (OperateLogListFragment) view;

                            // The pull-to-refresh spinner is stopped on every successful reply,
                            // whatever the page number.
                            fragment.mSwipeLayout.setRefreshing(false);

                            // Clearing on page 1 makes a refresh replace rows rather than
                            // duplicate them: reloading page 1 with 10 rows leaves 10, not 20.
                            if(page == 1){
                                fragment.logs.clear();
                            }

                            // A null or empty reply adds nothing; on page 1 that leaves the list
                            // empty, and the empty layout is shown below.
                            if(list != null && list.size() > 0){
                                fragment.logs.addAll(list);
                            }

                            fragment.logAdapter.notifyDataSetChanged();

                            if(fragment.logs.size() == 0){
                                fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                                fragment.mSwipeLayout.setVisibility(View.GONE);
                                fragment.mTv1.setVisibility(View.GONE);
                            }else {
                                fragment.mLayoutEmpty.setVisibility(View.GONE);
                                fragment.mSwipeLayout.setVisibility(View.VISIBLE);
                                fragment.mTv1.setVisibility(View.VISIBLE);

                                // Load-more is decided from the nested entries of this reply's
                                // groups, not from the group count or the whole list: groups of 12
                                // and 8 entries give 20 and keep load-more open, while 12 and 5
                                // give 17 and end it.
                                List entries = new ArrayList<>();
                                if(list != null){
                                    for(OperateLogInfo operateLogInfo : list){
                                        entries.addAll(operateLogInfo.getOperateLogDtoList());
                                    }
                                }
                                if(entries.size() >= 20){
                                    fragment.logAdapter.loadMoreComplete();
                                }else {
                                    fragment.logAdapter.loadMoreEnd();
                                }
                            }

                            fragment.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Rolls page back one step but never below 1, so a failed page 3 leaves 2
                        // and a failed page 1 leaves 1; onError does the same.
                        if(view != null){
                            ((OperateLogListFragment) view).dismissLoading();
                            ((OperateLogListFragment) view).page = Math.max(1, page - 1);
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if(view != null){
                            ((OperateLogListFragment) view).dismissLoading();
                            ((OperateLogListFragment) view).page = Math.max(1, page - 1);
                        }
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
