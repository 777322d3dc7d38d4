package app.device.presenter;

/**
 * Marker type for the device detail view.
 */
public interface DeviceDetailView {
}
