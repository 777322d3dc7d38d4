/*
 * Submits a piece of feedback text and closes FeedBackFragment when the server accepts it.
 * submitFeedback puts only the content into the request map, with no token, and posts it through
 * submitSuggestion with a three-second timeout. Callbacks arrive on the main thread and stop at
 * the fragment's ON_DESTROY. Each callback casts the view field to FeedBackFragment, so view must
 * be that fragment. On failure, loading is dismissed and a toast shows while the screen stays
 * open.
 */
package app.mine.presenter;

import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.module.mine.FeedBackFragment;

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

public class FeedBackPresenter implements FeedBackPresenterContract {

    /**
     * Cast to FeedBackFragment in every callback; null skips UI work but not toasts.
     */
    public FeedBackViewContract view;
    /**
     * Used only to bind the subscription to the fragment's lifecycle.
     */
    public FeedBackFragment fragment;

    public FeedBackPresenter(FeedBackViewContract view, FeedBackFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * content is sent unchanged; an empty string is not rejected here.
     */
    public void submitFeedback(String content) {
        Map<String, Object> data = new HashMap<>();
        data.put("content", content);
        // After three seconds without a response, the timeout operator raises a TimeoutException
        // that reaches the observer as an error.
        ApiClient.getService()
                .submitSuggestion(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFailure(String msg) {
                        FeedBackViewContract view = FeedBackPresenter.this.view;
                        if (view != null) {
                            ((FeedBackFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EmptyData emptyData = (EmptyData) result;
                        FeedBackViewContract view = FeedBackPresenter.this.view;
                        if (view != null) {
                            FeedBackFragment feedBackFragment = (FeedBackFragment) view;
                            feedBackFragment.dismissLoading();
                            // Closes the screen without setting a fragment result, so the opener
                            // receives no success value.
                            feedBackFragment.popBackStack();
                        }
                    }

                    // Loading shows for every submit until a callback dismisses it.
                    @Override
                    public void onStart() {
                        FeedBackViewContract view = FeedBackPresenter.this.view;
                        if (view != null) {
                            ((FeedBackFragment) view).showLoading();
                        }
                    }

                    // Dismisses loading and toasts the server message, leaving the text for
                    // another submit.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        FeedBackViewContract view = FeedBackPresenter.this.view;
                        if (view != null) {
                            ((FeedBackFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
