/*
 * Loads one page of notices and merges it into NoticeListFragment's list, adapter and empty-state
 * views. loadNoticeList sends the login token and the page number. It runs on the io scheduler and
 * delivers callbacks on the main thread, disposed at the fragment's ON_DESTROY. Every callback
 * casts the view field to NoticeListFragment, so view must be that fragment. Page 1 replaces
 * mNotices and other pages append. The returned page size decides whether the adapter allows
 * loading more.
 */
package app.mine.presenter;

import android.view.View;

import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.NoticeInfo;
import com.zenvira.chaodewang.module.mine.NoticeListFragment;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import androidx.lifecycle.Lifecycle;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.api.observer.ApiListObserver;

import java.util.List;

public class NoticeListPresenter implements NoticeListPresenterContract {

    /**
     * Every callback casts this to NoticeListFragment, so another NoticeListViewContract
     * implementation would throw ClassCastException; null skips all UI updates.
     */
    public NoticeListViewContract view;
    /**
     * Only the lifecycle owner for AutoDispose; screen updates go through view.
     */
    public NoticeListFragment fragment;

    public NoticeListPresenter(NoticeListViewContract view, NoticeListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Page 1 is the first page: it alone clears the held notices, so passing any other number
     * appends to them.
     */
    public void loadNoticeList(int page) {
        // Callbacks run on the main thread because each one touches views, and stop at ON_DESTROY
        // so a destroyed fragment's views are not touched.
        ApiClient.getService()
                .listNotices("https://app-api.example/landlordNotice/getLandlordNoticeList",
                        LoginInfo.getInstance().getToken(), page)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<NoticeInfo>() {
                    // Example: page 1 with 3 notices clears, adds 3, shows the list and calls
                    // loadMoreEnd since 3 < 20. Page 3 with 20 notices appends to the held rows
                    // and calls loadMoreComplete. Page 1 with null data leaves 0 rows, so only the
                    // empty layout shows and no load-more call is made.
                    @Override
                    public void onSuccess(List<NoticeInfo> data) {
                        NoticeListViewContract view = NoticeListPresenter.this.view;
                        if (view != null) {
                            NoticeListFragment listFragment = (NoticeListFragment) view;
                            // Ends the pull-to-refresh spinner on each successful response,
                            // whatever page was loaded.
                            listFragment.mSwipeLayout.setRefreshing(false);
                            if (page == 1) {
                                listFragment.mNotices.clear();
                            }
                            // Null or empty data adds no rows but still runs the refresh and
                            // visibility steps below.
                            if (data != null && data.size() > 0) {
                                listFragment.mNotices.addAll(data);
                            }
                            // One notify after both the clear and the append covers the whole
                            // change.
                            listFragment.mAdapter.notifyDataSetChanged();
                            // Based on total notices held, so an empty later page leaves the
                            // existing list showing.
                            if (listFragment.mNotices.size() == 0) {
                                // The empty layout and the swipe layout are never shown together.
                                listFragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                                listFragment.mSwipeLayout.setVisibility(View.GONE);
                            } else {
                                listFragment.mLayoutEmpty.setVisibility(View.GONE);
                                listFragment.mSwipeLayout.setVisibility(View.VISIBLE);
                                // a full page of 20 means more may follow
                                if (data != null && data.size() >= 20) {
                                    listFragment.mAdapter.loadMoreComplete();
                                } else {
                                    listFragment.mAdapter.loadMoreEnd();
                                }
                            }
                            // Dismissed after rows and visibility are settled.
                            listFragment.dismissLoading();
                        }
                    }

                    // Loading shows only when no notices are held, so a refresh or load-more keeps
                    // existing rows visible.
                    @Override
                    public void onStart() {
                        NoticeListViewContract view = NoticeListPresenter.this.view;
                        if (view != null) {
                            NoticeListFragment listFragment = (NoticeListFragment) view;
                            if (listFragment.mNotices.size() == 0) {
                                listFragment.showLoading();
                            }
                        }
                    }

                    // Dismisses loading and toasts the server message; the toast shows even when
                    // view is null.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        NoticeListViewContract view = NoticeListPresenter.this.view;
                        if (view != null) {
                            ((NoticeListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    // Same handling as onError, with only a message available.
                    @Override
                    public void onFailure(String msg) {
                        NoticeListViewContract view = NoticeListPresenter.this.view;
                        if (view != null) {
                            ((NoticeListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // Nothing to do; every screen update happens in onSuccess.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
