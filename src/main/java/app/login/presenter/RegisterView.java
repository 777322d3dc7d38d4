/*
 * Empty contract for the registration screen; it declares no methods.
 */
package app.login.presenter;

public interface RegisterView {

}
