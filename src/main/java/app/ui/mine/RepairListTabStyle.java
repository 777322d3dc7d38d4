package app.ui.mine;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.zenvira.chaodewang.module.mine.RepairListFragment;

public class RepairListTabStyle implements QMUIBasicTabSegment.TabBuilderUpdater {

  public RepairListTabStyle(RepairListFragment fragment) {
  }

  @Override public void update(QMUITabBuilder builder) {
    builder.setTypeface(c() ? Typeface.DEFAULT_BOLD : b(), a() ? Typeface.DEFAULT_BOLD : b());
  }

  public boolean a() {
    return true;
  }

  public boolean c() {
    return false;
  }

  public Typeface b() {
    return null;
  }
}
