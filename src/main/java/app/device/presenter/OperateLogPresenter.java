/*
 * Declares an empty interface; implementing it requires no methods.
 */
package app.device.presenter;

public interface OperateLogPresenter {

}
