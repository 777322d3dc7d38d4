/*
 * Declares no methods, so nothing can be invoked through it.
 */
package app.login.presenter;

public interface AccountCallback {


}
