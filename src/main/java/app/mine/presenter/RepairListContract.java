package app.mine.presenter;

/**
 * Marker type for the repair list; it declares no methods.
 */
public interface RepairListContract {
}
