/*
 * Declares no methods; BillDetailPresenter implements it only as a type.
 */
package app.mine.presenter;

public interface BillDetailPresenterApi {

}
