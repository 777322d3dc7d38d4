package app.ui.mine;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.zenvira.chaodewang.module.mine.RepairListFragment;

import app.mine.presenter.RepairListPresenter2;

public class RepairListTabSelectListener implements QMUITabSegment.g_2 {

  public final RepairListFragment fragment;

  public RepairListTabSelectListener(RepairListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void a(int index) {
    switch (index) {
      case 0:
        fragment.customerId = "";
        break;

      case 1:
        fragment.customerId = "unHandle";
        break;

      case 2:
        fragment.customerId = "handle";
        break;
    }
    RepairListPresenter2 presenter2 = fragment.presenter;
    String customerId = fragment.customerId;
    fragment.page = 1;
    presenter2.loadRepairList(customerId, 1);
  }

  @Override public void b(int index) {

  }

  @Override public void c(int index) {

  }

  @Override public void d(int index) {

  }
}
