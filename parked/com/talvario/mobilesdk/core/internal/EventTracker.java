package com.talvario.mobilesdk.core.internal;

import functions.Function1;
import java.util.Map;

/**
 * A named event sink. Values are turned into strings by a serializer before they are recorded.
 */
public interface EventTracker {
    String getName();

    <T> Function1<T, String> getSerializer();

    void logEvent(String eventName, Map<String, String> attributes);

    void logException(String eventName, Map<String, String> attributes, Throwable throwable);

    <T> void logValue(String eventName, Map<String, String> attributes, T value, Function1<? super T, String> serializer);

    <T> void logValueDeferred(String eventName, Map<String, String> attributes, T value, Function1<? super T, String> serializer);
}
