/*
 * Loads one page of the user's leases and merges it into LeaseListFragment's list. It then
 * switches between the list and the empty layout, and tells the adapter whether more pages may
 * follow. The request runs on the io scheduler and its callbacks run on the main thread, where
 * views can be touched. AutoDispose drops the subscription when the fragment reaches ON_DESTROY.
 */
package app.mine.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiListObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.RentInfo;
import com.zenvira.chaodewang.module.mine.LeaseListFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * 业务逻辑处理层
 */

public class LeaseListPresenter implements LeaseListContract {

    public LeaseListView view;
    public LeaseListFragment fragment;

    public LeaseListPresenter(LeaseListView view, LeaseListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    // 租约列表
    public void loadLeaseList(final int page) {
        // The login token and the page number are sent as given. Resubscription after an error is
        // governed by RetryWithDelay(100, 1500).
        ApiClient.getService().listRents("https://api.example/lease/getLeaseList",
                LoginInfo.getInstance().getToken(), page)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<RentInfo>() {

                    @Override
                    public void onStart() {
                        if (view == null) return;
                        LeaseListFragment fragment = (LeaseListFragment) view;
                        // The full-screen indicator appears only while nothing is listed yet, so a
                        // request made over rows already shown does not cover them.
                        if (fragment.dataList.size() == 0) {
                            fragment.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<RentInfo> list) {
                        if (view == null) return;
                        LeaseListFragment fragment = (LeaseListFragment) view;
                        fragment.mSwipeLayout.setRefreshing(false);
                        // Clearing only for page 1 makes a refresh replace the list, while later
                        // pages add to it.
                        if (page == 1) {
                            fragment.dataList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            fragment.dataList.addAll(list);
                        }
                        fragment.adapter.notifyDataSetChanged();
                        // Visibility is decided from the merged list, not this page alone. An
                        // empty third page after 40 rows still shows the list.
                        if (fragment.dataList.size() == 0) {
                            fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                            fragment.mSwipeLayout.setVisibility(View.GONE);
                        } else {
                            fragment.mLayoutEmpty.setVisibility(View.GONE);
                            fragment.mSwipeLayout.setVisibility(View.VISIBLE);
                            // 一页满 20 条时才可能还有下一页
                            if (list != null && list.size() >= 20) {
                                fragment.adapter.loadMoreComplete();
                            } else {
                                fragment.adapter.loadMoreEnd();
                            }
                        }
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onFailure(String s, String msg) {
                        // Failure and error are handled alike: dismiss the indicator when a view
                        // is present, and toast the message either way.
                        if (view != null) {
                            ((LeaseListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((LeaseListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
