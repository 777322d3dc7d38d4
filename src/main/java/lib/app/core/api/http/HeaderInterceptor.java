package lib.app.core.api.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the device cloud's headers to every request: the Bearer authorization and a nonce.
 */
public class HeaderInterceptor implements Interceptor {

    public final String authorization;
    public final String nonce;

    public HeaderInterceptor(String authorization, String nonce) {
        this.authorization = authorization;
        this.nonce = nonce;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value, so these two override the caller's headers. This
        // instance sends the same nonce on every request.
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", authorization)
                .header("X-CK-Nonce", nonce)
                .build());
    }
}
