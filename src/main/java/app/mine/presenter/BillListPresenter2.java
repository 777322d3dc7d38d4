package app.mine.presenter;

import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.mine.BillListFragment;

import app.api.ApiClient;
import app.api.callback.ListObserver;

import java.util.List;

/**
 * Presenter for the paged bill list, filtered by a tag; it fills the fragment's list and adapter
 * directly.
 */
public class BillListPresenter2 implements BillListPresenterContract {

    /**
     * Null-checked before every callback and cast to BillListFragment, so it must be that fragment
     * or null.
     */
    public BillListViewContract view;
    /**
     * Ties the request to the fragment's lifecycle so it is dropped at ON_DESTROY.
     */
    public BillListFragment fragment;

    public BillListPresenter2(BillListViewContract view, BillListFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * The tag is passed unchanged to the request. Page 1 replaces the list and later pages append.
     */
    public void loadBillList(String tag, int page) {
        ((h.n.a.k_2) h.b.a.a.a.a(100, 1500,
                ApiClient.getService()
                        .getBillList("https://app-api.example/bill/getBillList",
                                LoginInfo.getInstance().getToken(), tag, page))
                .b(i.a.w.b.b())
                .a(i.a.o.a.a.a())
                .a(e.t.z.a(h.n.a.n.b.a.a(fragment, e.l.e_2.a.ON_DESTROY))))
                .a(new ListObserver<BillInfo>() {
                    @Override
                    public void onSuccess(List<BillInfo> data) {
                        // Read at callback time, so nulling the field stops UI updates for a
                        // response already in flight.
                        BillListViewContract view = BillListPresenter2.this.view;
                        if (view != null) {
                            BillListFragment listFragment = (BillListFragment) view;
                            listFragment.mSwipeLayout.setRefreshing(false);
                            // Only the first page clears, so load-more keeps earlier rows while a
                            // refresh drops stale ones.
                            if (page == 1) {
                                listFragment.mList.clear();
                            }
                            if (data != null && data.size() > 0) {
                                listFragment.mList.addAll(data);
                            }
                            listFragment.mAdapter.notifyDataSetChanged();
                            // Checked on the whole list, so a short or empty later page keeps rows
                            // already shown.
                            if (listFragment.mList.size() == 0) {
                                // 0 is View.VISIBLE and 8 is View.GONE; exactly one of the two
                                // layouts is visible.
                                listFragment.mLayoutEmpty.setVisibility(0);
                                listFragment.mSwipeLayout.setVisibility(8);
                            } else {
                                listFragment.mLayoutEmpty.setVisibility(8);
                                listFragment.mSwipeLayout.setVisibility(0);
                                // a full page of 20 means more may follow
                                if (data != null && data.size() >= 20) {
                                    listFragment.mAdapter.loadMoreComplete();
                                } else {
                                    listFragment.mAdapter.loadMoreEnd();
                                }
                            }
                            listFragment.hideLoading();
                        }
                    }

                    @Override
                    public void onStart() {
                        BillListViewContract view = BillListPresenter2.this.view;
                        if (view != null) {
                            BillListFragment listFragment = (BillListFragment) view;
                            // The blocking loader is shown only for the first load, when the list
                            // is still empty.
                            if (listFragment.mList.size() == 0) {
                                listFragment.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        BillListViewContract view = BillListPresenter2.this.view;
                        if (view != null) {
                            ((BillListFragment) view).hideLoading();
                        }
                        h.c.a.a.h_2.a(errorMsg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        BillListViewContract view = BillListPresenter2.this.view;
                        if (view != null) {
                            ((BillListFragment) view).hideLoading();
                        }
                        h.c.a.a.h_2.a(msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
