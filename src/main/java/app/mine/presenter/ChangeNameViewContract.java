/*
 * Declares an empty interface with no members for the name-change view.
 */
package app.mine.presenter;

public interface ChangeNameViewContract {
}
