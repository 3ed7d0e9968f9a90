package com.talvario.sdk.internal.di;

import androidx.appcompat.widget.n;

import engine.SensorEngine;
import engine.ManualStateManager;

import inject.Provider;

import app.common.Supplier;

/**
 * Provider for the manual state manager, which is taken from the SensorEngine.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory implements Provider<ManualStateManager> {
    private final Supplier<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(Supplier<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory create(Supplier<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(supplier);
    }

    /**
     * The result is bound to the given engine, so state changes act on that engine instance.
     */
    public static ManualStateManager provideSensorEngineManualStateManager(SensorEngine sensorEngine) {
        ManualStateManager provideSensorEngineManualStateManager = SensorEngineModule.Companion.provideSensorEngineManualStateManager(sensorEngine);
        n.n(provideSensorEngineManualStateManager);
        return provideSensorEngineManualStateManager;
    }

    /**
     * Each call resolves the engine supplier again; one shared engine gives one shared state
     * manager.
     */
    @Override
    public ManualStateManager get() {
        return provideSensorEngineManualStateManager(this.sensorEngineProvider.get());
    }
}
