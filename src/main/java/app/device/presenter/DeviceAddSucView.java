/*
 * View contract holding one method, submit, for the add-success screen.
 */
package app.device.presenter;

public interface DeviceAddSucView {
    void submit();
}
