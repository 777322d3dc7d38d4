/*
 * Holds the presenter and fragment for the address flow; AddressCallback reads the presenter
 * through the static getPresenter, which needs a non-null holder.
 */
package app.ui.main.address;

import com.zenvira.chaodewang.module.main.MainFragment;

public class AddressHolder implements AddressView {

  public AddressPresenter presenter;
  public MainFragment fragment;

  public AddressHolder(AddressPresenter presenter, MainFragment fragment) {
    this.presenter = presenter;
    this.fragment = fragment;
  }

  public static AddressPresenter getPresenter(AddressHolder holder) {
    return holder.presenter;
  }
}
