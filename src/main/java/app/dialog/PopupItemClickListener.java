/*
 * Item click handler for a list inside a PopupWindow. A tap that is not a fast repeat reports its
 * position to the callback and then closes the popup.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ui.util.ClickUtils;

public class PopupItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PopupMenuItems.PopupItemCallback callback;
    public final PopupWindow popupWindow;

    public PopupItemClickListener(PopupMenuItems popupMenuItems, PopupMenuItems.PopupItemCallback callback, PopupWindow popupWindow) {
        this.callback = callback;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(ClickUtils.isFastClick(view)) return;
        // The callback runs before the popup closes. Both callback and popupWindow must be
        // non-null, or this throws a NullPointerException.
        callback.onItemChecked(position);
        popupWindow.dismiss();
    }

}
