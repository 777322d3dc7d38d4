package app.mine.presenter;

/**
 * Marker type for the new-repair form; it declares no methods.
 */
public interface RepairViewContract {
}
