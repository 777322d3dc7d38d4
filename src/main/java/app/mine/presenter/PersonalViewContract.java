/*
 * Declares an empty interface with no members for the personal view.
 */
package app.mine.presenter;

public interface PersonalViewContract {
}
