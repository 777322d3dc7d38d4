package app.home.listener;

/**
 * Marker interface with no methods; HomePresenter casts any instance to HomeFragment before use.
 */
public interface View2 {

}
