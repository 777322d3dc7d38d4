package lib.app.core.api.callback;

import app.api.observer.ApiObserver;

/**
 * ApiObserver for the device cloud's replies (ApiResultWeLink), whose error is a number.
 */
public abstract class HttpCallback<T> extends ApiObserver<T> {

    @Override
    public void onFailure(String code, String msg) {
        // An empty code maps to -1. A non-numeric code throws NumberFormatException, and a null
        // code throws NullPointerException.
        onFailure(code.isEmpty() ? -1 : Integer.parseInt(code), msg);
    }

    public void onFailure(int code, String msg) {
    }
}
