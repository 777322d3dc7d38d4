/*
 * Loads one page of the user's repair requests into RepairListFragment.repairList, filtered by a
 * time argument passed straight to the server. It then toggles the empty layout and the adapter's
 * load-more state. The call runs on the io scheduler, delivers on the main thread, resubscribes
 * per RetryWithDelay(100, 1500), and is disposed at the fragment's ON_DESTROY. Callbacks reach the
 * screen through the view field cast to RepairListFragment.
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
import com.zenvira.chaodewang.api.result.entity.RepairInfo;
import com.zenvira.chaodewang.module.mine.RepairListFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

/**
 * 业务逻辑处理层
 */

public class RepairListPresenterImpl implements RepairListPresenter {

    public RepairListView view;
    public RepairListFragment fragment;

    public RepairListPresenterImpl(RepairListView view, RepairListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void loadRepairList(String time, final int page) {
        // Time and page are sent as given, along with the login token. Page 1 replaces the shown
        // list and later pages append to it.
        ApiClient.getService().listRepairs("https://api.example/repair/getRepairList",
                LoginInfo.getInstance().getToken(), time, page)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<RepairInfo>() {

                    @Override
                    public void onStart() {
                        if (view == null) return;
                        RepairListFragment fragment = (RepairListFragment) view;
                        // The full-screen indicator appears only for an empty list, so a request
                        // made over rows already shown does not cover them.
                        if (fragment.repairList.size() == 0) {
                            fragment.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<RepairInfo> list) {
                        if (view == null) return;
                        RepairListFragment fragment = (RepairListFragment) view;
                        // The swipe-refresh state is stopped first, whatever the page holds.
                        fragment.mSwipeLayout.setRefreshing(false);
                        if (page == 1) {
                            fragment.repairList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            fragment.repairList.addAll(list);
                        }
                        fragment.repairAdapter.notifyDataSetChanged();
                        // The empty state follows the merged list, so a short or empty later page
                        // keeps existing rows visible.
                        if (fragment.repairList.size() == 0) {
                            fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                            fragment.mSwipeLayout.setVisibility(View.GONE);
                        } else {
                            fragment.mLayoutEmpty.setVisibility(View.GONE);
                            fragment.mSwipeLayout.setVisibility(View.VISIBLE);
                            // 一页满 20 条时才可能还有下一页
                            if (list != null && list.size() >= 20) {
                                fragment.repairAdapter.loadMoreComplete();
                            } else {
                                fragment.repairAdapter.loadMoreEnd();
                            }
                        }
                        fragment.dismissLoading();
                    }

                    @Override
                    public void onFailure(String s, String msg) {
                        // Failure and error behave the same: dismiss the indicator if a view is
                        // present, and always toast the message.
                        if (view != null) {
                            ((RepairListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null) {
                            ((RepairListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
