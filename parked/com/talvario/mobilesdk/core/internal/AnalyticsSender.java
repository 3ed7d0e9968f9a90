package com.talvario.mobilesdk.core.internal;

import java.util.Map;

import runtime.Unit;

/**
 * Sends a named analytics event with a long value and a property map.
 */
public interface AnalyticsSender {
    Object sendEvent(String str, String str2, long j, Map<String, ? extends Object> map, kotlin.coroutines.c_2<? super Unit> continuation);
}
