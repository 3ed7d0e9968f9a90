/*
 * Abstracts access to the default, IO and main coroutine dispatchers; DefaultDispatcherProvider
 * returns the standard ones.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
    CoroutineDispatcher getDefaultDispatcher();

    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getMainDispatcher();
}
