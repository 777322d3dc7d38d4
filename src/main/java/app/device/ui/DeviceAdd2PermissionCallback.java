/*
 * Observer for a permission-request result. A false value shows a message that not all permissions
 * were granted, and a true value starts device scanning. Subscribe, error and completion are
 * ignored.
 */
package app.device.ui;

import com.zenvira.chaodewang.module.home.device.DeviceAdd2Fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DeviceAdd2PermissionCallback implements Observer {

    public final DeviceAdd2Fragment fragment;

    public DeviceAdd2PermissionCallback(DeviceAdd2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object object) {
        // Each emission must be a Boolean. A null value would fail when it is unboxed for the
        // test.
        Boolean granted = (Boolean) object;
        if (!granted) {
            DeviceAdd2Fragment.showMessage(fragment, "未全部授权，部分功能可能无法正常运行～");
        } else {
            DeviceAdd2Fragment.scanForDeviceOf(fragment);
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
