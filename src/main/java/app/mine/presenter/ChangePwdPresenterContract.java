/*
 * Declares an empty interface with no members for the password presenter.
 */
package app.mine.presenter;

public interface ChangePwdPresenterContract {
}
