/*
 * Stand-in for the bug-report library's RequestParameter (not served): one key and value of a
 * request's body or headers.
 */
package com.instabug.library.networkv2.request;

public class RequestParameter<T> {
    private final String key;
    private final T value;

    public RequestParameter(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
