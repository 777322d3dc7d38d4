package common.observable;

import androidx.lifecycle.MutableLiveData;

/**
 * A value whose changes reach the listeners of live lifecycles.
 */
public class ValueNotifier<T> extends MutableLiveData<T> {

    public void notifyChange(T value) {
        setValue(value);
    }

    public void observe(ValueSource source, ValueListener<T> listener) {
        super.observe(source, listener);
    }
}
