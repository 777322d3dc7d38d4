/*
 * An empty view contract; the reset presenter casts its instance to ResetPwdFragment.
 */
package app.login.presenter;

public interface ResetPasswordView {

}
