/*
 * Drives two profile-portrait steps on PersonalFragment: uploading an image and saving the new
 * head URL. loadQiniuConfig fetches an upload configuration, stores it on the fragment as
 * mQiniuInfo and then runs the fragment's uploadImages on the io scheduler with a one-item list
 * holding the given path. The result or error goes back to the fragment on the main thread.
 * updatePortrait posts the login token and a head URL and, on success, loads that URL into the
 * portrait view with Glide. Both methods bind their API subscriptions to the fragment's ON_DESTROY
 * and cast the view field to PersonalFragment in every callback.
 */
package app.mine.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.QNYInfo;
import com.zenvira.chaodewang.module.mine.PersonalFragment;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import com.blankj.utilcode.util.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.api.observer.ApiObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PersonalPresenter implements PersonalPresenterContract {

    /**
     * Cast to PersonalFragment in each callback; null skips UI work, though error toasts still
     * show.
     */
    public PersonalViewContract view;
    /**
     * Lifecycle owner for AutoDispose only; UI changes go through view.
     */
    public PersonalFragment fragment;

    public PersonalPresenter(PersonalViewContract view, PersonalFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * path is passed to uploadImages as the only element of a list, and to onUploadFailed if the
     * upload throws.
     */
    public void loadQiniuConfig(String path) {
        // The config request is retried through RetryWithDelay rather than bounded by a timeout
        // like updatePortrait.
        ApiClient.getService()
                .getQnyToken("https://app-api.example/other/getQiNiuConfig")
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    // Dismisses loading and toasts the server message, so no upload starts.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            ((PersonalFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The response is cast to QNYInfo; any other result type would throw
                        // ClassCastException here.
                        QNYInfo info = (QNYInfo) data;
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            PersonalFragment personalFragment = (PersonalFragment) view;
                            // Stored before the upload is scheduled, so it is already set when
                            // uploadImages runs on the io thread.
                            personalFragment.mQiniuInfo = info;
                            List list = new ArrayList<>();
                            list.add(path);
                            // upload on the io thread, report back on the main thread
                            Flowable.just(list).subscribeOn(Schedulers.io())
                                    .map(paths -> personalFragment.uploadImages(paths))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> personalFragment.onImagesUploaded(result),
                                            error -> personalFragment.onUploadFailed(path, error));
                        }
                    }

                    // Loading shows as soon as the config request starts.
                    @Override
                    public void onStart() {
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            ((PersonalFragment) view).showLoading();
                        }
                    }

                    // Nothing to do; the upload is started from onSuccess.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends only the token and the new head URL; on success the fragment shows the new portrait.
     */
    public void updatePortrait(String portraitUrl) {
        // The body holds only token and head, so no other profile field is part of this request.
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("head", portraitUrl);
        // A response slower than three seconds ends the stream with a TimeoutException, which
        // reaches the observer as an error.
        ApiClient.getService()
                .updateUserInfo(data)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    // Dismisses loading and toasts the message; the portrait view keeps its old
                    // image.
                    @Override
                    public void onFailure(String msg) {
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            ((PersonalFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        EmptyData emptyData = (EmptyData) result;
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            PersonalFragment personalFragment = (PersonalFragment) view;
                            // Loading is dismissed before the image load, so the screen becomes
                            // usable while Glide fetches the picture.
                            personalFragment.dismissLoading();
                            // getActivity() is null once the fragment is detached, and Glide.with
                            // needs a non-null activity, so the image load is skipped then.
                            if (personalFragment.getActivity() != null) {
                                // The URL that was sent is shown, not one from the response; both
                                // placeholder and error fall back to the default portrait.
                                Glide.with(personalFragment.getActivity()).load(portraitUrl)
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.icon_default_portrait)
                                                .error(R.mipmap.icon_default_portrait))
                                        .into(personalFragment.mIvPortrait);
                            }
                        }
                    }

                    // Loading shows for each portrait update until a callback dismisses it.
                    @Override
                    public void onStart() {
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            ((PersonalFragment) view).showLoading();
                        }
                    }

                    // Dismisses loading and toasts the server message; the shown portrait is
                    // unchanged.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        PersonalViewContract view = PersonalPresenter.this.view;
                        if (view != null) {
                            ((PersonalFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
