/*
 * Stand-in for the bug-report library's Filters (not served): applies filters in turn to a value
 * and hands back the result.
 */
package com.instabug.library.util.filters;

public final class Filters<T> {
    private T value;

    private Filters(T value) {
        this.value = value;
    }

    public static <T> Filters<T> applyOn(T value) {
        return new Filters<>(value);
    }

    public Filters<T> apply(Filter<T> filter) {
        value = filter.apply(value);
        return this;
    }

    public T thenGet() {
        return value;
    }
}
