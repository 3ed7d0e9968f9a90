/*
 * Supplies the TickFileUploadManager by resolving a SensorEngine and passing it to
 * SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager, which derives the manager
 * from it.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import sensorengine.SensorEngine;
import sensorengine.TickFileUploadManager;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory implements Provider<TickFileUploadManager> {
    private final Provider<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(Provider<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory create(Provider<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(supplier);
    }

    /**
     * Static form of get() for callers holding a SensorEngine; it runs the same companion call and
     * null check.
     */
    public static TickFileUploadManager provideSensorEngineTickFileUploadManager(SensorEngine sensorEngine) {
        TickFileUploadManager provideSensorEngineTickFileUploadManager = SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager(sensorEngine);
        // A null manager raises NullPointerException rather than reaching the caller.
        Preconditions.checkNotNullFromProvides(provideSensorEngineTickFileUploadManager);
        return provideSensorEngineTickFileUploadManager;
    }

    @Override
    public TickFileUploadManager get() {
        // The engine provider is queried on every call, and no manager is kept between calls.
        return provideSensorEngineTickFileUploadManager(this.sensorEngineProvider.get());
    }
}
