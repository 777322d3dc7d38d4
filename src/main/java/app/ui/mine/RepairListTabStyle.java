/*
 * Sets tab typefaces so selected tabs render in Typeface.DEFAULT_BOLD and unselected tabs get
 * getTypeface(), which returns null. The fragment passed to the constructor is not stored.
 */
package app.ui.mine;

import android.graphics.Typeface;

import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.zenvira.chaodewang.module.mine.RepairListFragment;

public class RepairListTabStyle implements QMUIBasicTabSegment.TabBuilderUpdater {

  public RepairListTabStyle(RepairListFragment fragment) {
  }

  @Override public void update(QMUITabBuilder builder) {
    // isNormalTabBold is false, so the first argument is null; isSelectedTabBold is true, so the
    // second is DEFAULT_BOLD.
    builder.setTypeface(isNormalTabBold() ? Typeface.DEFAULT_BOLD : getTypeface(), isSelectedTabBold() ? Typeface.DEFAULT_BOLD : getTypeface());
  }

  public boolean isSelectedTabBold() {
    return true;
  }

  public boolean isNormalTabBold() {
    return false;
  }

  public Typeface getTypeface() {
    return null;
  }
}
