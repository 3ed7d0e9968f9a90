/*
 * Stand-in for the bug-report library's Filter (not served): one step of a Filters chain.
 */
package com.instabug.library.util.filters;

public interface Filter<T> {
    T apply(T value);
}
