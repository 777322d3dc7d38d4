package app.device.presenter;

/**
 * Empty interface used as the log view type.
 */
public interface OperateLogView {

}
