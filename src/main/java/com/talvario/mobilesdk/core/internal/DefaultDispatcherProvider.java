/*
 * Implements DispatcherProvider with the standard kotlinx main, IO and default dispatchers. They
 * are read once when the instance is created and returned unchanged afterward.
 */
package com.talvario.mobilesdk.core.internal;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    /**
     * Main is resolved at construction; where no main dispatcher module is present, the returned
     * dispatcher fails when used.
     */
    private final CoroutineDispatcher mainDispatcher = kotlinx.coroutines.Dispatchers.getMain();
    private final CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
    private final CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();

    @Override
    public CoroutineDispatcher getDefaultDispatcher() {
        return this.defaultDispatcher;
    }

    @Override
    public CoroutineDispatcher getIoDispatcher() {
        return this.ioDispatcher;
    }

    @Override
    public CoroutineDispatcher getMainDispatcher() {
        return this.mainDispatcher;
    }
}
