package app.device.presenter;

/**
 * Marker type for the power-on setting screen.
 */
public interface PowerView {
}
