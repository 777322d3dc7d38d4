/*
 * Receives the agreement-info API result and stores it on the first add-device fragment, which it
 * reaches through the presenter's view. Start, completion and failure are ignored.
 */
package app.device.presenter;

import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;

import app.api.observer.ApiObserver;

public class DeviceAddAgreementCallback extends ApiObserver {

    public final DeviceAdd1Presenter presenter;

    public DeviceAddAgreementCallback(DeviceAdd1Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        AgreementInfo info = (AgreementInfo) object;
        // The view is cast to DeviceAdd1Fragment, so the presenter must be built with that
        // fragment as its view. A null view drops the result.
        if (DeviceAdd1Presenter.getView(presenter) != null) {
            ((DeviceAdd1Fragment) DeviceAdd1Presenter.getView(presenter)).agreementInfo = info;
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String code, String message) {

    }
}
