/*
 * Sends a password change to the server and, on success, sets RESULT_OK with no data and closes
 * ChangePwdFragment. changePassword builds a request map with the login token, both passwords and
 * a type value, and posts it through setLandlordPassword with a three-second timeout. The request
 * runs on the io scheduler, and callbacks come back on the main thread until the fragment's
 * ON_DESTROY. Each callback casts the view field to ChangePwdFragment, so view must be that
 * fragment. A null view skips UI work, while error toasts still show.
 */
package app.mine.presenter;

import android.app.Activity;

import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.mine.ChangePwdFragment;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;
import app.api.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangePwdPresenter implements ChangePwdPresenterContract {

    /**
     * Cast to ChangePwdFragment by every callback; null skips all UI updates.
     */
    public ChangePwdViewContract view;
    /**
     * Used only as the lifecycle owner that ends the subscription at ON_DESTROY.
     */
    public ChangePwdFragment fragment;

    public ChangePwdPresenter(ChangePwdViewContract view, ChangePwdFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Both passwords and type go into the body as given; no matching, strength or type check is
     * made here.
     */
    public void changePassword(String oldPassword, String password, String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("oldPassword", oldPassword);
        data.put("password", password);
        data.put("type", type);
        // A response slower than three seconds ends the stream with a TimeoutException, which
        // reaches the observer as an error.
        ApiClient.getService()
                .setLandlordPassword(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFailure(String msg) {
                        ChangePwdViewContract view = ChangePwdPresenter.this.view;
                        if (view != null) {
                            ((ChangePwdFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EmptyData emptyData = (EmptyData) result;
                        ChangePwdViewContract view = ChangePwdPresenter.this.view;
                        if (view != null) {
                            ChangePwdFragment pwdFragment = (ChangePwdFragment) view;
                            pwdFragment.dismissLoading();
                            // No data is returned; the caller only
                            // learns that the change succeeded.
                            pwdFragment.setFragmentResult(Activity.RESULT_OK, null);
                            // The screen closes only on success; any failure keeps it open for
                            // another try.
                            pwdFragment.popBackStack();
                        }
                    }

                    // Loading shows for each submit until a success or error callback dismisses
                    // it.
                    @Override
                    public void onStart() {
                        ChangePwdViewContract view = ChangePwdPresenter.this.view;
                        if (view != null) {
                            ((ChangePwdFragment) view).showLoading();
                        }
                    }

                    // Dismisses loading and toasts the server message; the toast still shows when
                    // view is null.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ChangePwdViewContract view = ChangePwdPresenter.this.view;
                        if (view != null) {
                            ((ChangePwdFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
