/*
 * Wraps the platform's default HTTPS hostname verifier in one shared instance, so that verify
 * returns exactly what that default verifier returns.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final PlatformHostnameVerifier INSTANCE = new PlatformHostnameVerifier();

    private PlatformHostnameVerifier() {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
