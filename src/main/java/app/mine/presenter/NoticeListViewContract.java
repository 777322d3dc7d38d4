package app.mine.presenter;

/**
 * Marker type for the notice list view; the presenter casts it to NoticeListFragment.
 */
public interface NoticeListViewContract {
}
