package lib.app.core.api.http;

/**
 * How much HttpLogger writes: the request and status lines, or those and the reply body.
 */
public enum LogLevel {
    /**
     * The method and URL out, then the status code and URL back.
     */
    BASIC,
    /**
     * Adds the reply body, up to 1 MiB.
     */
    BODY
}
