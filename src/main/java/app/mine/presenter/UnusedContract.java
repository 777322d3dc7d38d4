package app.mine.presenter;

/**
 * Empty interface with no members.
 */
public interface UnusedContract {
}
