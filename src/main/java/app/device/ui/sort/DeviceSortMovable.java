/*
 * Empty marker for adapters that DeviceSortTouchCallback can reorder. It declares no methods, so
 * the callback casts it to DeviceSortAdapter.
 */
package app.device.ui.sort;

public interface DeviceSortMovable {
}
