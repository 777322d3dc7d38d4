/*
 * An empty presenter contract with no methods, implemented by ResetPasswordPresenterImpl.
 */
package app.login.presenter;

public interface ResetPasswordPresenter {

}
