/*
 * Marker interface with no methods; HomePresenter implements it.
 */
package app.home.listener;

public interface Presenter {

}
