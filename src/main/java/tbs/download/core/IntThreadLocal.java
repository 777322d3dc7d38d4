/*
 * Gives every thread its own Integer value, starting at zero.
 */
package tbs.download.core;

public final class IntThreadLocal extends ThreadLocal<Integer> {
    @Override
    public Integer initialValue() {
        return 0;
    }
}
