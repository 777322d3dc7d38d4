/*
 * ItemTouchHelper callback that reorders rows of a DeviceSortAdapter by long-press drag, with item
 * swiping turned off.
 */
package app.device.ui.sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class DeviceSortTouchCallback extends ItemTouchHelper.Callback {

    public DeviceSortMovable adapter;

    public DeviceSortTouchCallback(DeviceSortMovable adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder currentViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        int fromPosition = currentViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        // adapter must be a DeviceSortAdapter, because its devices list is edited directly.
        DeviceSortAdapter sortAdapter = (DeviceSortAdapter) adapter;
        // Swapping the two positions on each onMove step walks the dragged item through the list.
        // Dragging A from row 0 past rows 1 and 2 swaps (0,1) and then (1,2), so A,B,C becomes
        // B,C,A.
        Collections.swap(sortAdapter.devices, fromPosition, toPosition);
        sortAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drag is allowed through UP | DOWN.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
