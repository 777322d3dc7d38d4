package app.mine.presenter;

/**
 * 接口名方法命名尽量具体，避免混淆以及类型转换
 */

public interface LeaseListContract {

}
