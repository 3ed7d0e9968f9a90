package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;
import runtime.Unit;

/**
 * Two string slots, primary and alternate, each with its own suspend load and save.
 */
public interface StringStore {
    Object load(Continuation<? super String> continuation);

    Object loadAlternate(Continuation<? super String> continuation);

    Object save(String value, Continuation<? super Unit> continuation);

    Object saveAlternate(String value, Continuation<? super Unit> continuation);
}
