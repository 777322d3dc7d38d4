/*
 * Empty view interface; it declares no methods for implementers.
 */
package app.device.presenter;

public interface DeviceSettingsView {

}
