/*
 * Declares an empty interface with no members for the feedback view.
 */
package app.mine.presenter;

public interface FeedBackViewContract {
}
