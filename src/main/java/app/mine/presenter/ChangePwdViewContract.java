/*
 * Declares an empty interface with no members for the password view.
 */
package app.mine.presenter;

public interface ChangePwdViewContract {
}
