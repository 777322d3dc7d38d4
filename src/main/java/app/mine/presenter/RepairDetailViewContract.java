/*
 * Declares an empty interface with no members for the repair-detail view.
 */
package app.mine.presenter;

public interface RepairDetailViewContract {
}
