/*
 * Singleton that groups each registered Disposable under the host object it was registered for, so
 * one call can dispose all of a host's subscriptions. Both methods lock the map, so adding and
 * removing for the same host never interleave.
 */
package event.bus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionStore {


    public final Map<Class, List<EventWrapper>> subscribersByType;
    /**
     * Hosts are keys by equals and hashCode, so two hosts that are equal share one list.
     */
    public final Map<Object, List<Disposable>> disposablesByHost;

    private SubscriptionStore() {
        subscribersByType = new ConcurrentHashMap<>();
        disposablesByHost = new ConcurrentHashMap<>();
    }

    public void addDisposable(final Object host, final Disposable value) {
        // The lock makes the get-then-put atomic and guards the plain ArrayList. ConcurrentHashMap
        // alone would not make the pair of calls atomic.
        synchronized (disposablesByHost) {
            List<Disposable> disposables = disposablesByHost.get(host);
            if (disposables == null) {
                disposables = new ArrayList<>();
                disposables.add(value);
                disposablesByHost.put(host, disposables);
            } else {
                disposables.add(value);
            }
        }
    }


    public void removeDisposables(final Object target) {
        synchronized (disposablesByHost) {
            List<Disposable> disposables = disposablesByHost.get(target);
            if (disposables == null) {
                return;
            }
            for (Disposable disposable : disposables) {
                    // Null entries and entries already disposed are skipped.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
            }
            disposables.clear();
            // Dropping the key lets a later addDisposable for the same host start a fresh list.
            disposablesByHost.remove(target);
        }
    }

    /**
     * Holder idiom: the store is created once, on first access to this class.
     */
    public static class SubscriptionStoreHolder {
        public static final SubscriptionStore instance = new SubscriptionStore();
    }
}
