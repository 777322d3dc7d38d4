/*
 * Loads one page of bills for a tag and merges it into the BillListFragment's list, adapter and
 * empty-state views. loadBillList sends the login token, the tag and the page number. It runs the
 * request on the io scheduler and delivers the observer callbacks on the main thread until the
 * fragment reaches ON_DESTROY. Each callback reaches the screen through the view field and casts
 * it to BillListFragment, so view must be that fragment. Page 1 replaces the shared bill list and
 * later pages append to it. The size of the returned page decides whether the adapter offers
 * another load-more.
 */
package app.mine.presenter;

import android.view.View;

import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.mine.BillListFragment;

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

public class BillListPresenterImpl implements BillListPresenter {

    /**
     * Every callback casts this to BillListFragment, so any other BillListView implementation
     * would throw ClassCastException; when it is null, the callbacks skip all UI work.
     */
    public BillListView view;
    /**
     * Used only as the lifecycle owner for AutoDispose; the UI itself is reached through view.
     */
    public BillListFragment fragment;

    public BillListPresenterImpl(BillListView view, BillListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Page numbering starts at 1: only page 1 clears the rows already held, so any other page
     * number appends to them.
     */
    public void loadBillList(String tag, int page) {
        // Disposing at ON_DESTROY stops these callbacks from touching the fragment's views once it
        // is destroyed, and observeOn(mainThread) is needed because every callback changes views.
        ApiClient.getService()
                .listBills("https://app-api.example/bill/getBillList",
                        LoginInfo.getInstance().getToken(), tag, page)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiListObserver<BillInfo>() {
                    // Example: page 1 with 5 bills clears the list, adds 5, hides the empty layout
                    // and calls loadMoreEnd since 5 < 20. Page 2 with 20 bills appends them for 25
                    // rows and calls loadMoreComplete. Page 1 with no bills leaves 0 rows, so only
                    // the empty layout shows and neither load-more call runs.
                    @Override
                    public void onSuccess(List<BillInfo> data) {
                        BillListView view = BillListPresenterImpl.this.view;
                        if (view != null) {
                            BillListFragment listFragment = (BillListFragment) view;
                            // Stops the pull-to-refresh spinner on every successful response,
                            // whatever page was asked for.
                            listFragment.mSwipeLayout.setRefreshing(false);
                            if (page == 1) {
                                listFragment.billList.clear();
                            }
                            // A null or empty page adds nothing but still falls through to the
                            // refresh and visibility steps below.
                            if (data != null && data.size() > 0) {
                                listFragment.billList.addAll(data);
                            }
                            // Called after both the clear and the add, so one refresh covers the
                            // whole change.
                            listFragment.adapter.notifyDataSetChanged();
                            // Decided on the total rows held, not on this page, so an empty later
                            // page keeps the existing list visible.
                            if (listFragment.billList.size() == 0) {
                                // Exactly one of the two layouts is visible.
                                listFragment.mLayoutEmpty.setVisibility(View.VISIBLE);
                                listFragment.mSwipeLayout.setVisibility(View.GONE);
                            } else {
                                listFragment.mLayoutEmpty.setVisibility(View.GONE);
                                listFragment.mSwipeLayout.setVisibility(View.VISIBLE);
                                // a full page of 20 means more may follow
                                if (data != null && data.size() >= 20) {
                                    listFragment.adapter.loadMoreComplete();
                                } else {
                                    listFragment.adapter.loadMoreEnd();
                                }
                            }
                            // Dismissed last, after rows and visibility are final.
                            listFragment.dismissLoading();
                        }
                    }

                    // Loading shows only while no rows are held, so a refresh or load-more over
                    // existing bills leaves them on screen.
                    @Override
                    public void onStart() {
                        BillListView view = BillListPresenterImpl.this.view;
                        if (view != null) {
                            BillListFragment listFragment = (BillListFragment) view;
                            if (listFragment.billList.size() == 0) {
                                listFragment.showLoading();
                            }
                        }
                    }

                    // Dismisses loading and toasts the server message; the toast still appears
                    // when view is null.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        BillListView view = BillListPresenterImpl.this.view;
                        if (view != null) {
                            ((BillListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    // Handled like onError, with only a message to show.
                    @Override
                    public void onFailure(String msg) {
                        BillListView view = BillListPresenterImpl.this.view;
                        if (view != null) {
                            ((BillListFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    // Nothing to do; all screen updates happen in onSuccess.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
