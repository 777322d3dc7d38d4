package app.mine.presenter;

/**
 * Marker type for the repair list view; it declares no methods.
 */
public interface RepairListViewContract {
}
