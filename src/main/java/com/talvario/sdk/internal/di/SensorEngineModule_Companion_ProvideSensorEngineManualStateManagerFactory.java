/*
 * Supplies the ManualStateManager by resolving a SensorEngine from its provider and passing it to
 * SensorEngineModule.Companion.provideSensorEngineManualStateManager, then null-checking the
 * result.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Preconditions;

import sensorengine.SensorEngine;
import sensorengine.ManualStateManager;

import javax.inject.Provider;

import javax.inject.Provider;

public final class SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory implements Provider<ManualStateManager> {
    private final Provider<SensorEngine> sensorEngineProvider;

    public SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(Provider<SensorEngine> supplier) {
        this.sensorEngineProvider = supplier;
    }

    public static SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory create(Provider<SensorEngine> supplier) {
        return new SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory(supplier);
    }

    /**
     * Takes an already resolved engine, so a caller that holds one can get the manager without
     * building this factory.
     */
    public static ManualStateManager provideSensorEngineManualStateManager(SensorEngine sensorEngine) {
        ManualStateManager provideSensorEngineManualStateManager = SensorEngineModule.Companion.provideSensorEngineManualStateManager(sensorEngine);
        // Throws NullPointerException if the companion returns null.
        Preconditions.checkNotNullFromProvides(provideSensorEngineManualStateManager);
        return provideSensorEngineManualStateManager;
    }

    @Override
    public ManualStateManager get() {
        // The engine is requested anew on each call. Whether that yields the same engine depends
        // on the provider passed to create.
        return provideSensorEngineManualStateManager(this.sensorEngineProvider.get());
    }
}
