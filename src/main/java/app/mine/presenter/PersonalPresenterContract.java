/*
 * Declares an empty interface with no members for the personal presenter.
 */
package app.mine.presenter;

public interface PersonalPresenterContract {
}
