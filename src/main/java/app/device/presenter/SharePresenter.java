package app.device.presenter;

/**
 * Marker interface that DeviceSharePresenterImpl implements.
 */
public interface SharePresenter {
}
