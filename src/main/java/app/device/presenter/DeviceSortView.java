/*
 * Empty marker interface for the sort view. DeviceSortPresenter casts it to DeviceSortFragment.
 */
package app.device.presenter;

public interface DeviceSortView {
}
