/*
 * Fetches two things for the profile screen. The first is an agreement page chosen by key, stored
 * on MineFragment.mAgreementInfo with no loading indicator and no message on failure. The second
 * is the current user's profile, which drives the loading indicator and fills the avatar and
 * nickname. Both requests run on the io scheduler, deliver on the main thread, resubscribe per
 * RetryWithDelay(100, 1500), and are disposed when the fragment reaches ON_DESTROY.
 */
package app.mine.presenter;

import androidx.lifecycle.Lifecycle;

import app.api.ApiClient;
import app.api.RetryWithDelay;
import app.api.observer.ApiObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.MineUserInfo;
import com.zenvira.chaodewang.module.mine.MineFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 业务逻辑处理层
 */

public class MinePresenter implements MineContract {

    public MineView view;
    public MineFragment fragment;

    public MinePresenter(MineView view, MineFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    // 协议
    public void loadAgreement(String key) {
        // The key selects which page info is returned. Because onFailure does nothing, a failed
        // fetch leaves mAgreementInfo as it was.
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
                        if (view == null) return;
                        ((MineFragment) view).mAgreementInfo = result;
                    }

                    @Override
                    public void onFailure(String s, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 我的
    public void loadUserInfo() {
        // The login token identifies whose profile comes back.
        ApiClient.getService().getMineUser("https://api.example/customer/getUser",
                LoginInfo.getInstance().getToken())
                .retryWhen(new RetryWithDelay(100, 1500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {

                    @Override
                    public void onStart() {
                        if (view == null) return;
                        ((MineFragment) view).showLoading();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        MineUserInfo result = (MineUserInfo) o;
                        if (view == null) return;
                        MineFragment fragment = (MineFragment) view;
                        // The indicator is dismissed before the null-result and activity checks,
                        // so it is hidden even when nothing gets drawn.
                        fragment.dismissLoading();
                        if (result == null) return;

                        // Glide is started with the fragment's activity, so a fragment with no
                        // activity stops here, before mUserInfo is stored.
                        if (fragment.getActivity() == null) return;

                        fragment.mUserInfo = result;

                        // The default portrait is shown while the image loads and again if loading
                        // fails.
                        Glide.with(fragment.getActivity())
                                .load(result.getHead())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_default_portrait)
                                        .error(R.mipmap.icon_default_portrait))
                                .into(fragment.mIvPortrait);

                        fragment.mTvUserName.setText(result.getNickName());
                    }

                    @Override
                    public void onFailure(String s, String msg) {
                        // Only the profile request toasts failures; the view check guards just the
                        // dismiss.
                        if (view != null) {
                            ((MineFragment) view).dismissLoading();
                        }
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
