/*
 * Holds the view and fragment for the first add-device step. The static getView accessor lets
 * DeviceAddAgreementCallback reach the view when an agreement response arrives.
 */
package app.device.presenter;

import com.zenvira.chaodewang.module.home.device.DeviceAdd1Fragment;

public class DeviceAdd1Presenter implements DeviceAddListener {

    public DeviceAddView view;
    public DeviceAdd1Fragment fragment;

    public DeviceAdd1Presenter(DeviceAddView view, DeviceAdd1Fragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public static DeviceAddView getView(DeviceAdd1Presenter presenter) {
        return presenter.view;
    }

}
