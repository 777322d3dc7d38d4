package h.b.a.a;

import com.bumptech.glide.request.RequestOptions;

import app.api.RetryWithDelay;

import io.reactivex.Observable;

/**
 * Calls the app repeats, kept in one place: a request retried on failure, and Glide's default
 * request options.
 */
public class a {

    /** Retries the request up to maxRetries times, delayMillis apart. */
    public static <T> Observable<T> a(int maxRetries, int delayMillis, Observable<T> observable) {
        return observable.retryWhen(new RetryWithDelay(maxRetries, delayMillis));
    }

    public static RequestOptions a() {
        return new RequestOptions();
    }
}
