package common.observable;

import androidx.lifecycle.Observer;

/**
 * Told of each new value.
 */
public interface ValueListener<T> extends Observer<T> {
}
