/*
 * Declares an empty interface with no methods or constants.
 */
package app.mine.presenter;

public interface LeaseInfoView {
}
