/*
 * RxJava observer that passes each WsAddressInfo it receives to MainFragment.connectWebSocket. It
 * reaches the fragment through the holder's presenter, which must be a MainFragment for the cast
 * to succeed. Subscribe, error and completion are ignored.
 */
package app.ui.main.address;

import com.zenvira.chaodewang.api.result.entity.WsAddressInfo;
import com.zenvira.chaodewang.module.main.MainFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddressCallback implements Observer<WsAddressInfo> {

  public final AddressHolder holder;

  public AddressCallback(AddressHolder holder) {
    this.holder = holder;
  }

  @Override public void onSubscribe(Disposable disposable) {

  }

  @Override public void onNext(WsAddressInfo info) {
    // When the presenter is null, the address is dropped.
    if (AddressHolder.getPresenter(holder) != null) {
      ((MainFragment) AddressHolder.getPresenter(holder)).connectWebSocket(info);
    }
  }

  @Override public void onError(Throwable e) {

  }

  @Override public void onComplete() {

  }
}
