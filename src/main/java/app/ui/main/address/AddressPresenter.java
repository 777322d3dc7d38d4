/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package app.ui.main.address;

public interface AddressPresenter {

}
