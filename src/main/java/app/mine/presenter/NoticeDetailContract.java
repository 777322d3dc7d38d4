/*
 * Empty contract for the notice detail screen; it declares no methods.
 */
package app.mine.presenter;

public interface NoticeDetailContract {

}
