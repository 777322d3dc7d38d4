/*
 * Empty marker interface for the add-device view, held by DeviceAdd1Presenter.
 */
package app.device.presenter;

public interface DeviceAddView {
}
