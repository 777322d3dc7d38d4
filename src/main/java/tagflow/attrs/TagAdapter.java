/*
 * Declares a generic abstract base with a nested, empty data-changed listener interface.
 */
package tagflow.attrs;

public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
    }
}
