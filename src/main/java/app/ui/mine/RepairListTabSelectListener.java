/*
 * Reloads the repair list when a tab is chosen: tab 0 sets an empty repairStatus, tab 1 sets
 * unHandle, tab 2 sets handle, and other indices keep the current status. pageNum resets to 1
 * before page 1 is requested.
 */
package app.ui.mine;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenvira.chaodewang.module.mine.RepairListFragment;

import app.mine.presenter.RepairListPresenterImpl;

public class RepairListTabSelectListener implements QMUITabSegment.OnTabSelectedListener {

  public final RepairListFragment fragment;

  public RepairListTabSelectListener(RepairListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTabSelected(int index) {
    switch (index) {
      case 0:
        fragment.repairStatus = "";
        break;

      case 1:
        fragment.repairStatus = "unHandle";
        break;

      case 2:
        fragment.repairStatus = "handle";
        break;
    }
    RepairListPresenterImpl presenter = fragment.presenter;
    String repairStatus = fragment.repairStatus;
    // Resetting pageNum keeps later page loads in step with the freshly loaded first page.
    fragment.pageNum = 1;
    presenter.loadRepairList(repairStatus, 1);
  }

  @Override public void onTabUnselected(int index) {

  }

  @Override public void onTabReselected(int index) {

  }

  @Override public void onDoubleTap(int index) {

  }
}
