/*
 * Declares an empty interface that requires no methods from implementers.
 */
package app.device.presenter;

public interface DeviceSetNameView {
}
