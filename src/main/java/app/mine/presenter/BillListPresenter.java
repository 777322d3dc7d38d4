/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package app.mine.presenter;

public interface BillListPresenter {

}
