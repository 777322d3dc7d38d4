package app.ui.main.address;

import com.zenvira.chaodewang.api.result.entity.WsAddressInfo;
import com.zenvira.chaodewang.module.main.MainFragment;

import i.a.l_2;

public class AddressCallback implements l_2<WsAddressInfo> {

  public final AddressHolder holder;

  public AddressCallback(AddressHolder holder) {
    this.holder = holder;
  }

  @Override public void a(i.a.p.b disposable) {

  }

  @Override public void a(WsAddressInfo info) {
    if (AddressHolder.getPresenter(holder) != null) {
      ((MainFragment) AddressHolder.getPresenter(holder)).connectWebSocket(info);
    }
  }

  @Override public void a(Throwable e) {

  }

  @Override public void a() {

  }
}
