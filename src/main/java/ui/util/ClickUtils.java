/*
 * Reports whether a click repeats the previous click on the same view within one second. The state
 * is static, so it is shared across all views.
 */
package ui.util;

import android.view.View;

/**
 * 判断重复点击控件点击事件是否时间太短，在指定时间范围内屏蔽多次点击
 */

public class ClickUtils {
    public static long lastClickTime;
    public static String lastViewId = "";

    public static boolean isFastClick(View v) {
        // Views are identified by hashCode, so two views with equal hashes count as the same view.
        String viewId = String.valueOf(v.hashCode());
        long time = System.currentTimeMillis();
        boolean flag = true;
        // Example: clicks on view A at t and t+600 ms return false, then true. lastClickTime stays
        // at t, so a third click at t+1100 ms returns false again.
        if ((time - lastClickTime) < 1000 && viewId.equals(lastViewId)) {
            flag = true;
        } else {
            lastClickTime = time;
            flag = false;
        }
        lastViewId = viewId;
        return flag;
    }
}
