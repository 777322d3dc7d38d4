package app.main.core.module.home.device.presenter;

/**
 * Marker type for the share-by-phone screen.
 */
public interface ShareAccountView {
}
