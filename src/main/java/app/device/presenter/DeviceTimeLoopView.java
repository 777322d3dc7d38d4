package app.device.presenter;

/**
 * Marker type for the cycle timer view.
 */
public interface DeviceTimeLoopView {
}
