/*
 * Declares an empty interface with no members for the repair-detail presenter.
 */
package app.mine.presenter;

public interface RepairDetailPresenterContract {
}
