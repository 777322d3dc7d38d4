/*
 * Receives one Boolean permission result on a subscription. Only false does anything: a short
 * toast. The other callbacks are empty, and the LoginActivity argument is not stored.
 */
package login.permission;

import com.zenvira.chaodewang.module.login.LoginActivity;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PrivacyPermissionObserver implements Observer<Boolean> {

    public PrivacyPermissionObserver(LoginActivity loginActivity) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (!granted) {
            ToastUtils.showShort("未全部授权，部分功能可能无法正常运行～");
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
