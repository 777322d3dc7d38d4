/*
 * Declares an empty interface with no members for the feedback presenter.
 */
package app.mine.presenter;

public interface FeedBackPresenterContract {
}
