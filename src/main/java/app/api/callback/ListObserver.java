package app.api.callback;

import app.api.observer.ApiListObserver;

/**
 * The list observer under the name these callers import.
 */
public abstract class ListObserver<T> extends ApiListObserver<T> {
}
