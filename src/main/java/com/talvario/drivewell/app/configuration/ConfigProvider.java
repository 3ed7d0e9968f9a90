package com.talvario.drivewell.app.configuration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Supplies, caches and persists one kind of client configuration.
 */
public interface ConfigProvider {
    /**
     * Returns true iff this provider may be called on the UI thread.
     */
    boolean fetchIsSafeForMainthread();

    /**
     * Saves the given configuration to some local persistent store.
     */
    boolean saveConfiguration(ClientConfiguration config);

    /**
     * Asynchronously fetches a configuration for this provider,
     * passing it to the given callbacks.
     */
    Disposable fetchConfiguration(final Consumer<ClientConfiguration> onSuccess, final Consumer<Throwable> onError);


    /**
     * Fetches the most recently cached configuration, may be null
     */
    ClientConfiguration getCachedConfiguration();

    /**
     * Fetches a configuration synchronously.
     *
     * Use method fetchIsSafeForMainthread to determine whether this may be called on the main thread.
     */
    ClientConfiguration fetchConfiguration();

}
