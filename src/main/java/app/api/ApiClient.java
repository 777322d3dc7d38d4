package app.api;

import app.api.logging.HttpLogger;
import app.api.logging.LogLevel;

import h.i.b.k_2;
import h.i.b.l_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import l.b0;

import o.c_2;
import o.e0;
import o.i0;
import o.j0.a.h_2;
import o.j_2;

/**
 * Builds one shared client at class load; every ApiService proxy comes from the single retrofit
 * instance held here.
 */
public class ApiClient {
    public static e0 retrofit;
    public static final Object object = new Object();
    public static ApiService cachedService;

    static {
        final l_2 gsonBuilder = new l_2();
        // Dates are parsed and written with this fixed pattern, which has a literal Z and no zone
        // offset.
        gsonBuilder.h_3 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        final k_2 gson = gsonBuilder.a();
        final b0.a builder = new b0.a();
        builder.a(60L, TimeUnit.SECONDS);
        builder.c(60L, TimeUnit.SECONDS);
        builder.b(60L, TimeUnit.SECONDS);
        final HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.enabled = false;
        loggerBuilder.level = LogLevel.BODY;
        // A retry count of 4 goes to the logger, but the logger is turned off just above.
        loggerBuilder.retries = 4;
        builder.a(loggerBuilder.build());
        final b0 client = new b0(builder);
        final e0.b retrofitBuilder = new e0.b();
        retrofitBuilder.a("https://app-api.example/");
        retrofitBuilder.a(client);
        // register the Gson converter and the Rx call adapter
        final o.k0.a.a converterFactory = o.k0.a.a.a(gson);
        final List<j_2.a> converterFactories = retrofitBuilder.d;
        // Throws with this message when a factory is null, so a broken setup fails during class
        // load.
        i0.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        final h_2 callAdapterFactory = h_2.a();
        final List<c_2.a> callAdapterFactories = retrofitBuilder.e;
        i0.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        retrofit = retrofitBuilder.a();
    }

    /**
     * Creates the proxy once under the lock; later calls return the same instance from any thread.
     */
    public static ApiService getService() {
        synchronized (object) {
            if (cachedService == null) cachedService = retrofit.a(ApiService.class);
            return cachedService;
        }
    }
}
