package app.mine.presenter;

/**
 * 接收者---Fragment
 */

public interface LeaseListView {

}
