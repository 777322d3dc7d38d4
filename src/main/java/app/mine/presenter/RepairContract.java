package app.mine.presenter;

/**
 * Marker type for the new-repair form's presenter; it declares no methods.
 */
public interface RepairContract {
}
