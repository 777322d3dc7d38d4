/*
 * Declares an empty interface with no members for personal-page callbacks.
 */
package app.mine.presenter;

public interface PersonalCallbackContract {
}
