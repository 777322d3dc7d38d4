/*
 * Fetches an agreement page chosen by key and hands the result to SettingFragment.setAgreement
 * through the view field. The request runs on the io scheduler, delivers on the main thread,
 * resubscribes per RetryWithDelay(100, 1500), and is disposed at the fragment's ON_DESTROY.
 */
package app.mine.presenter;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.module.mine.SettingFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 业务逻辑处理层
 */

public class SettingPresenter implements SettingContract {

    public SettingView view;
    public SettingFragment fragment;

    public SettingPresenter(SettingView view, SettingFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    // 协议
    public void loadAgreement(String key) {
        // The key selects which page info is returned.
        ApiClient.getService().getAgreement("https://api.example/other/getPageInfo", key)
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        AgreementInfo result = (AgreementInfo) o;
                        // There is no loading indicator and onFailure is empty, so a failed fetch
                        // leaves the fragment unchanged and shows no message. A null view skips
                        // the handoff.
                        if (view == null) return;
                        ((SettingFragment) view).setAgreement(result);
                    }

                    @Override
                    public void onFailure(String s, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
