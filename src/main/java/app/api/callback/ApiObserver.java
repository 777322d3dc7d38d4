package app.api.callback;

/**
 * The same observer under the name these callers import.
 */
public abstract class ApiObserver<T> extends app.api.observer.ApiObserver<T> {
}
