/*
 * Empty presenter interface; it declares no methods for implementers.
 */
package app.device.presenter;

public interface DeviceDetailPresenter {
}
