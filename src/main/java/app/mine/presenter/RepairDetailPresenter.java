/*
 * Shows one repair request in RepairDetailFragment and lets the user revoke it. loadRepairDetail
 * fetches the record by id with the login token. It fills the name, device and added-time fields
 * and picks the status text, the handle-time row and the revoke button from the record's status
 * string. Renter and landlord remarks are shown or hidden on their own. revokeRepair posts the
 * token and id and, on success, sets RESULT_OK with no data and closes the screen. Both methods
 * tie their subscriptions to the fragment's ON_DESTROY and cast the view field to
 * RepairDetailFragment in every callback.
 */
package app.mine.presenter;

import android.app.Activity;

import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.RepairInfo;
import com.zenvira.chaodewang.module.mine.RepairDetailFragment;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;
import app.api.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RepairDetailPresenter implements RepairDetailPresenterContract {

    /**
     * Cast to RepairDetailFragment by every callback; null skips all UI work, though error toasts
     * still show.
     */
    public RepairDetailViewContract view;
    /**
     * Lifecycle owner for AutoDispose only; the detail views are reached through view.
     */
    public RepairDetailFragment fragment;

    public RepairDetailPresenter(RepairDetailViewContract view, RepairDetailFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * repairId is sent with the token as a request parameter; no range check is made here.
     */
    public void loadRepairDetail(int repairId) {
        // Unlike revokeRepair, this read has no timeout and is retried through RetryWithDelay
        // instead.
        ApiClient.getService()
                .getRepair("https://app-api.example/repair/getRepairDetail",
                        LoginInfo.getInstance().getToken(), repairId)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    // Dismisses loading and toasts the server message; the fields keep whatever
                    // they showed before.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            ((RepairDetailFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The response is cast to RepairInfo; any other result type would throw
                        // ClassCastException here.
                        RepairInfo info = (RepairInfo) data;
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            RepairDetailFragment detailFragment = (RepairDetailFragment) view;
                            // Loading is dismissed before the null check, so a null record leaves
                            // the fields unchanged but the screen usable.
                            detailFragment.dismissLoading();
                            if (info != null) {
                                // Example: house A, room 101 and renter B show as A-101-B; a null
                                // part is appended by Java string concatenation as the text null.
                                detailFragment.mTvName.setText(info.getHouseName() + "-" + info.getRoomNumber() + "-"
                                        + info.getRenterName());
                                detailFragment.mTvDevice.setText(info.getDeviceName());
                                detailFragment.mTvAddTime.setText(info.getAddTime());
                                // The status text, handle-time row and revoke button change only
                                // when this check passes; otherwise they are left as they were.
                                if (!e.t.z.j(info.getRepairStatus())) {
                                    String repairStatus = info.getRepairStatus();
                                    // -1 means no known status; it matches none of the branches
                                    // below, so the status views stay unchanged.
                                    int status = -1;
                                    // The hash only narrows the match, and each branch also calls
                                    // equals, so a different string sharing a hash still leaves
                                    // status at -1. Mapping: handle gives 0, unHandle gives 1,
                                    // revoke gives 2.
                                    int hashCode = repairStatus.hashCode();
                                    if (hashCode != -1254206943) {
                                        if (hashCode != -1224577496) {
                                            if (hashCode == -934343034 && repairStatus.equals("revoke")) {
                                                status = 2;
                                            }
                                        } else if (repairStatus.equals("handle")) {
                                            status = 0;
                                        }
                                    } else if (repairStatus.equals("unHandle")) {
                                        status = 1;
                                    }
                                    // Status 0 shows the handle-time row with its time and hides
                                    // revoke. Status 1 hides the row and shows revoke, the only
                                    // case where revoke is offered. Status 2 hides both.
                                    if (status != 0) {
                                        if (status != 1) {
                                            if (status == 2) {
                                                detailFragment.mTvStatus.setText("\u5df2\u64a4\u9500");
                                                // Visibility 8 is Android's View.GONE and 0 is
                                                // View.VISIBLE; the handle-time layout and its
                                                // divider line always change together.
                                                detailFragment.mLayoutHandleTime.setVisibility(8);
                                                detailFragment.mLineHandleTime.setVisibility(8);
                                                detailFragment.mBtnRevoke.setVisibility(8);
                                            }
                                        } else {
                                            detailFragment.mTvStatus.setText("\u5f85\u5904\u7406");
                                            detailFragment.mLayoutHandleTime.setVisibility(8);
                                            detailFragment.mLineHandleTime.setVisibility(8);
                                            detailFragment.mBtnRevoke.setVisibility(0);
                                        }
                                    } else {
                                        detailFragment.mTvStatus.setText("\u5df2\u5904\u7406");
                                        detailFragment.mLayoutHandleTime.setVisibility(0);
                                        detailFragment.mLineHandleTime.setVisibility(0);
                                        // The handle time is set only in this branch; in the
                                        // others the row is hidden and its text is not touched.
                                        detailFragment.mTvHandleTime.setText(info.getHandleTime());
                                        detailFragment.mBtnRevoke.setVisibility(8);
                                    }
                                }
                                // Each remark's label and text view are shown or hidden as a pair,
                                // apart from the status and from the other remark.
                                if (e.t.z.j(info.getRenterRemark())) {
                                    detailFragment.mTvRemark1.setVisibility(8);
                                    detailFragment.mTvRenterRemark.setVisibility(8);
                                } else {
                                    detailFragment.mTvRemark1.setVisibility(0);
                                    detailFragment.mTvRenterRemark.setVisibility(0);
                                    detailFragment.mTvRenterRemark.setText(info.getRenterRemark());
                                }
                                // Same pairing for the landlord remark: both views hide, or both
                                // show with the text set.
                                if (e.t.z.j(info.getLandlordRemark())) {
                                    detailFragment.mTvRemark2.setVisibility(8);
                                    detailFragment.mTvLandlordRemark.setVisibility(8);
                                } else {
                                    detailFragment.mTvRemark2.setVisibility(0);
                                    detailFragment.mTvLandlordRemark.setVisibility(0);
                                    detailFragment.mTvLandlordRemark.setText(info.getLandlordRemark());
                                }
                            }
                        }
                    }

                    // Loading shows on each load, whatever is already displayed.
                    @Override
                    public void onStart() {
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            ((RepairDetailFragment) view).showLoading();
                        }
                    }

                    // Nothing to do; the fields are filled in onSuccess.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * repairId goes into the body next to the token, and loading shows again over the detail while
     * the request runs.
     */
    public void revokeRepair(int repairId) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("repairId", repairId);
        // After three seconds without a response, the timeout operator raises a TimeoutException
        // that reaches the observer as an error.
        ApiClient.getService()
                .revokeRepair(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    // Dismisses loading and toasts the message; the detail stays open with the
                    // revoke button still shown.
                    @Override
                    public void onFailure(String msg) {
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            ((RepairDetailFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EmptyData emptyData = (EmptyData) result;
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            RepairDetailFragment detailFragment = (RepairDetailFragment) view;
                            detailFragment.dismissLoading();
                            // No data is returned, so the caller knows to
                            // refresh after the revoke.
                            detailFragment.setFragmentResult(Activity.RESULT_OK, null);
                            // The result is stored before popping, so it is already set when the
                            // detail screen closes.
                            detailFragment.popBackStack();
                        }
                    }

                    // Shows loading while the revoke request runs.
                    @Override
                    public void onStart() {
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            ((RepairDetailFragment) view).showLoading();
                        }
                    }

                    // Dismisses loading and toasts the server message; the screen stays open for
                    // another attempt.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        RepairDetailViewContract view = RepairDetailPresenter.this.view;
                        if (view != null) {
                            ((RepairDetailFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    // Nothing to do; closing happens in onSuccess.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
