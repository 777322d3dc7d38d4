package app.ui.mine;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.zenvira.chaodewang.module.mine.RepairListFragment;

public class RepairListTabStyle implements QMUITabSegment.l_2 {

  public RepairListTabStyle(RepairListFragment fragment) {
  }

  @Override public boolean a() {
    return true;
  }

  @Override public boolean c() {
    return false;
  }

  @Override public Typeface b() {
    return null;
  }
}
