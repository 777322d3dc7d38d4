package app.mine.presenter;

/**
 * Marker type implemented by NoticeListPresenter; it declares no methods.
 */
public interface NoticeListPresenterContract {
}
