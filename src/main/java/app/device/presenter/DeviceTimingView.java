/*
 * Empty interface; DeviceTimingModel stores one and casts it to DeviceTimingFragment.
 */
package app.device.presenter;

public interface DeviceTimingView {
}
