package com.talvario.sdk.internal.di;

import androidx.appcompat.widget.n;

import engine.SensorEngine;
import engine.TickFileUploadManager;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the tick file upload manager, which is taken from the SensorEngine.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory implements Provider<TickFileUploadManager> {
    private final Supplier<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(Supplier<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory create(Supplier<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory(supplier);
    }

    /**
     * The upload manager comes from the engine passed in, so it works with that engine's files.
     */
    public static TickFileUploadManager provideSensorEngineTickFileUploadManager(SensorEngine sensorEngine) {
        TickFileUploadManager provideSensorEngineTickFileUploadManager = SensorEngineModule.Companion.provideSensorEngineTickFileUploadManager(sensorEngine);
        n.n(provideSensorEngineTickFileUploadManager);
        return provideSensorEngineTickFileUploadManager;
    }

    /**
     * Resolves the engine on every call; an unscoped engine supplier could give upload managers
     * from different engines.
     */
    @Override
    public TickFileUploadManager get() {
        return provideSensorEngineTickFileUploadManager(this.sensorEngineProvider.get());
    }
}
