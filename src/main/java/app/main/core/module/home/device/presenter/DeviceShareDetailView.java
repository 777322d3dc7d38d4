package app.main.core.module.home.device.presenter;

/**
 * Marker type for the share detail screen.
 */
public interface DeviceShareDetailView {
}
