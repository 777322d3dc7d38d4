/*
 * Declares an empty interface with no members for the name-change presenter.
 */
package app.mine.presenter;

public interface ChangeNamePresenterContract {
}
