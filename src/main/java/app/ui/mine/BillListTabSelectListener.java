package app.ui.mine;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.zenvira.chaodewang.module.mine.BillListFragment;

import app.mine.presenter.BillListPresenter2;

public class BillListTabSelectListener implements QMUITabSegment.g_2 {

  public final BillListFragment fragment;

  public BillListTabSelectListener(BillListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(int index) {
    switch (index) {
      case 0:
        fragment.keyword = "";
        break;

      case 1:
        fragment.keyword = "unPay";
        break;

      case 2:
        fragment.keyword = "pay";
        break;
    }
    BillListPresenter2 presenter = fragment.presenter;
    String keyword = fragment.keyword;
    fragment.page = 1;
    presenter.loadBillList(keyword, 1);
  }

  @Override public void b(int index) {

  }

  @Override public void c(int index) {

  }

  @Override public void d(int index) {

  }
}
