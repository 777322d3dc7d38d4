package app.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after each error, delayMillis apart, at most maxRetries times; the
 * error after the last retry goes on downstream.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Fixed per instance; the count of retries and the pause before each one.
     */
    public final int maxRetries;
    public final int delayMillis;
    /**
     * Counts every error this instance has seen and is never reset, so each request needs its own
     * instance.
     */
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Incremented before the compare, so with maxRetries 3 errors one to three wait
        // delayMillis and resubscribe, and the fourth error passes downstream.
        return errors.flatMap(throwable -> ++retryCount <= maxRetries
                ? Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Observable.error(throwable));
    }
}
