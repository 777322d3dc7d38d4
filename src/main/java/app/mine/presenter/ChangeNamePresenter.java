/*
 * Sends a new display name to the server and, on success, hands it back through the fragment
 * result before closing ChangeNameFragment. changeName puts the login token and the name into a
 * request map and posts it through updateUserInfo with a three-second timeout. Callbacks arrive on
 * the main thread until the fragment's ON_DESTROY. Each callback casts the view field to
 * ChangeNameFragment, so the view passed in must be that fragment. A null view skips all UI work,
 * but error toasts still show.
 */
package app.mine.presenter;

import android.app.Activity;

import android.content.Intent;

import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.mine.ChangeNameFragment;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.api.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChangeNamePresenter implements ChangeNamePresenterContract {

    /**
     * Cast to ChangeNameFragment by every callback; null means no UI updates.
     */
    public ChangeNameViewContract view;
    /**
     * Used only to scope the subscription to the fragment's lifecycle.
     */
    public ChangeNameFragment fragment;

    public ChangeNamePresenter(ChangeNameViewContract view, ChangeNameFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * name is sent as given; no blank or length check is made here.
     */
    public void changeName(String name) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("name", name);
        // If no response arrives within three seconds, the timeout operator ends the stream with a
        // TimeoutException, which reaches the observer as an error.
        ApiClient.getService()
                .updateUserInfo(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFailure(String msg) {
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ((ChangeNameFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EmptyData emptyData = (EmptyData) result;
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ChangeNameFragment nameFragment = (ChangeNameFragment) view;
                            nameFragment.dismissLoading();
                            // The Intent carries the name that was sent, not a value from the
                            // response, since the response is cast to EmptyData.
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            // RESULT_OK tells the caller to apply the
                            // returned name.
                            nameFragment.setFragmentResult(Activity.RESULT_OK, intent);
                            // The result is set before popping, so it is already stored when the
                            // screen closes.
                            nameFragment.popBackStack();
                        }
                    }

                    // Loading shows for every submit, covering the screen until a callback
                    // dismisses it.
                    @Override
                    public void onStart() {
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ((ChangeNameFragment) view).showLoading();
                        }
                    }

                    // Dismisses loading and toasts the server message; the screen stays open so
                    // the user can submit again.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ((ChangeNameFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
