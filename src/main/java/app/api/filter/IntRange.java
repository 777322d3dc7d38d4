package app.api.filter;

import io.reactivex.functions.Predicate;

/**
 * Lets through the sizes from min to max, both included.
 */
public class IntRange implements Predicate<Integer> {
    public final int min;
    public final int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean test(Integer size) {
        // Both ends are included, and min above max rejects every size. A null size throws when it
        // is unboxed.
        return size >= min && size <= max;
    }
}
