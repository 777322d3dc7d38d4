package common.observable;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle whose observers only hear of changes while it is started.
 */
public interface ValueSource extends LifecycleOwner {
}
