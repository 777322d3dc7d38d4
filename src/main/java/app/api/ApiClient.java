package app.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import lib.app.core.api.http.HttpLogger;
import lib.app.core.api.http.LogLevel;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one shared client at class load; every ApiService proxy comes from the single retrofit
 * instance held here.
 */
public class ApiClient {
    public static Retrofit retrofit;
    public static final Object lock = new Object();
    public static ApiService cachedService;

    static {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are parsed and written with this fixed pattern, which has a literal Z and no zone
        // offset.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        final Gson gson = gsonBuilder.create();
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        final HttpLogger.Builder loggerBuilder = new HttpLogger.Builder();
        loggerBuilder.isDebug = false;
        loggerBuilder.level = LogLevel.BODY;
        // Log priority INFO goes to the logger, but the logger is turned off just above.
        loggerBuilder.type = Log.INFO;
        builder.addInterceptor(loggerBuilder.build());
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://app-api.example/");
        retrofitBuilder.client(builder.build());
        // register the Gson converter and the Rx call adapter
        // Throws with this message when a factory is null, so a broken setup fails during class
        // load.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Creates the proxy once under the lock; later calls return the same instance from any thread.
     */
    public static ApiService getService() {
        synchronized (lock) {
            if (cachedService == null) cachedService = retrofit.create(ApiService.class);
            return cachedService;
        }
    }
}
