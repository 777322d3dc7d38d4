/*
 * Has no methods; BindPhonePresenterImpl implements it only as a type.
 */
package app.login.presenter;

public interface BindPhonePresenter {


}
