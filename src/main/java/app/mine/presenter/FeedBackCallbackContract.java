/*
 * Declares an empty interface with no methods, so it places no obligations on implementers.
 */
package app.mine.presenter;

public interface FeedBackCallbackContract {
}
