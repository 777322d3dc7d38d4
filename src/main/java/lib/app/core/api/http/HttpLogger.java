/*
 * Logs each HTTP call made through it to the Android log when isDebug is set. That means a request
 * line, a status line and, at BODY level, the reply body. Settings come from a Builder, whose
 * defaults are off, BASIC and INFO.
 */
package lib.app.core.api.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that writes each call to the Android log when isDebug is set.
 */
public class HttpLogger implements Interceptor {

    public final boolean isDebug;
    public final LogLevel level;
    /** Log priority, as android.util.Log numbers them (4 = INFO). */
    public final int type;

    public HttpLogger(Builder builder) {
        // Values are copied at construction, so changing the Builder afterwards does not affect a
        // built logger.
        this.isDebug = builder.isDebug;
        this.level = builder.level;
        this.type = builder.type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With debug off the call passes straight through and nothing is logged.
        if (!isDebug) {
            return chain.proceed(request);
        }
        Log.println(type, "HttpLogger", "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.println(type, "HttpLogger", "<-- " + response.code() + " " + request.url());
        if (level == LogLevel.BODY) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller can still
            // read the full reply; longer bodies are logged cut off.
            Log.println(type, "HttpLogger", response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    public static class Builder {
        /**
         * Defaults to false, so a logger built without setting it only passes calls through.
         */
        public boolean isDebug;
        public LogLevel level = LogLevel.BASIC;
        public int type = Log.INFO;

        public HttpLogger build() {
            return new HttpLogger(this);
        }
    }
}
