/*
 * Reloads the bill list when a tab is chosen: tab 0 clears the keyword, tab 1 sets unPay, tab 2
 * sets pay, and any other index keeps the current keyword. Paging restarts by setting pageNum to 1
 * and requesting page 1 with that keyword.
 */
package app.ui.mine;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenvira.chaodewang.module.mine.BillListFragment;

import app.mine.presenter.BillListPresenterImpl;

public class BillListTabSelectListener implements QMUITabSegment.OnTabSelectedListener {

  public final BillListFragment fragment;

  public BillListTabSelectListener(BillListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTabSelected(int index) {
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
    BillListPresenterImpl presenter = fragment.presenter;
    String keyword = fragment.keyword;
    fragment.pageNum = 1;
    presenter.loadBillList(keyword, 1);
  }

  @Override public void onTabUnselected(int index) {

  }

  @Override public void onTabReselected(int index) {

  }

  @Override public void onDoubleTap(int index) {

  }
}
