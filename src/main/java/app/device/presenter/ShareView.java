package app.device.presenter;

/**
 * Marker type for the device share screen; the presenter casts it to DeviceShareFragment.
 */
public interface ShareView {
}
