package app.api.observer;

import java.util.List;

/**
 * ApiObserver for replies whose data is a list (ApiListResult).
 */
public abstract class ApiListObserver<T> extends ApiObserver<List<T>> {
}
