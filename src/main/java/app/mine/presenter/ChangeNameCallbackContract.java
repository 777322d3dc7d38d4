/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package app.mine.presenter;

public interface ChangeNameCallbackContract {
}
