package h.o.a.h.h.callback;

/**
 * Marker interface with no methods.
 */
public interface PhotoCallback {
}
